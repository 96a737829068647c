/*
 * Wraps VideoView's listeners to remember the prepared MediaPlayer and to pass completion and
 * buffering info to one VideoViewCallback. start and pause are overridden, so every play or pause,
 * whether from code or from MediaControllerView, is also reported to the callback. The player
 * passed to the callback may be null before preparation has finished or after release.
 */
package com.galvolix.videoplayer.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView that tells its VideoViewCallback when playback starts, pauses, buffers and ends,
 * and drives a MediaControllerView control bar.
 */
public class EnhancedVideoView extends VideoView {

    public interface VideoViewCallback {
        void onVideoStarted(MediaPlayer mediaPlayer);

        void onPlayingChanged(boolean playing);

        void onCompletion(MediaPlayer mediaPlayer);

        void onBufferingEnd(MediaPlayer mediaPlayer);

        void onBufferingStart(MediaPlayer mediaPlayer);

        void onVideoPaused(MediaPlayer mediaPlayer);
    }

    private VideoViewCallback callback;
    /**
     * The caller's prepared listener is held here because setOnPreparedListener is overridden; the
     * internal listener runs first and then calls it.
     */
    private MediaPlayer.OnPreparedListener preparedListener;
    private MediaPlayer mediaPlayer;

    public EnhancedVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Calls super so the override below does not replace this internal listener.
        super.setOnPreparedListener(mp -> {
            mediaPlayer = mp;
            if (preparedListener != null) preparedListener.onPrepared(mp);
        });
        super.setOnCompletionListener(mp -> {
            if (callback != null) callback.onCompletion(mp);
        });
        setOnInfoListener((mp, what, extra) -> {
            if (callback != null && what == MediaPlayer.MEDIA_INFO_BUFFERING_START) callback.onBufferingStart(mp);
            if (callback != null && what == MediaPlayer.MEDIA_INFO_BUFFERING_END) callback.onBufferingEnd(mp);
            // Returning false reports that this listener did not handle the info event.
            return false;
        });
    }

    public void setVideoViewCallback(VideoViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setMediaController(MediaControllerView controller) {
        // Links the controls to this view, so start and pause from the bar go through the
        // overrides below.
        controller.setMediaPlayer(this);
    }

    @Override
    public void start() {
        super.start();
        if (callback != null) {
            // The callbacks fire after super.start() whether or not playback actually began.
            callback.onVideoStarted(mediaPlayer);
            callback.onPlayingChanged(true);
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (callback != null) {
            callback.onVideoPaused(mediaPlayer);
            callback.onPlayingChanged(false);
        }
    }

    /** Stops playback and lets the player go; a new setVideoURI prepares it again. */
    public void release() {
        stopPlayback();
        // Dropping the player makes the callbacks receive null until the next prepare.
        mediaPlayer = null;
    }
}
