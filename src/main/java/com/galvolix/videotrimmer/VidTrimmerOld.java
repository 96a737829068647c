/*
 * Lets the user choose a start and end point within a local video file, preview playback inside
 * that range, and return the choice to the calling activity. onCreate binds the views, disables
 * the controls and calls readArguments, which sets the video source. Once the player reports it is
 * prepared, or reports an error, initRange runs a single time to read the durations, normalise the
 * requested range and enable the controls. startPosition and endPosition (milliseconds into the
 * video) are shared by the range bar, the playback seek bar (whose progress is relative to
 * startPosition), the 100 ms progress poller and the result intent. The trim button goes through
 * clampRange to finishWithResult.
 */
package com.galvolix.videotrimmer;

import base.BaseTrimmerActivity;
import common.Strings;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.galvolix.videotrimmer.view.RangeSeekBar;

import java.io.File;
import java.util.Formatter;
import java.util.Locale;

public class VidTrimmerOld extends BaseTrimmerActivity implements View.OnClickListener,
    SeekBar.OnSeekBarChangeListener
{
  /**
   * Set by the first onPrepared callback so that later prepare callbacks do not rerun setup while
   * the player is still present.
   */
  private boolean prepared;
  private int minDuration;
  private int maxDuration;
  private int videoDuration;
  /**
   * Start and end of the selected range in milliseconds; they are committed only when a thumb drag
   * ends or a nudge button is pressed, not on every drag step.
   */
  private int startPosition;
  private int endPosition;
  /**
   * Position to seek to when the activity resumes; onResume raises it to at least 200 ms.
   */
  private int resumePosition;
  /**
   * Runs progressRunnable on the thread that created the activity; pauseVideo removes any pending
   * run.
   */
  private Handler handler;
  private String videoPath;
  private Bundle arguments;

  VideoView videoView;

  FrameLayout playButton;
  LinearLayout trimButton;
  FrameLayout minLeftButton;
  FrameLayout minRightButton;
  FrameLayout maxLeftButton;
  FrameLayout maxRightButton;

  RangeSeekBar rangeSeekBar;
  SeekBar seekBar;
  SeekBar auxSeekBar;

  TextView currentTimeText;
  TextView labelText;
  TextView rangeDurationText;

  ImageView playIcon;
  ImageView previewImage;

  /**
   * Splits the milliseconds into fields, e.g. 3725000 gives 1 hour, 2 minutes and 5 seconds, so
   * "1:02:05"; 75000 has no hours and gives "01:15".
   */
  private String formatTime(int millis) {
    int seconds = millis / 1000;
    int minutes = (seconds / 60) % 60;
    int hours = seconds / 3600;
    seconds = seconds % 60;
    Formatter f = new Formatter();
    if (hours > 0)
      return f.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds).toString();
    else
      return f.format(Locale.US, "%02d:%02d", minutes, seconds).toString();
  }

  /**
   * Polls the player every 100 ms while playing, keeping the seek bar (relative to startPosition)
   * and labels in step, and pauses once playback reaches endPosition so preview stays inside the
   * range.
   */
  private Runnable progressRunnable =
      new Runnable()
      {
        @Override
        public void run() {
          long current = videoView.getCurrentPosition();
          // Reaching the end pins the bar to its maximum; pauseVideo also removes this runnable,
          // which ends the polling loop.
          if (current >= endPosition) {
            seekBar.setProgress(seekBar.getMax());
            updateTimeLabels();
            pauseVideo();
          } else {
            seekBar.setProgress((int) (current - startPosition));
            updateTimeLabels();
            handler.postDelayed(this, 100);
          }
        }
      };

  /**
   * Without ARG_VIDEO_PATH the activity shows an error and closes; the early return keeps
   * loadVideo from running with a null path.
   */
  private void readArguments() {
    arguments = this.getIntent().getExtras();
    if (arguments == null || !arguments.containsKey("ARG_VIDEO_PATH")
        || (videoPath = arguments.getString("ARG_VIDEO_PATH")) == null) {
      Toast.makeText(getApplicationContext(), Strings.msg_invalid_video, Toast.LENGTH_SHORT).show();
      finish();
      return;
    }

    // Title and trim button text are optional overrides; empty or missing values keep the layout
    // defaults.
    String titleText = arguments.getString("ARG_TRIM_TITLE");
    if (!TextUtils.isEmpty(titleText))
      setToolbarTitle(titleText);

    String okText = arguments.getString("ARG_BTN_TRIM_TEXT");
    if (!TextUtils.isEmpty(okText)) {
      TextView okTextView = findViewById(common.Ids.trim_button_text);
      okTextView.setText(okText);
    }

    loadVideo();
  }

  /**
   * Setting the URI starts asynchronous preparation; the prepared or error listener set in
   * onCreate then finishes setup via initRange.
   */
  private void loadVideo() {
    previewImage.setVisibility(View.INVISIBLE);
    rangeSeekBar.setShowLabelsAbove(true);

    rangeSeekBar.setEnabled(true);
    seekBar.setEnabled(true);

    Uri uri = Uri.fromFile(new File(videoPath));
    videoView.setVideoURI(uri);
  }

  private RangeSeekBar.OnRangeSeekBarChangeListener<Integer> rangeListener =
      new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>()
      {
        // Called repeatedly during a drag because notifyWhileDragging is on; it resizes the seek
        // bar to the current width and seeks the player to the thumb being moved so its frame is
        // shown, but does not yet update startPosition or endPosition.
        @Override
        public void onRangeValuesChanged(
            RangeSeekBar bar, RangeSeekBar.Thumb activeThumb,
            Integer minVal, Integer maxVal) {
          if (videoView != null)
            playIcon.setVisibility(View.VISIBLE);
          rangeSeekBar.setShowLabelsAbove(true);
          seekBar.setMax(maxVal - minVal);

          if (activeThumb == RangeSeekBar.Thumb.MAX) {
            if (videoView != null)
              videoView.seekTo(maxVal);
            seekBar.setProgress(seekBar.getMax());

          } else {
            if (videoView != null)
              videoView.seekTo(minVal);
            seekBar.setProgress(0);
          }
          updateTimeLabels();
        }

        // Playback is paused while a thumb is dragged so the poller does not move the seek bar
        // against the new range.
        @Override
        public void onStartTracking(
            RangeSeekBar bar, RangeSeekBar.Thumb activeThumb, Integer minVal, Integer maxVal) {
          pauseVideo();
          if (videoView != null)
            playIcon.setVisibility(View.INVISIBLE);
          rangeSeekBar.setShowLabelsAbove(true);
        }

        @Override
        public void onStopTracking(
            RangeSeekBar bar, RangeSeekBar.Thumb activeThumb, Integer minVal, Integer maxVal) {
          updateRangeSelection(activeThumb);
        }
      };

  /**
   * Commits the bar's selection into startPosition and endPosition; values go through
   * String.valueOf and parseInt so any numeric type works. Only the stored end is capped: with
   * start 5000, end 70000 and maxDuration 60000, endPosition becomes 65000.
   */
  private void updateRangeSelection(RangeSeekBar.Thumb activeThumb) {
    startPosition = Integer.parseInt(String.valueOf(rangeSeekBar.getSelectedMinValue()));
    endPosition = Integer.parseInt(String.valueOf(rangeSeekBar.getSelectedMaxValue()));

    if (endPosition - startPosition > maxDuration)
      endPosition = startPosition + maxDuration;
    seekBar.setMax(endPosition - startPosition);

    // Seeks to the boundary that was moved; a null thumb takes the end branch.
    if (activeThumb == RangeSeekBar.Thumb.MIN) {
      if (videoView != null)
        videoView.seekTo(startPosition);
      seekBar.setProgress(0);
    } else {
      if (videoView != null)
        videoView.seekTo(endPosition);
      seekBar.setProgress(seekBar.getMax());
    }

    updateTimeLabels();
  }

  /**
   * Each nudge button moves one thumb by 300 ms and then commits the selection as a finished drag
   * would; an unmatched view id leaves activeThumb null.
   */
  private View.OnClickListener rangeButtonListener =
      new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          RangeSeekBar.Thumb activeThumb = null;
          final int delta = 300;
          int id = view.getId();
          if (id == common.Ids.min_left_button) {
            rangeSeekBar.setSelectedMinValue((Integer) rangeSeekBar.getSelectedMinValue() - delta);
            activeThumb = RangeSeekBar.Thumb.MIN;
          } else if (id == common.Ids.min_right_button) {
            rangeSeekBar.setSelectedMinValue((Integer) rangeSeekBar.getSelectedMinValue() + delta);
            activeThumb = RangeSeekBar.Thumb.MIN;
          } else if (id == common.Ids.max_left_button) {
            rangeSeekBar.setSelectedMaxValue((Integer) rangeSeekBar.getSelectedMaxValue() - delta);
            activeThumb = RangeSeekBar.Thumb.MAX;
          } else if (id == common.Ids.max_right_button) {
            rangeSeekBar.setSelectedMaxValue((Integer) rangeSeekBar.getSelectedMaxValue() + delta);
            activeThumb = RangeSeekBar.Thumb.MAX;
          }

          updateRangeSelection(activeThumb);
        }
      };

  public void startProgressUpdates() {
    handler.post(progressRunnable);
  }

  /**
   * Builds the final range before returning. A selection covering the whole video is replaced by 0
   * to maxDuration. A range shorter than minDuration is lengthened at the end if there is room
   * after it, otherwise at the start if there is room before it, otherwise it is kept: with a
   * 10000 ms video, range 2000..2500 and minDuration 1000, the 500 ms shortfall fits after the
   * end, so endPosition becomes 3000.
   */
  private void clampRange() {
    pauseVideo();

    if (startPosition <= 0 && endPosition >= videoDuration) {
      startPosition = 0;
      endPosition = maxDuration;
    }

    long newDuration = endPosition - startPosition;
    if (newDuration < minDuration) {
      if (videoDuration - endPosition > minDuration - newDuration)
        endPosition += (int) (minDuration - newDuration);
      else if (startPosition > minDuration - newDuration)
        startPosition -= (int) (minDuration - newDuration);
    }

    finishWithResult();
  }

  /**
   * Called once media has been loaded and the rangeSeekBar can be initialized with the
   * correct range, min duration and max duration
   */
  private boolean initialized = false;
  /**
   * Called by both the prepared and error listeners, so the flag makes the first caller do the
   * setup. Missing duration extras read as 0, so maxDuration falls back to the whole video; a
   * minDuration outside 0..maxDuration becomes 1000, which readTimeRange resets to 0 when it
   * exceeds the video length, e.g. for an 800 ms clip.
   */
  private void initRange() {
    if (initialized)
      return;

    initialized = true;

    videoDuration = arguments.getInt("ARG_VIDEO_TOTAL_DURATION");
    if (videoDuration <= 0)
      if (videoView != null)
        videoDuration = videoView.getDuration();
    // After a playback error the duration can only come from the extras; with neither there is
    // nothing to trim.
    if (videoView == null && videoDuration <= 0) {
      finish();
      return;
    }

    minDuration = arguments.getInt("ARG_VIDEO_MIN_DURATION");
    maxDuration = arguments.getInt("ARG_VIDEO_MAX_DURATION");

    if (maxDuration < 1000 || maxDuration > videoDuration)
      maxDuration = videoDuration;

    if (minDuration < 0 || minDuration > maxDuration)
      minDuration = 1000;

    readTimeRange();
    rangeSeekBar.setRangeValues(0, videoDuration);
    rangeSeekBar.setSelectedMinValue(startPosition);
    rangeSeekBar.setSelectedMaxValue(endPosition);

    seekBar.setMax(endPosition - startPosition);
    seekBar.setProgress(0);

    updateTimeLabels();

    rangeSeekBar.setEnabled(true);
    seekBar.setEnabled(true);
    minLeftButton.setEnabled(true);
    minRightButton.setEnabled(true);
    maxLeftButton.setEnabled(true);
    maxRightButton.setEnabled(true);
    playButton.setEnabled(true);

    // A start beyond 200 ms is shown by seeking there and is remembered for resume; otherwise the
    // player seeks to the saved resume position, which is then reset to 200.
    if (videoView != null && startPosition > 200) {
      videoView.seekTo(startPosition);
      resumePosition = startPosition;

    } else if (videoView != null) {
      videoView.seekTo(resumePosition);
      resumePosition = 200;
    }
  }

  /**
   * With no player (after an error) the play icon is hidden instead of shown.
   */
  private void pauseVideo() {
    if (videoView != null) {
      videoView.pause();
      playIcon.setVisibility(View.VISIBLE);
    } else
      playIcon.setVisibility(View.GONE);

    handler.removeCallbacks(progressRunnable);
  }

  /**
   * The result gives the source path, the start offset and the length (end minus start) in
   * milliseconds; onCreate has already set RESULT_CANCELED for any other exit.
   */
  private void finishWithResult() {
    Intent returnIntent = new Intent();
    returnIntent.putExtra(
        "EXTRA_TRIM_URI", Uri.parse(videoPath));
    returnIntent.putExtra(
        "EXTRA_TRIM_START_POSITION", startPosition);
    returnIntent.putExtra(
        "EXTRA_TRIM_TIME", endPosition - startPosition);
    this.setResult(RESULT_OK, returnIntent);
    finish();
  }

  /**
   * Normalises the requested ARG_START_POS and ARG_END_POS (default -1) into the video bounds and
   * the duration limits, using locals that shadow the fields until the end. Example: a 120000 ms
   * video, minDuration 1000, start 119500 and end 120000 give a 500 ms width; extending from
   * 119500 would pass the end, so the range becomes 0..1000.
   */
  private void readTimeRange() {
    Bundle extras = this.getIntent().getExtras();
    if (extras == null) {
      this.finish();
      return;
    }

    if (minDuration < 0 || minDuration > videoDuration)
      minDuration = 0;

    if (maxDuration < minDuration || maxDuration > videoDuration)
      maxDuration = videoDuration;

    int startPosition = extras.getInt("ARG_START_POS", -1);
    int endPosition = extras.getInt("ARG_END_POS", -1);

    if (startPosition < 0 || startPosition > videoDuration)
      startPosition = 0;

    if (endPosition < 0 || endPosition > videoDuration)
      endPosition = videoDuration;

    // An end before the start is replaced by the end of the video rather than swapped.
    if (endPosition < startPosition)
      endPosition = videoDuration;

    if (endPosition - startPosition > maxDuration) {
      startPosition = startPosition + maxDuration > videoDuration ? 0 : startPosition;
      endPosition = startPosition + maxDuration;
    } else if (endPosition - startPosition < minDuration) {
      startPosition = startPosition + minDuration > videoDuration ? 0 : startPosition;
      endPosition = startPosition + minDuration;
    }

    this.startPosition = startPosition;
    this.endPosition = endPosition;

    Log.i("TimeRanges::", this.startPosition + ", " + this.endPosition);
  }

  /**
   * Also caps the stored endPosition to startPosition plus maxDuration, so calling it can change
   * the range; both labels show zero when there is no video path.
   */
  private void updateTimeLabels() {
    int progress = seekBar.getProgress();

    if (progress > maxDuration)
      progress = maxDuration;

    if (endPosition - startPosition > maxDuration)
      endPosition = startPosition + maxDuration;

    currentTimeText.setText(formatTime((videoPath != null) ? progress : 0));
    rangeDurationText.setText(formatTime((videoPath != null) ? (int) (endPosition - startPosition) : 0));
  }

  /**
   * Playback restarts at startPosition when the player is at or outside either boundary, e.g.
   * after the poller paused it exactly at endPosition.
   */
  private void playVideo() {
    if (videoView == null) {
      pauseVideo();
      return;
    }

    previewImage.setVisibility(View.INVISIBLE);

    long pos = videoView.getCurrentPosition();
    if (pos >= endPosition || pos <= startPosition) {
      seekBar.setProgress(0);
      videoView.seekTo(startPosition);
    }

    playIcon.setVisibility(View.INVISIBLE);
    videoView.start();
    startProgressUpdates();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(common.Layouts.activity_video_trimmer);

    View rootView = findViewById(base.BaseIds.root);
    // Pads the root by the system bar insets so content is not drawn under the status or
    // navigation bars.
    ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) -> {
      Insets systemStatusBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
      v.setPadding(
        systemStatusBarsInsets.left,
        systemStatusBarsInsets.top,
        systemStatusBarsInsets.right,
        systemStatusBarsInsets.bottom
      );
      return insets;
    });

    // Default result, so leaving without trimming reports a cancellation.
    setResult(RESULT_CANCELED);
    playButton = findViewById(common.Ids.play_button);
    videoView = findViewById(common.Ids.video_view);

    trimButton = findViewById(common.Ids.trim_button);
    rangeSeekBar = findViewById(common.Ids.range_seek_bar);
    seekBar = findViewById(common.Ids.seek_bar);
    auxSeekBar = findViewById(common.Ids.aux_seek_bar);

    currentTimeText = findViewById(common.Ids.current_time_text);
    labelText = findViewById(common.Ids.label_text);
    rangeDurationText = findViewById(common.Ids.range_duration_text);

    playIcon = findViewById(common.Ids.play_icon);
    previewImage = findViewById(common.Ids.preview_image);
    minLeftButton = findViewById(common.Ids.min_left_button);
    minRightButton = findViewById(common.Ids.min_right_button);
    maxLeftButton = findViewById(common.Ids.max_left_button);
    maxRightButton = findViewById(common.Ids.max_right_button);
    ui.ViewSetup.setupActivity(this);
    ui.ViewSetup.setupToolbar(findViewById(common.Ids.toolbar));

    resumePosition = 200;
    videoView.setMediaController(null);

    rangeSeekBar.setNotifyWhileDragging(true);
    trimButton.setOnClickListener(this);
    playButton.setOnClickListener(this);

    rangeSeekBar.setOnRangeSeekBarChangeListener(rangeListener);
    seekBar.setOnSeekBarChangeListener(this);
    minLeftButton.setOnClickListener(rangeButtonListener);
    minRightButton.setOnClickListener(rangeButtonListener);
    maxLeftButton.setOnClickListener(rangeButtonListener);
    maxRightButton.setOnClickListener(rangeButtonListener);

    handler = new Handler();

    updateTimeLabels();

    videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
      @Override
      public void onPrepared(MediaPlayer mediaPlayer) {
        if (prepared && videoView != null)
          return;

        prepared = true;
        playButton.setVisibility(View.VISIBLE);
        initRange();
      }
    });

    // On error the player reference is dropped, so every later path takes its no-video branch;
    // initRange still runs, allowing a range to be chosen from the duration extra, and returning
    // true reports the error as handled.
    videoView.setOnErrorListener(new MediaPlayer.OnErrorListener()
    {
      @Override
      public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        videoView = null;
        pauseVideo();
        playIcon.setVisibility(View.GONE);
        playButton.setOnClickListener(null);
        initRange();

        return true;
      }
    });

    // Controls stay disabled until initRange knows the video duration and a valid range.
    rangeSeekBar.setEnabled(false);
    seekBar.setEnabled(false);
    minLeftButton.setEnabled(false);
    minRightButton.setEnabled(false);
    maxLeftButton.setEnabled(false);
    maxRightButton.setEnabled(false);
    playButton.setEnabled(false);

    // Runs last because it relies on the views and listeners above being set up.
    readArguments();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    pauseVideo();
  }

  /**
   * Saves the playback position so onResume can return to it.
   */
  @Override
  protected void onPause() {
    super.onPause();
    if (videoView != null)
      resumePosition = videoView.getCurrentPosition();
    pauseVideo();
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == common.Ids.play_button) {
      if (videoView == null) {
        Toast.makeText(getApplicationContext(), Strings.msg_cannot_play_video, Toast.LENGTH_SHORT).show();
      } else {
        if (videoView.isPlaying()) {
          pauseVideo();
        } else {
          playVideo();
        }
      }
    } else if (id == common.Ids.trim_button) {
      clampRange();
    }
  }

  /**
   * Only user drags seek the player, mapping progress to startPosition plus progress; changes made
   * by the poller are ignored here. Without a playable video the bar is held at zero.
   */
  @Override
  public void onProgressChanged(SeekBar v, int progress, boolean fromUser) {

    if (videoPath != null && videoView != null) {
      if (fromUser) {
        videoView.seekTo(v.getProgress() + startPosition);
        updateTimeLabels();
      }
    } else
      seekBar.setProgress(0);
  }

  @Override
  protected void onResume() {
    super.onResume();

    if (resumePosition < 200)
      resumePosition = 200;

    if (videoView != null)
      videoView.seekTo(resumePosition);
  }

  /**
   * Stops the poller while the user drags so it does not overwrite the thumb position.
   */
  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
    handler.removeCallbacks(progressRunnable);
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    if (videoView != null && videoView.isPlaying())
      startProgressUpdates();
  }
}
