package player;

import app.player.PlayerError;
import app.player.PlayerState;
import app.player.YouTubePlayer;
import app.player.listener.AbstractPlayerListener;

/**
 * Remembers the current video, position and playing state so the video can be loaded again
 * after an HTML5 player error.
 */
public final class YouTubePlayerListener extends AbstractPlayerListener {
    private PlayerError error;
    
    private float seekTime;
    
    private boolean wasPlaying;
    private boolean playing;
    
    private String videoId;
    
    @Override
    public void onError(YouTubePlayer youTubePlayer, PlayerError playerError) {
        // Only HTML5 player errors are stored. Any other error leaves the earlier value in place,
        // so release reacts to HTML5 errors alone.
        if (playerError == PlayerError.HTML_5_PLAYER) {
            this.error = playerError;
        }
    }
    
    @Override
    public void onVideoId(YouTubePlayer youTubePlayer, String videoId) {
        this.videoId = videoId;
    }
    
    /** Loads the remembered video again at the remembered position if an HTML5 error occurred. */
    public final void release(YouTubePlayer youTubePlayer) {
        // Without a reported video id there is nothing to reload. This return also skips the reset
        // below, so a stored error survives until an id arrives.
        if (this.videoId == null) {
            return;
        }
        
        // wasPlaying follows the player's own state, while playing is set only by play() and
        // pause(). Both are passed on when the video was playing.
        if (wasPlaying && error == PlayerError.HTML_5_PLAYER) {
            PlayerUtils.loadVideo(youTubePlayer, playing, videoId, seekTime);
        } else if (!wasPlaying && error == PlayerError.HTML_5_PLAYER) {
            youTubePlayer.cueVideo(videoId, seekTime);
        }
        
        // Cleared so a later release reloads only after a new HTML5 error.
        error = null;
    }
    
    @Override
    public void onStateChange(YouTubePlayer youTubePlayer, PlayerState state) {
        // States other than these three leave wasPlaying at its last value.
        switch (state) {
            case PLAYING:
                wasPlaying = true;
                break;
            case PAUSED:
            case ENDED:
                wasPlaying = false;
                break;
            default:
                break;
        }
    }
    
    @Override
    public void onCurrentSecond(YouTubePlayer youTubePlayer, float second) {
        this.seekTime = second;
    }
    
    public final void pause() {
        playing = false;
    }
    
    public final void play() {
        playing = true;
    }
}
