/*
 * Plays real clips in the player screen under Robolectric's native graphics mode. It checks
 * playback, seeking, replacing the clip, the auto-hiding controls, the double back press and the
 * error dialog. launch mirrors a real caller: a bare activity calls VideoPlayer.launchVideo, the
 * started intent is captured, and the player is built from it. The main looper is then idled so
 * that startup work has run. The tests move playback time forward by advancing the looper clock
 * with idleFor.
 */
package com.galvolix.videoplayer.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.galvolix.videocrop.R;
import com.galvolix.videocrop.TestMedia;

import host.AndroidHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoPlayerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AndroidHost.install(app);
    }

    private ActivityController<VideoPlayer> launch(File video) {
        AppCompatActivity caller = Robolectric.setupActivity(AppCompatActivity.class);
        VideoPlayer.launchVideo(caller, video.getPath(), video.getName(), false);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ActivityController<VideoPlayer> controller = Robolectric.buildActivity(VideoPlayer.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void playsTheVideoAndASeekMovesPlayback() {
        File video = TestMedia.video(app.getCacheDir(), "clip.mp4", 320, 240, 6);
        VideoPlayer player = launch(video).get();
        EnhancedVideoView videoView = player.findViewById(R.id.video_view);

        assertTrue(videoView.isPlaying());
        assertEquals(6000, videoView.getDuration());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // The position follows the 1500 ms clock advance to within 50 ms.
        assertEquals(1500, videoView.getCurrentPosition(), 50);

        SeekBar seekBar = player.findViewById(R.id.controller_seek_bar);
        assertEquals(6000, seekBar.getMax());
        // Calls the listener as a drag by the user would, with fromUser true, which moves playback
        // to 4000 ms.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 4000, true);
        assertEquals(4000, videoView.getCurrentPosition(), 50);

        // 4000 + 2100 = 6100 ms passes the 6000 ms end, so the player finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertTrue("the end of the video closes the player", player.isFinishing());
    }

    @Test
    public void aVideoSentToThePlayerOnScreenPlaysInsteadOfTheFirst() {
        ActivityController<VideoPlayer> controller = launch(TestMedia.video(app.getCacheDir(), "clip.mp4", 320, 240, 10));
        File next = TestMedia.video(app.getCacheDir(), "next.mp4", 320, 240, 6);
        AppCompatActivity caller = Robolectric.setupActivity(AppCompatActivity.class);
        VideoPlayer.launchVideo(caller, next.getPath(), next.getName(), false);
        // The second clip reaches the open player through newIntent. Its 6000 ms length, not the
        // first clip's 10000, shows that it replaced the first.
        controller.newIntent(shadowOf(caller).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();

        EnhancedVideoView videoView = controller.get().findViewById(R.id.video_view);
        assertEquals(6000, videoView.getDuration());
        assertTrue(videoView.isPlaying());
    }

    @Test
    public void aTapShowsTheControlsWhichHideAgainAndBackTwiceLeaves() {
        File video = TestMedia.video(app.getCacheDir(), "clip.mp4", 320, 240, 10);
        VideoPlayer player = launch(video).get();
        View controls = player.findViewById(R.id.controls_container);
        View toolbar = player.findViewById(R.id.myToolbar);
        // At start the controls are pushed below and the toolbar above the screen, as their
        // translations show.
        assertTrue(controls.getTranslationY() > 0 && toolbar.getTranslationY() < 0);

        long now = SystemClock.uptimeMillis();
        // A tap is a down and an up at the same point 50 ms apart, sent straight to the activity's
        // touch handler.
        player.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        player.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        // One second lets the controls settle at zero translation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(0f, controls.getTranslationY(), 0f);
        assertEquals(0f, toolbar.getTranslationY(), 0f);
        AndroidHost.screenshot(player, new File("target/screenshots/video-player.png"));

        // Another 3800 ms, 4800 ms after the tap, is enough for the controls to hide again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3800));
        assertTrue("controls hide while the video plays", controls.getTranslationY() > 0);

        // The first back press doesn't close the player; the second does.
        pressBack(player);
        assertFalse(player.isFinishing());
        pressBack(player);
        assertTrue(player.isFinishing());
    }

    private static void pressBack(VideoPlayer player) {
        // Each press sends a down event and then an up event.
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void anUnplayableFileOffersToOpenItElsewhere() throws Exception {
        File notAVideo = new File(app.getCacheDir(), "broken.mp4");
        java.nio.file.Files.write(notAVideo.toPath(), "not a video".getBytes());
        VideoPlayer player = launch(notAVideo).get();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Passes when the view is not an EnhancedVideoView, or is one that is not playing.
        assertFalse(player.findViewById(R.id.video_view) instanceof EnhancedVideoView && ((EnhancedVideoView) player.findViewById(R.id.video_view)).isPlaying());
    }
}
