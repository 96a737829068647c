/*
 * Lets the user pick a start and end time inside a local video file and returns that range, in
 * milliseconds, as this activity's result. createIntent packs the path, durations and limits into
 * extras; onCreate binds the views, disables the controls, registers listeners and only then reads
 * the extras and loads the video. Once the player is prepared, or has failed, initPlayerRange
 * reads the duration and limits, clamps the requested range, places the thumbs and enables the
 * controls. startPosition and endPosition are the shared state that the range bar, the step
 * buttons, the seek bar and the playback poll all read and write. The poll runs every 10 ms while
 * the video plays and pauses playback when it reaches endPosition.
 */
package com.galvolix.videotrimmer;

import base.BaseTrimmerActivity;

import com.galvolix.videocrop.R;

import listener.ProgressListener;
import listener.RangeListener;

import util.BackgroundTasks;
import util.MainThreadTasks;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.galvolix.videotrimmer.view.MySeekBar;
import com.galvolix.videotrimmer.view.RangeSeekBarView;
import com.galvolix.videotrimmer.view.TimeLineView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

public class VidTrimmer extends BaseTrimmerActivity {
    private static final String logTag = "VidTrimmer";

    /**
     * What code PlaybackHandler posts for each position poll; pausing and player errors remove
     * pending ones to stop the loop.
     */
    private static final int MESSAGE_POSITION = 2;

    /**
     * Holds only a weak reference to this activity, so a queued message does not keep it
     * reachable.
     */
    private final PlaybackHandler handler = new PlaybackHandler(this);

    /**
     * Dismissed in onStop and onDestroy whenever it is non-null.
     */
    private AlertDialog dialog;
    /**
     * Created in setupListeners with a single entry that forwards to onPlaybackProgress; the
     * non-forced notify path reaches only the last entry.
     */
    private List<ProgressListener> progressListeners;

    private String videoPath;
    /**
     * Intent extras, read again by initPlayerRange and initTrimRange and copied into the details
     * request.
     */
    private Bundle arguments;

    /**
     * Becomes true on the first prepare callback; user seeks are ignored until then.
     */
    private boolean prepared;

    MySeekBar seekBar;
    RangeSeekBarView rangeSeekBar;
    RelativeLayout videoContainer;
    RelativeLayout trimControls;
    VideoView videoView;
    ImageView playButton;
    TextView rangeText;
    TextView startText;
    TextView endText;
    TextView durationText;
    TimeLineView timeLine;
    LinearLayout trimButton;
    FrameLayout startMinusButton;
    FrameLayout startPlusButton;
    FrameLayout endMinusButton;
    FrameLayout endPlusButton;

    /**
     * Video length in ms, 0 until initPlayerRange sets it; it is the divisor for every percent
     * conversion.
     */
    private int totalDuration = 0;

    private int startPosition = 0;
    private int endPosition = 0;
    /**
     * Saved in onPause and passed to seekTo in onResume; initPlayerRange seeds it with the first
     * seek target.
     */
    private int resumePosition = 0;

    /**
     * Both limits are validated in initPlayerRange against totalDuration.
     */
    private int minRange;
    private int maxRange;

    /**
     * When true, the next startPlayback seeks to startPosition first; it is set after reaching the
     * end, on completion and after moving the end thumb.
     */
    private boolean restartFromStart = true;

