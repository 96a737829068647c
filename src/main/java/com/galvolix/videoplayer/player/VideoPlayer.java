/*
 * Plays a local video file named by the launching intent's data URI, under a translucent toolbar
 * and a media controller panel that slide out of view during playback and slide back on a tap, a
 * pause or a seek. Each onStart reads the intent, checks the file, sets the title and hands the
 * file to EnhancedVideoView. Each onStop records whether playback was paused, saves the position
 * and releases the player, so the next start resumes at savedPosition and auto-plays only if the
 * video was playing. Bad input and playback errors go through showAlertDialog, whose dismissal
 * finishes the activity. launchVideo is the static entry point and can offer a system chooser
 * first.
 */
package com.galvolix.videoplayer.player;

import base.BaseActivity;
import app.sdk.FileUriHelper;
import mediautils.FileTypes;
import mediautils.VideoFormats;
import res.Dimens;
import res.Ids;
import res.Layouts;
import res.Strings;
import res.Styles;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import java.io.File;

public class VideoPlayer extends BaseActivity
{
    /**
     * Holds the MediaControllerView; it slides down by controls_offset while the toolbar slides up
     * by the same amount.
     */
    private ViewGroup controlsContainer;
    private long lastBackPressTime;

    private Toolbar toolbar;

    /**
     * Filled by savePositionAndRelease and sought to on every prepare after the first.
     */
    private int savedPosition;

    private String videoPath;

    /**
     * Set only when a show or hide animation ends, so a toggle during a running 700 ms animation
     * still sees the old state.
     */
    private boolean controlsHidden;

    /**
     * Captured in onStop and negated into prepareVideo. Its initial false value makes the first
     * launch auto-play.
     */
    private boolean wasPausedOnStop;
    /**
     * Mirrors whether FLAG_KEEP_SCREEN_ON is set, so the window flag is only added or cleared when
     * the state actually changes.
     */
    private boolean keepScreenOn;

    private ProgressBar progressBar;
    /**
     * The single dialog showAlertDialog keeps; a new one dismisses it, and so does onStop.
     */
    private AlertDialog dialog;
    private GestureDetector gestureDetector;

    EnhancedVideoView videoView;

    private MediaControllerView mediaController;

    Handler handler = new Handler();

    /**
     * The first prepare starts from the beginning; later prepares seek to savedPosition.
     */
    private boolean isFirstPrepare = true;

