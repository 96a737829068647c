/*
 * Follows player events to keep what a reload needs: the video id from onVideoId, the last second
 * from onCurrentSecond, whether playback was running from onStateChange, and whether an HTML5
 * player error was reported. The host calls resume with the player to act on that state. It must
 * also call onLifecycleResume and onLifecycleStop so that canLoad matches its lifecycle. resume
 * reloads or cues the video only after an HTML5 error, and then clears the error.
 */
package player;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerUtils;

/**
 * Remembers the current video, position and playing state so the video can be loaded again
 * after an HTML5 player error.
 */
public final class PlaybackResumer extends AbstractYouTubePlayerListener {
    private PlayerError error;
    
    /**
     * Last second the player reported. It stays 0 until the first onCurrentSecond call, so an
     * early resume starts the video from its beginning.
     */
    private float currentSecond;
    
    private boolean isPlaying;
    /**
     * False until onLifecycleResume is first called, so a resume before that passes false to
     * loadOrCueVideo.
     */
    private boolean canLoad;
    
    private String videoId;
    
    @Override
    public void onError(YouTubePlayer youTubePlayer, PlayerError playerError) {
        // Only HTML5 player errors are stored. Any other error leaves the earlier value in place,
        // so resume reacts to HTML5 errors alone.
        if (playerError == PlayerError.HTML_5_PLAYER) {
            this.error = playerError;
        }
    }
    
    @Override
    public void onVideoId(YouTubePlayer youTubePlayer, String videoId) {
        // A later id replaces the earlier one, so resume always targets the most recently reported
        // video.
        this.videoId = videoId;
    }
    
    /** Loads the remembered video again at the remembered position if an HTML5 error occurred. */
    public final void resume(YouTubePlayer youTubePlayer) {
        // Without a reported video id there is nothing to reload. This return also skips the reset
        // below, so a stored error survives until an id arrives.
        if (this.videoId == null) {
            return;
        }
        
        // isPlaying follows the player's own state, while canLoad is set only by
        // onLifecycleResume() and onLifecycleStop(). Both are passed on when the video was playing.
        if (isPlaying && error == PlayerError.HTML_5_PLAYER) {
            YouTubePlayerUtils.loadOrCueVideo(youTubePlayer, canLoad, videoId, currentSecond);
        } else if (!isPlaying && error == PlayerError.HTML_5_PLAYER) {
            // When the video was not playing, it is cued at the saved second rather than loaded.
            youTubePlayer.cueVideo(videoId, currentSecond);
        }
        
        // Cleared so a later resume reloads only after a new HTML5 error.
        error = null;
    }
    
    @Override
    public void onStateChange(YouTubePlayer youTubePlayer, PlayerState state) {
        // States other than these three leave isPlaying at its last value.
        switch (state) {
            case PLAYING:
                isPlaying = true;
                break;
            case PAUSED:
            case ENDED:
                isPlaying = false;
                break;
            default:
                break;
        }
    }
    
    @Override
    public void onCurrentSecond(YouTubePlayer youTubePlayer, float second) {
        this.currentSecond = second;
    }
    
    public final void onLifecycleStop() {
        canLoad = false;
    }
    
    public final void onLifecycleResume() {
        canLoad = true;
    }
}