    // Moves the start or end thumb by 300 ms
    private View.OnClickListener stepClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Converts the shifted position to a percent of totalDuration: with totalDuration
            // 60000 and startPosition 6000, start_plus gives 6300 * 100 / 60000 = 10.5. ids 0 is
            // the start thumb and 1 the end thumb.
            int id = v.getId();
            int ids = -1;
            float val = 0;
            if (id == R.id.start_minus) {
                ids = 0;
                val = 100f * (startPosition - 300L) / totalDuration;
            } else if (id == R.id.start_plus) {
                ids = 0;
                val = 100f * (float) (startPosition + 300L) / totalDuration;
            } else if (id == R.id.end_minus) {
                ids = 1;
                val = 100f * (float) (endPosition - 300L) / totalDuration;
            } else if (id == R.id.end_plus) {
                ids = 1;
                val = 100f * (float) (endPosition + 300L) / totalDuration;
            }
            // For a view id outside the four buttons, ids stays -1 and val stays 0.
            rangeSeekBar.updateThumb(ids, val);
        }
    };

    /**
     * Makes initPlayerRange run once, whether it is reached from prepare or from the error
     * handler; onPrepareOptionsMenu also reads it.
     */
    private boolean initialized = false;

    /**
     * Called last in onDestroy, after playback has been paused and stopped.
     */
    private void releaseResources() {
        // Release all references and resources
        BackgroundTasks.reset("", true);
        MainThreadTasks.release("");
        timeLine.release();
    }

    /**
     * Does nothing without a path, so no player prepare and no range setup follow.
     */
    private void loadVideo() {
        if (videoPath == null)
            return;

        setVideoSource(videoPath);
    }

    private static final String ARG_TRIM_TITLE = "ARG_TRIM_TITLE";

    /**
     * Throws IllegalArgumentException for a null or empty path; the numeric values are stored
     * unchecked and corrected later by initPlayerRange and initTrimRange. For example, a maxRange
     * of 0 becomes the video length.
     */
    public static Intent createIntent(Activity activity, String videoPath,
                                      int initialDuration, int minRange, int maxRange, int startPos, int endPos,
                                      String trimButtonText, String title) {
        if (TextUtils.isEmpty(videoPath)) {
            throw new IllegalArgumentException(logTag + ": path = null");
        }

        Intent intent =
                new Intent(activity, VidTrimmer.class);

        intent.putExtra(ARG_VIDEO_PATH, videoPath);
        intent.putExtra(ARG_VIDEO_TOTAL_DURATION, initialDuration);
        intent.putExtra(ARG_VIDEO_MIN_DURATION, minRange);
        intent.putExtra(ARG_VIDEO_MAX_DURATION, maxRange);
        intent.putExtra(ARG_START_POS, startPos);
        intent.putExtra(ARG_END_POS, endPos);
        intent.putExtra(ARG_BTN_TRIM_TEXT, trimButtonText);
        intent.putExtra(ARG_TRIM_TITLE, title);

        return intent;
    }

    /**
     * ARG_START_POS and ARG_END_POS are also rewritten with the current range when the details
     * screen is opened.
     */
    private static final String ARG_VIDEO_PATH = "ARG_VIDEO_PATH";
    private static final String ARG_VIDEO_TOTAL_DURATION = "ARG_VIDEO_TOTAL_DURATION";
    private static final String ARG_VIDEO_MIN_DURATION = "ARG_VIDEO_MIN_DURATION";
    private static final String ARG_VIDEO_MAX_DURATION = "ARG_VIDEO_MAX_DURATION";
    private static final String ARG_START_POS = "ARG_START_POS";
    private static final String ARG_END_POS = "ARG_END_POS";
    private static final String ARG_BTN_TRIM_TEXT = "ARG_BTN_TRIM_TEXT";

    private static final String EXTRA_TRIM_URI = "EXTRA_TRIM_URI";
    private static final String EXTRA_TRIM_START_POSITION = "EXTRA_TRIM_START_POSITION";
    /**
     * Holds the length of the range, endPosition - startPosition, not the end time.
     */
    private static final String EXTRA_TRIM_TIME = "EXTRA_TRIM_TIME";

    /**
     * Missing extras or a missing path show a toast and finish without loading anything. The title
     * and button text are applied only when non-empty.
     */
    private void readArguments() {
        arguments = getIntent().getExtras();
        if (arguments == null || !arguments.containsKey(ARG_VIDEO_PATH)) {
            Toast.makeText(getApplicationContext(), R.string.error_no_video, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        videoPath = arguments.getString(ARG_VIDEO_PATH);
        String trimTitle = arguments.getString(ARG_TRIM_TITLE);
        if (!TextUtils.isEmpty(trimTitle)) {
            setToolbarTitle(trimTitle);
        }
        String trimButtonText = arguments.getString(ARG_BTN_TRIM_TEXT);
        if (!TextUtils.isEmpty(trimButtonText)) {
            TextView trimButtonTextView = findViewById(R.id.trimTime);
            trimButtonTextView.setText(trimButtonText);
        }

        loadVideo();
    }

    /**
     * Both bars stay hidden until initTrimRange has placed the thumbs.
     */
    private void bindViews() {
        seekBar = findViewById(R.id.timeLineBar);
        rangeSeekBar = findViewById(R.id.timeLineView);
        videoContainer = findViewById(R.id.videoPlayer);
        trimControls = findViewById(R.id.trimControls);
        videoView = findViewById(R.id.video_loader);
        playButton = findViewById(R.id.icon_video_play);
        rangeText = findViewById(R.id.txt__trim_time_text);
        startText = findViewById(R.id.txt_start_text);
        endText = findViewById(R.id.txt_end_text);
        durationText = findViewById(R.id.txt_duration_text);
        timeLine = findViewById(R.id.timeLine);
        trimButton = findViewById(R.id.txt_title);
        startMinusButton = findViewById(R.id.start_minus);
        startPlusButton = findViewById(R.id.start_plus);
        endMinusButton = findViewById(R.id.end_minus);
        endPlusButton = findViewById(R.id.end_plus);

        rangeSeekBar.setVisibility(View.INVISIBLE);
        seekBar.setVisibility(View.INVISIBLE);
    }

    /**
     * forceUpdate true, from the handler, calls every listener; false calls only the last-added
     * one. The percent uses integer math: 15000 ms of 60000 gives 25.
     */
    private void notifyProgressListeners(boolean forceUpdate) {

        if (totalDuration == 0 || videoView == null) {
            return;
        }

        int position = videoView.getCurrentPosition();

        if (forceUpdate) {
            for (ProgressListener item : progressListeners) {
                item.onProgress(position, totalDuration, (position * 100) / totalDuration);
            }
        } else {
            ProgressListener item = progressListeners.get(progressListeners.size() - 1);
            item.onProgress(position, totalDuration, (position * 100) / totalDuration);
        }
    }

    private void stopPlayback() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    private void togglePlayback() {
        if (videoView == null) {
            return;
        }
        if (videoView.isPlaying()) {
            pausePlayback();
        } else {
            startPlayback();
        }
    }

    /**
     * Only user drags after prepare are acted on. The position is clamped into the selected range.
     * For example, with range 5000 to 20000 a drag to 25000 seeks to 20000 and sets
     * restartFromStart, so the next play returns to 5000. A drag to 3000 seeks to 5000 and clears
     * restartFromStart.
     */
    private void onSeekChanged(int seekPosition, boolean fromUser) {
        if (!prepared) {
            return;
        }
        if (fromUser) {
            if (seekPosition <= startPosition) {
                updateSeekPosition(startPosition);
                seekPosition = startPosition;
                restartFromStart = false;
            } else if (seekPosition >= endPosition) {
                updateSeekPosition(endPosition);
                seekPosition = endPosition;
                restartFromStart = true;
            } else {
                restartFromStart = false;
            }

            if (videoView != null) {
                videoView.seekTo(seekPosition);
            }
            notifyProgressListeners(false);
        }
    }

    /**
     * A null bundle builds the result from the current range: the URI parsed from the path, the
     * start, and the length. A non-null bundle, from the details screen, is passed through
     * unchanged.
     */
    private void finishWithResult(Bundle result) {
        Intent intent = new Intent();
        if (result == null) {
            intent.putExtra(EXTRA_TRIM_URI, Uri.parse(videoPath));
            intent.putExtra(EXTRA_TRIM_START_POSITION, startPosition);
            intent.putExtra(EXTRA_TRIM_TIME, endPosition - startPosition);
        } else {
            intent.putExtras(result);
        }

        setResult(RESULT_OK, intent);
        finish();
    }

    private void onTrimClicked() {
        pausePlayback();

        // A range spanning the whole video is replaced by 0 to maxRange. For example, 0..60000
        // with maxRange 30000 becomes 0..30000.
        if (startPosition <= 0 && endPosition >= totalDuration) {
            startPosition = 0;
            endPosition = maxRange;
        }
        long videoTrimTime = endPosition - startPosition;
        // Widen the range to the minimum length if it is shorter
        if (videoTrimTime < minRange) {
            // The end is extended when the room after it exceeds the shortfall; otherwise the
            // start is pulled back when it exceeds the shortfall; if neither fits, the range is
            // left short. Example: minRange 3000, range 10000..11000 in 60000 gives a shortfall of
            // 2000, and 49000 > 2000, so the end becomes 13000.
            if (totalDuration - endPosition > minRange - videoTrimTime) {
                endPosition += minRange - videoTrimTime;
            } else if (startPosition > minRange - videoTrimTime) {
                startPosition -= minRange - videoTrimTime;
            }
        }

        finishWithResult(null);
    }

    /**
     * Both thumbs move together. Percent values become ms: 10 and 35 of 60000 give 6000..21000. A
     * span longer than maxRange is cut by pulling the end back. Playback then seeks to the new
     * start, and the labels are refreshed.
     */
    private void onRangeDragged(int id, float minValue, float maxValue) {
        pausePlayback();

        Log.i("Scale::", minValue + ", " + maxValue + ", " + totalDuration);
        startPosition = (int) (totalDuration * (minValue / 100f));
        endPosition = (int) (totalDuration * (maxValue / 100f));
        if (endPosition - startPosition > maxRange) {
            endPosition = startPosition + maxRange;
        }

        if (videoView != null) {
            videoView.seekTo(startPosition);
            updateSeekPosition(startPosition);
            restartFromStart = false;
        }

        rangeText.setText(String.format(Locale.US, "%s - %s", formatTime(startPosition), formatTime(endPosition)));
        startText.setText(String.format(Locale.US, "%s", formatTime(startPosition)));
        endText.setText(String.format(Locale.US, "%s", formatTime(endPosition)));
    }

    /**
     * The other thumb's current value is read back from the bar. When the span exceeds maxRange,
     * the dragged thumb's position is the one limited: the start for id 0, the end for id 1.
     * Moving the end seeks there and sets restartFromStart, so the next play begins at the start.
     */
    private void onThumbMoved(int id, float value) {
        pausePlayback();

        switch (id) {
            case 0:
                startPosition = (int) (totalDuration * (value / 100f));
                endPosition = (int) (totalDuration * (rangeSeekBar.getThumbs().get(1).getValue() / 100f));
                if (endPosition - startPosition > maxRange) {
                    startPosition = endPosition - maxRange;
                }
                if (videoView != null) {
                    videoView.seekTo(startPosition);
                }

                updateSeekPosition(startPosition);
                restartFromStart = false;
                break;
            case 1:
                endPosition = (int) (totalDuration * (value / 100f));
                startPosition = (int) (totalDuration * (rangeSeekBar.getThumbs().get(0).getValue() / 100f));
                if (endPosition - startPosition > maxRange) {
                    endPosition = startPosition + maxRange;
                }
                if (videoView != null) {
                    videoView.seekTo(endPosition);
                }
                updateSeekPosition(endPosition);
                restartFromStart = true;
                break;
        }

        Log.i("Times::", startPosition + ", " + endPosition + ", " + totalDuration * 0.006750000000000001);

        rangeText.setText(String.format(Locale.US, "%s - %s", formatTime(startPosition), formatTime(endPosition)));
        startText.setText(String.format(Locale.US, "%s", formatTime(startPosition)));
        endText.setText(String.format(Locale.US, "%s", formatTime(endPosition)));
    }

    private void onRangeTouchStarted() {
        pausePlayback();
    }

    /**
     * Shows the play button again and makes the next play start from startPosition.
     */
    private void onPlaybackCompleted() {
        playButton.setVisibility(View.VISIBLE);
        restartFromStart = true;
    }

    /**
     * Ignored after the first prepare while the player exists; otherwise shows the play button and
     * sets up the range.
     */
    private void onVideoPrepared(MediaPlayer mediaPlayer) {
        if (prepared && videoView != null) {
            return;
        }

        prepared = true;
        playButton.setVisibility(View.VISIBLE);

        initPlayerRange();
    }

    /**
     * Also reached from the error handler with videoView null. In that case only the duration
     * argument can be used, and the activity finishes when it is not positive.
     */
    private void initPlayerRange() {
        if (initialized) return;

        initialized = true;

        totalDuration = arguments.getInt(ARG_VIDEO_TOTAL_DURATION);
        if (totalDuration <= 0 && videoView != null) {
            totalDuration = videoView.getDuration();
        }

        if (videoView == null && totalDuration <= 0) {
            finish();
            return;
        }

        seekBar.setMax(totalDuration);

        minRange = arguments.getInt(ARG_VIDEO_MIN_DURATION);
        maxRange = arguments.getInt(ARG_VIDEO_MAX_DURATION);
        // maxRange below 1000 or longer than the video becomes the video length. minRange that is
        // negative or above maxRange becomes 1000. Example: total 45000, max argument 0 and min
        // argument 50000 give 45000 and 1000.
        if (maxRange < 1000 || maxRange > totalDuration) {
            maxRange = totalDuration;
        }
        if (minRange < 0 || minRange > maxRange) {
            minRange = 1000;
        }

        initTrimRange();

        // Seeks to startPosition, or to 200 ms when the start is 200 or less, and stores that as
        // the resume point.
        if (videoView != null && startPosition > 200) {
            videoView.seekTo(startPosition);
            resumePosition = startPosition;
        } else if (videoView != null) {
            videoView.seekTo(200);
            resumePosition = 200;
        }

        rangeText.setText(String.format(Locale.US, "%s - %s", formatTime(startPosition), formatTime(endPosition)));
        startText.setText(String.format(Locale.US, "%s", formatTime(startPosition)));
        endText.setText(String.format(Locale.US, "%s", formatTime(endPosition)));

        // Re-enables the controls that onCreate disabled.
        videoContainer.setEnabled(true);
        startMinusButton.setEnabled(true);
        startPlusButton.setEnabled(true);
        endMinusButton.setEnabled(true);
        endPlusButton.setEnabled(true);
        trimControls.setVisibility(View.VISIBLE);

    }

    /**
     * Acts only while playing; removing the queued message ends the position poll.
     */
    private void pausePlayback() {
        if (videoView != null && videoView.isPlaying()) {
            playButton.setVisibility(View.VISIBLE);
            handler.removeMessages(MESSAGE_POSITION);
            videoView.pause();
        }
    }

    /**
     * With restartFromStart set, playback jumps back to the range start. The queued message starts
     * the PlaybackHandler poll.
     */
    private void startPlayback() {
        if (videoView == null) {
            return;
        }

        playButton.setVisibility(View.GONE);

        if (restartFromStart) {
            restartFromStart = false;
            videoView.seekTo(startPosition);
        }

        handler.sendEmptyMessage(MESSAGE_POSITION);
        videoView.start();
    }

    /**
     * t is the time elapsed since the range start, floored at 0, and s is the range length; the
     * label reads elapsed - length. Example: range 5000..20000 at 8000 shows 00:03 - 00:15. The
     * bar moves only for positions inside the range.
     */
    private void updateSeekPosition(int seekPosition) {
        int t = seekPosition - startPosition;
        int s = endPosition - startPosition;
        if (t < 0) t = 0;

        if (totalDuration <= 0)
            return;

        if (seekPosition >= startPosition && seekPosition <= endPosition) {
            seekBar.setProgress(seekPosition);
        }
        durationText.setText(String.format(Locale.US, "%s - %s", formatTime(t), formatTime(s)));
    }

    // Clamps the requested start/end positions to the allowed range lengths and places the thumbs
    private void initTrimRange() {
        // A start outside 0..totalDuration becomes 0. An end that is invalid, or before the start,
        // becomes totalDuration.
        int start = arguments.getInt(ARG_START_POS, -1);
        int end = arguments.getInt(ARG_END_POS, -1);
        if (start < 0 || start > totalDuration) {
            start = 0;
        }
        if (end < 0 || end > totalDuration) {
            end = totalDuration;
        }
        if (end < start) {
            end = totalDuration;
        }

        int range = end - start;
        // An over-long or too-short range is set to exactly maxRange or minRange from the start,
        // and restarts at 0 when that would run past the end. Example: total 60000, start 40000,
        // minRange 25000 gives 0..25000.
        if (range > maxRange) {
            if (start + maxRange > totalDuration) {
                start = 0;
            }
            end = start + maxRange;
        } else if (range < minRange) {
            if (start + minRange > totalDuration) {
                start = 0;
            }
            end = start + minRange;
        }

        startPosition = start;
        endPosition = end;
        updateSeekPosition(start);

        if (videoView != null) {
            videoView.seekTo(startPosition);
        }

        // initMaxWidth is called while the thumbs span 0 to maxRange, before they are moved to the
        // real start and end percents.
        rangeSeekBar.setThumbValue(0, 0f);
        rangeSeekBar.setThumbValue(1, maxRange * 100f / totalDuration);
        rangeSeekBar.initMaxWidth();
        rangeSeekBar.setThumbValue(0, startPosition * 100f / totalDuration);
        rangeSeekBar.setThumbValue(1, endPosition * 100f / totalDuration);
        rangeSeekBar.setVisibility(View.VISIBLE);

        // After a player error, videoView is null and the seek bar stays hidden.
        if (videoView != null) {
            seekBar.setVisibility(View.VISIBLE);
        }

        // Called once initialized and maxRange are set, both of which onPrepareOptionsMenu reads.
        refreshOptionsMenu();
    }

    private void setupListeners() {
        progressListeners = new ArrayList<>();
        progressListeners.add(new ProgressListener() {
            @Override
            public void onProgress(int currentMillis, int totalMillis, float progress) {
                onPlaybackProgress(currentMillis);
            }
        });

        trimButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTrimClicked();
            }
        });

        new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                togglePlayback();
                return true;
            }
        });

        // On error the player is hidden and dropped, so every later videoView check skips
        // playback. Polling stops, and the seek bar is disabled so the range callbacks no longer
        // reshow it. Returning true marks the error as handled, so the completion listener is not
        // called.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (videoView != null) {
                    videoView.setVisibility(View.INVISIBLE);
                }
                VidTrimmer.this.videoView = null;
                handler.removeMessages(MESSAGE_POSITION);
                seekBar.setVisibility(View.INVISIBLE);
                seekBar.setEnabled(false);
                playButton.setVisibility(View.INVISIBLE);
                videoContainer.setOnClickListener(null);

                initPlayerRange();
                return true;
            }
        });

        videoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlayback();
            }
        });

        // The seek bar is hidden while a thumb is dragged and shown again afterwards only if it is
        // still enabled.
        rangeSeekBar.addOnRangeSeekBarListener(new RangeListener() {

            @Override
            public void onSeekStart(RangeSeekBarView rangeSeekBarView, int index, float value) {
                pausePlayback();
                seekBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onSeekStop(RangeSeekBarView rangeSeekBarView, int index, float value) {
                onRangeTouchStarted();

                if (seekBar.isEnabled()) {
                    seekBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSeek(RangeSeekBarView rangeSeekBarView, int index, float value) {
                onThumbMoved(index, value);
            }

            @Override
            public void onRangeDragStop(RangeSeekBarView rangeSeekBarView, float minValue, float maxValue) {
                if (seekBar.isEnabled()) {
                    seekBar.setVisibility(View.VISIBLE);
                }

                pausePlayback();
            }

            @Override
            public void onRangeDrag(RangeSeekBarView rangeSeekBarView, int index, float minValue, float maxValue) {
                onRangeDragged(index, minValue, maxValue);
            }
        });

        // Passing fromUser on means the setProgress calls from updateSeekPosition do not feed back
        // into seeks.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                onSeekChanged(progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                onVideoPrepared(mp);
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                onPlaybackCompleted();
            }
        });

        startMinusButton.setOnClickListener(stepClickListener);
        startPlusButton.setOnClickListener(stepClickListener);
        endMinusButton.setOnClickListener(stepClickListener);
        endPlusButton.setOnClickListener(stepClickListener);
    }

    /**
     * The start thumb's pixel position from the range bar becomes the left and right margin of the
     * timeline. The seek bar gets the same margin less half its thumb width, so the two line up.
     */
    private void alignThumbs() {
        int startingPosition = rangeSeekBar.getThumbs().get(0).getPos();

        int offset = seekBar.getThumb().getMinimumWidth() / 2;

        RelativeLayout.LayoutParams seekParams = (RelativeLayout.LayoutParams) seekBar.getLayoutParams();
        seekParams.setMargins(startingPosition - offset, 0, startingPosition - offset, 0);
        seekBar.setLayoutParams(seekParams);

        RelativeLayout.LayoutParams thumbParams = (RelativeLayout.LayoutParams) timeLine.getLayoutParams();
        thumbParams.setMargins(startingPosition, 0, startingPosition, 0);
        timeLine.setLayoutParams(thumbParams);
    }

    /**
     * The player gets a file URI built from the path, while the timeline gets the path parsed
     * directly as a URI.
     */
    private void setVideoSource(String videoPath) {
        videoView.setVideoURI(Uri.fromFile(new File(videoPath)));

        if (videoView != null) {
            videoView.requestFocus();
        }

        timeLine.setVideo(Uri.parse(videoPath));
    }

    /**
     * Truncates to whole seconds and adds hours only when there are any: 3725000 gives 1:02:05 and
     * 65400 gives 01:05.
     */
    private String formatTime(int timeMs) {
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        Formatter formatter = new Formatter();
        if (hours > 0) {
            return formatter.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds).toString();
        }
        return formatter.format(Locale.US, "%02d:%02d", minutes, seconds).toString();
    }

    /**
     * Reaching endPosition pauses and flags the next play to restart at the range start; earlier
     * positions move the seek bar.
     */
    private void onPlaybackProgress(int position) {
        if (videoView == null) {
            return;
        }

        if (position >= endPosition) {
            pausePlayback();
            restartFromStart = true;
        } else if (seekBar != null) {
            updateSeekPosition(position);
        }
    }

    /**
     * An OK result with extras from the details screen is passed through as this activity's
     * result. Any other outcome of that request finishes this activity as well.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RESULT_DETAILS) {
            if (RESULT_OK == resultCode && data != null && data.getExtras() != null) {
                finishWithResult(data.getExtras());
                return;
            }
            finish();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The window insets become padding on the main content. RESULT_CANCELED is the default in case
     * the user leaves without trimming. Listeners are registered before readArguments sets the
     * video, so the prepare and error callbacks are in place first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vid_trimmer);

        View decor = findViewById(R.id.main_content);
        ViewCompat.setOnApplyWindowInsetsListener(decor, (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(insets.left, insets.top, insets.right, insets.bottom);
            return windowInsets;
        });
        Window window = getWindow();
        WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, decor);
        controller.setAppearanceLightStatusBars(true);
        controller.setAppearanceLightNavigationBars(true);

        setResult(RESULT_CANCELED);

        bindViews();

        videoContainer.setEnabled(false);
        startMinusButton.setEnabled(false);
        startPlusButton.setEnabled(false);
        endMinusButton.setEnabled(false);
        endPlusButton.setEnabled(false);
        trimControls.setVisibility(View.INVISIBLE);

        setupListeners();
        alignThumbs();

        readArguments();
    }

    /**
     * Pausing first also removes any pending poll message before the player is stopped and
     * resources are released.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        pausePlayback();

        if (dialog != null) {
            dialog.dismiss();
        }

        stopPlayback();

        releaseResources();
    }

    private static final int RESULT_DETAILS = 1001;

    /**
     * Copies the original extras with the current start and end and opens the details screen; its
     * answer arrives in onActivityResult under RESULT_DETAILS.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.details) {
            Bundle bundle = new Bundle();
            bundle.putAll(arguments);
            bundle.putInt(ARG_START_POS, startPosition);
            bundle.putInt(ARG_END_POS, endPosition);

            Intent intent = new Intent(VidTrimmer.this, VidTrimmerOld.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, RESULT_DETAILS);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Stores the current playback position for onResume to seek back to.
     */
    @Override
    protected void onPause() {
        super.onPause();

        pausePlayback();

        if (videoView != null) {
            resumePosition = videoView.getCurrentPosition();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The details item shows only after initialization and only when maxRange covers the whole
        // video.
        if (!initialized || maxRange < totalDuration) {
            menu.findItem(R.id.details).setVisible(false);
        } else {
            menu.findItem(R.id.details).setVisible(true);
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (videoView != null) {
            videoView.seekTo(resumePosition);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public boolean createOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_trimmer, menu);
        return true;
    }

    /**
     * Each message reports progress to every listener, then reposts itself 10 ms later while the
     * video plays. The loop ends when the activity is gone or the player is null.
     */
    private static class PlaybackHandler extends Handler {
        private final WeakReference<VidTrimmer> trimmerRef;

        PlaybackHandler(VidTrimmer trimmer) {
            trimmerRef = new WeakReference<>(trimmer);
        }

        @Override
        public void handleMessage(Message msg) {
            VidTrimmer trimmer = trimmerRef.get();
            if (trimmer == null || trimmer.videoView == null) {
                return;
            }

            trimmer.notifyProgressListeners(true);

            if (trimmer.videoView.isPlaying()) {
                sendEmptyMessageDelayed(MESSAGE_POSITION, 10);
            }
        }
    }

}