    /**
     * Posted with a 3000 ms delay while playing, then slides the controls away over 700 ms.
     */
    Runnable hideControlsRunnable = new Runnable()
    {
        public void run()
        {
            VideoPlayer.this.hideControls(700L);
        }
    };
    private EnhancedVideoView.VideoViewCallback videoViewCallback = new EnhancedVideoView.VideoViewCallback()
    {
        @Override
        public void onVideoStarted(MediaPlayer mediaPlayer)
        {
            VideoPlayer.this.progressBar.setVisibility(View.INVISIBLE);
            // Removing any pending hide before posting restarts the 3 s countdown instead of
            // stacking hides.
            VideoPlayer.this.handler.removeCallbacks(VideoPlayer.this.hideControlsRunnable);
            VideoPlayer.this.handler.postDelayed(VideoPlayer.this.hideControlsRunnable, 3000L);
        }

        @Override
        public void onPlayingChanged(boolean playing)
        {
        }

        @Override
        public void onCompletion(MediaPlayer mediaPlayer)
        {
            // Reaching the end closes the player rather than leaving it on the last frame.
            VideoPlayer.this.finish();
        }

        @Override
        public void onBufferingEnd(MediaPlayer mediaPlayer)
        {
            VideoPlayer.this.progressBar.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onBufferingStart(MediaPlayer mediaPlayer)
        {
            VideoPlayer.this.progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onVideoPaused(MediaPlayer mediaPlayer)
        {
            VideoPlayer.this.progressBar.setVisibility(View.INVISIBLE);
            // The video is no longer playing here, so showControls cancels the pending hide and
            // the controls stay up while paused.
            VideoPlayer.this.showControls(700L);
        }
    };

    private void enableKeepScreenOn() {
        if (!keepScreenOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            keepScreenOn = true;
        }
    }

    private static Intent createViewIntent(Context context, String videoUrl) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);

        Uri uri = FileUriHelper.getUriForFile(new File(videoUrl),context);

        intent.setDataAndType(uri, "video/*");
        if (intent.resolveActivity(context.getPackageManager()) == null){
            intent.setDataAndType(uri, "*/*");
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        return intent;
    }

    /**
     * Explicit intent to this activity; loadVideoFromIntent reads back its file URI and title
     * extra.
     */
    private static Intent createPlayIntent(Context context, String videoUrl, String title){
        return buildPlayIntent(context, videoUrl, title, -1);
    }

    private static Intent buildPlayIntent(Context context, String videoUrl, String title, int flag){
        return new Intent(context, VideoPlayer.class)
                .setData(Uri.fromFile(new File(videoUrl))).putExtra(
                        Intent.EXTRA_TITLE, title);
    }

    /**
     * Hides the controls, then validates step by step: a missing URI shows a dialog that finishes
     * on dismiss, and an unplayable path shows the error dialog. Otherwise it sets the title,
     * falling back to default_title, and prepares the video.
     */
    private void loadVideoFromIntent()
    {
        // A zero duration snaps the controls off-screen without animating.
        hideControls(0L);

        Uri uri = getIntent().getData();
        if (uri == null)
        {
            showAlertDialog(this,
                    Strings.error_no_video, android.R.string.ok, null, 0, null, new DialogInterface.OnDismissListener()
                    {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface)
                        {
                            VideoPlayer.this.finish();
                        }
                    });
            // Returning keeps prepareVideo from running without a path.
            return;
        }

        videoPath = FileUriHelper.getPathFromUri(this,uri);

        if (!isPlayableVideo(videoPath)) {
            showErrorDialog(videoPath);
            return;
        }

        String title = this.getIntent().getStringExtra(Intent.EXTRA_TITLE);
        if (TextUtils.isEmpty(title)){
            title = getString(Strings.default_title);
        }
        setToolbarTitle(title);
        // For example, if the user paused and left the app, wasPausedOnStop is true, so the video
        // is prepared but not started.
        prepareVideo(!wasPausedOnStop);
    }

