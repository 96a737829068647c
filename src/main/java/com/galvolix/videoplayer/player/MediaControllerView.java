/*
 * Inflates a control bar layout and binds it to a MediaPlayerControl. While the view is attached,
 * a runnable refreshes the seek bar, time labels and play/pause icon every 500 ms. Refreshing is
 * skipped while the user drags the seek bar, so the drag is not overwritten. Seek bar events are
 * applied to the player and then passed on to an optional ProgressListener.
 */
package com.galvolix.videoplayer.player;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galvolix.videocrop.R;

import java.util.Locale;

/**
 * The player's control bar: play/pause, a seek bar and the position and length of the video.
 */
public class MediaControllerView extends FrameLayout {

    public interface ProgressListener {
        void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(SeekBar seekBar);

        void onStopTrackingTouch(SeekBar seekBar);
    }

    private final ImageButton playPauseButton;
    private final SeekBar seekBar;
    private final TextView currentTime;
    private final TextView endTime;
    private MediaController.MediaPlayerControl player;
    private ProgressListener progressListener;
    private View anchorView;
    /**
     * True between the start and stop of a seek bar touch; updateProgress returns early while it
     * is set.
     */
    private boolean dragging;

    /**
     * Reposts itself every 500 ms; onDetachedFromWindow removes it, so the loop stops with the
     * view.
     */
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            postDelayed(this, 500);
        }
    };

    public MediaControllerView(Context context) {
        super(context);
        inflate(context, R.layout.media_controller, this);
        playPauseButton = findViewById(R.id.controller_play_pause);
        seekBar = findViewById(R.id.controller_seek_bar);
        currentTime = findViewById(R.id.controller_time_current);
        endTime = findViewById(R.id.controller_time_end);
        playPauseButton.setOnClickListener(v -> togglePlayback());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only user changes seek the player; setProgress in updateProgress also fires this
                // with fromUser false, and that call must not seek back.
                if (fromUser && player != null) {
                    player.seekTo(progress);
                    currentTime.setText(formatTime(progress));
                }
                // The listener hears every change, including the ones updateProgress makes.
                if (progressListener != null) progressListener.onProgressChanged(bar, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                dragging = true;
                if (progressListener != null) progressListener.onStartTrackingTouch(bar);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                dragging = false;
                // Refreshes right away, because the periodic updates were skipped during the drag.
                updateProgress();
                if (progressListener != null) progressListener.onStopTrackingTouch(bar);
            }
        });
    }

    /** The view over the video that these controls belong to. */
    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setMediaPlayer(MediaController.MediaPlayerControl player) {
        this.player = player;
        updateProgress();
    }

    private void togglePlayback() {
        if (player == null) return;
        if (player.isPlaying()) player.pause();
        else player.start();
        // Refreshes at once so the icon flips without waiting for the next tick.
        updateProgress();
    }

    private void updateProgress() {
        if (player == null || dragging) return;
        // Negative values from the player are read as 0.
        int duration = Math.max(player.getDuration(), 0);
        int position = Math.max(player.getCurrentPosition(), 0);
        // The max is set before the progress, so a position beyond the old max is not cut short.
        seekBar.setMax(duration);
        seekBar.setProgress(position);
        currentTime.setText(formatTime(position));
        endTime.setText(formatTime(duration));
        playPauseButton.setImageResource(player.isPlaying() ? R.drawable.ic_pause : R.drawable.ic_play);
        playPauseButton.setContentDescription(getContext().getString(player.isPlaying() ? R.string.pause : R.string.play));
    }

    /**
     * Truncates to whole seconds: 3,725,400 ms gives 3725 s and "1:02:05", while 65,000 ms gives
     * "01:05".
     */
    private static String formatTime(int timeMs) {
        int seconds = timeMs / 1000;
        return seconds >= 3600
                ? String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
                : String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The first update runs once the view is attached, and the runnable then keeps itself
        // going.
        post(progressUpdater);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(progressUpdater);
        super.onDetachedFromWindow();
    }
}