    /**
     * Moves the toolbar up and the controls container down by controls_offset over duration ms and
     * cancels any pending auto-hide. controlsHidden turns true only when the toolbar animation
     * ends.
     */
    private void hideControls(long duration)
    {
        int offset = getResources().getDimensionPixelOffset(Dimens.controls_offset);
        this.handler.removeCallbacks(this.hideControlsRunnable);
        // The listener is set on each call because the toolbar animator keeps the last listener,
        // so each run replaces the one showControls left.
        this.toolbar.animate().translationY(-offset).setDuration(duration).setListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animator)
            {
                VideoPlayer.this.controlsHidden = true;
            }
        }).start();
        this.controlsContainer.animate().translationY(offset).setDuration(duration).start();
    }

    /**
     * With pickerDialog it offers a chooser of external apps; if starting the chooser throws
     * ActivityNotFoundException, control falls through to playing in this activity. Without
     * pickerDialog it plays here directly.
     */
    public static void launchVideo(Context context, String videoUrl, String title, boolean pickerDialog)
    {
        if (pickerDialog)
        {
            Intent chooseIntent = createViewIntent(context, videoUrl);
            try{
                context.startActivity(Intent.createChooser(chooseIntent, context.getString(Strings.open_with)));
                return;
            }catch (ActivityNotFoundException e){

            }
        }
        context.startActivity(createPlayIntent(context, videoUrl, title));
    }

    /**
     * Re-checks the file, wires the callback, error and prepared listeners, then sets the URI and
     * keeps the screen on. An unplayable file gets the same handling as a playback error.
     */
    private void prepareVideo(boolean playAfterPrepare){
        if (isPlayableVideo(videoPath)){
            videoView.setVideoViewCallback(videoViewCallback);
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    disableKeepScreenOn();
                    hideControls(0);
                    showErrorDialog(videoPath);
                    // Returning true reports the error as handled by this listener.
                    return true;
                }
            });

            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Example: onStop saves 42000 and the next onStart prepares again, which seeks
                    // to 42000. After onNewIntent the position is 0, so the seek lands at the
                    // start.
                    if (!isFirstPrepare){
                        videoView.seekTo(savedPosition);
                    }
                    isFirstPrepare = false;
                    // playAfterPrepare is the value captured when this listener was created.
                    if (playAfterPrepare){
                        videoView.start();
                    }
                }
            });
            videoView.requestFocus();
            // Preparation runs after this call, and onPrepared fires once the player is ready.
            videoView.setVideoURI(Uri.fromFile(new File(videoPath)));
            enableKeepScreenOn();
        }else{
            disableKeepScreenOn();
            hideControls(0);
            showErrorDialog(videoPath);
        }
    }

    /**
     * Reads the position before releasing the player, so the next prepare can seek back to it.
     */
    private void savePositionAndRelease(){
        savedPosition = videoView.getCurrentPosition();
        videoView.release();
        disableKeepScreenOn();
    }

    private void disableKeepScreenOn() {
        if (keepScreenOn) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            keepScreenOn = false;
        }
    }

    /**
     * While playing, it schedules a hide in 3 s; while paused, it cancels any pending hide so the
     * controls stay visible. It then slides both views back to their resting place.
     */
    private void showControls(long duration)
    {
        if (this.videoView.isPlaying())
        {
            this.handler.postDelayed(this.hideControlsRunnable, 3000L);
        }
        else
        {
            this.handler.removeCallbacks(this.hideControlsRunnable);
        }
        this.toolbar.animate().translationY(0.0F).setDuration(duration).setListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animator)
            {
                VideoPlayer.this.controlsHidden = false;
            }
        }).start();
        this.controlsContainer.animate().translationY(0.0F).setDuration(duration).start();
    }

    /**
     * OK opens a chooser of external apps for the file; No simply closes. Any dismissal finishes
     * the activity, and the buffering spinner is hidden.
     */
    private void showErrorDialog(final String videoUrl)
    {
        showAlertDialog(
                this, Strings.cannot_play_video, android.R.string.ok, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialogInterface, int which)
                    {
                        Intent target = createViewIntent(VideoPlayer.this, videoUrl);
                        // The resolveActivity check avoids starting a chooser for an intent that
                        // no installed app handles.
                        if ((target != null) && (target.resolveActivity(getPackageManager()) != null))
                        {
                            startActivity(Intent.createChooser(target, getString(Strings.open_with)));
                        }
                    }
                }, android.R.string.no, null, new DialogInterface.OnDismissListener()
                {
                    public void onDismiss(DialogInterface dialogInterface)
                    {
                        VideoPlayer.this.finish();
                    }
                });
        this.progressBar.setVisibility(View.INVISIBLE);
    }

    private void toggleControls()
    {
        if (this.controlsHidden)
        {
            showControls(700L);
            return;
        }
        hideControls(700L);
    }

    /**
     * Short-circuits in order: an empty or null path, a missing file, then an unsupported file
     * type. A null path returns false before any File is built.
     */
    private boolean isPlayableVideo(String videoUrl){
        return !TextUtils.isEmpty(videoUrl) && new File(videoUrl).exists() && VideoFormats.isSupported(FileTypes.getFileType(new File(videoUrl)));
    }

    /**
     * Does nothing for a null or finishing activity or a zero message id. A zero button text omits
     * that button. Any previous dialog is dismissed first. If this activity is finishing, the
     * dialog is not shown and the dismiss listener runs at once.
     */
    public void showAlertDialog(Activity activity, int message, int positiveText, final DialogInterface.OnClickListener positiveListener, int negativeText, final DialogInterface.OnClickListener negativeListener, final DialogInterface.OnDismissListener dismissListener)
    {
        if ((activity == null) || (activity.isFinishing()) || (message == 0)) {
            return;
        }
        if (this.dialog != null)
        {
            this.dialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, Styles.dialog_theme).setMessage(message);
        if (positiveText != 0) {
            builder.setPositiveButton(positiveText, positiveListener);
        }
        if (negativeText != 0) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        this.dialog = builder.create();
        // The dismiss listener fires on either button, on back, and on the dismiss done in onStop,
        // so an open dialog also finishes the activity when it stops.
        this.dialog.setOnDismissListener(dismissListener);
        if (!isFinishing())
        {
            this.dialog.show();
        }
        else if (dismissListener != null)
        {
            dismissListener.onDismiss(this.dialog);
        }
    }

    /**
     * Builds the views, the gesture detector and the media controller. Video loading waits for
     * onStart.
     */
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.activity_video_player);
        this.toolbar = getToolbar();
        if (this.toolbar != null) {
            // An alpha of 170 out of 255 leaves the toolbar partly see-through over the video.
            this.toolbar.getBackground().setAlpha(170);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(false);
        }
        View anchorView = findViewById(Ids.video_anchor);

        // A confirmed single tap, one that is not part of a double tap, toggles the controls.
        // Touches reach the detector through onTouchEvent.
        gestureDetector = new GestureDetector( new GestureDetector.SimpleOnGestureListener()
        {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e)
            {
                VideoPlayer.this.toggleControls();
                return true;
            }
        });
        videoView = findViewById(Ids.video_view);

        mediaController = new MediaControllerView(this);
        mediaController.setAnchorView(anchorView);
        this.mediaController.setProgressListener(new MediaControllerView.ProgressListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekbar)
            {
                // The controls are held in view while the seek bar is dragged.
                VideoPlayer.this.handler.removeCallbacks(VideoPlayer.this.hideControlsRunnable);
                VideoPlayer.this.showControls(0L);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekbar)
            {
                // The auto-hide restarts only if playback continues; when paused, the controls
                // stay up.
                if (videoView != null && videoView.isPlaying())
                {
                    VideoPlayer.this.handler.postDelayed(VideoPlayer.this.hideControlsRunnable, 3000L);
                }
            }
        });
        mediaController.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event)
            {
                // Touching the controller consumes the event and keeps the controls visible,
                // cancelling the auto-hide.
                VideoPlayer.this.handler.removeCallbacks(VideoPlayer.this.hideControlsRunnable);
                VideoPlayer.this.showControls(0L);
                return true;
            }
        });
        this.controlsContainer = findViewById(Ids.controls_container);
        // Placing the controller inside the container means the container's slide animations move
        // it too.
        this.controlsContainer.addView(mediaController);
        this.videoView.setMediaController(mediaController);
        this.progressBar = findViewById(Ids.progress_bar);
    }

    protected void onDestroy()
    {
        super.onDestroy();
        savePositionAndRelease();
    }

    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        // A second back press within two seconds is needed to leave
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP))
        {
            // elapsedRealtime is unaffected by wall-clock changes. Example: a press at 10000 shows
            // the toast and stores 10000, and a press at 11500 differs by 1500, so it falls
            // through to super and leaves.
            long now = SystemClock.elapsedRealtime();
            if (now - this.lastBackPressTime > 2000L)
            {
                this.lastBackPressTime = now;
                Toast.makeText(getApplicationContext(), Strings.press_back_again, Toast.LENGTH_SHORT).show();
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    public void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // Releasing and zeroing the position before setIntent makes the new video load from its
        // start instead of the old video's position. A new intent arrives while the player is
        // started, after onStart has run, so the new video is loaded here.
        savePositionAndRelease();
        this.savedPosition = 0;
        setIntent(intent);
        loadVideoFromIntent();
    }

    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The toolbar's up button closes the player.
        if (item.getItemId() == android.R.id.home)
        {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void onPause()
    {
        super.onPause();
    }

    protected void onResume()
    {
        super.onResume();
    }

    protected void onStart()
    {
        super.onStart();
        loadVideoFromIntent();
    }

    protected void onStop()
    {
        super.onStop();
        hideControls(700L);
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        // Read before the release below, while the player still reports its real state.
        this.wasPausedOnStop = !this.videoView.isPlaying();
        savePositionAndRelease();
    }

    public boolean onTouchEvent(MotionEvent event)
    {
        // Every touch delivered to the activity goes to the gesture detector.
        return this.gestureDetector.onTouchEvent(event);
    }


}
