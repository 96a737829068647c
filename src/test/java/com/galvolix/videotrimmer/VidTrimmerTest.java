/*
 * Robolectric tests that start VidTrimmer for result from a plain caller activity, change its
 * range by simulated thumb drags or by the 300 ms step buttons, and read back the start and length
 * it returns. Each test builds the trimmer through startTrimmer, changes the range, then calls
 * trim, which presses the trim control and checks that the activity finished with RESULT_OK. Every
 * expected number is a percentage or a count of steps of a 10 s video, turned into milliseconds.
 * The last test checks that the details screen's result replaces the trimmer's own range.
 */
package com.galvolix.videotrimmer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.galvolix.videocrop.R;
import com.galvolix.videocrop.TestMedia;
import com.galvolix.videotrimmer.view.RangeSeekBarView;

import host.AndroidHost;

import model.Thumb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VidTrimmerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private File video;

    @Before
    public void setUp() {
        AndroidHost.install(app);
        // Every expected time below treats this clip as 10 s long, so 1% of the range bar stands
        // for 100 ms.
        video = TestMedia.video(app.getExternalFilesDir(null), "ten.mp4", 640, 360, 10);
    }

    /** Started for result 10 as TrimCropMediatorActivity starts it. */
    private VidTrimmer startTrimmer() {
        AppCompatActivity caller = Robolectric.setupActivity(AppCompatActivity.class);
        // The caller only records the intent and request code; the next line takes that recorded
        // intent, so the trimmer gets exactly the extras a caller would send.
        caller.startActivityForResult(VidTrimmer.createIntent(caller, video.getPath(), -1, 1000, -1, -1, -1,
                app.getString(R.string.app_name), video.getName()), 10);
        VidTrimmer trimmer = Robolectric.buildActivity(VidTrimmer.class, shadowOf(caller).getNextStartedActivityForResult().intent)
                .setup().get();
        // Runs the work the trimmer posted while starting, so it has happened before a test
        // touches its views.
        shadowOf(Looper.getMainLooper()).idle();
        return trimmer;
    }

    /** Drags a thumb of the range bar to the given percent of the video. */
    private static void dragThumb(RangeSeekBarView range, int index, float percent) {
        Thumb thumb = range.getThumbs().get(index);
        // A thumb is taken as 16 dp wide, so the track that maps to 0 to 100% is the view's width
        // less two thumb widths.
        float thumbWidth = 16 * range.getResources().getDisplayMetrics().density;
        // The start thumb is grabbed one pixel to its left and the end thumb one pixel to its
        // right.
        float from = index == 0 ? thumb.getPos() - 1 : thumb.getPos() + 1;
        // Example at density 1 on a 1000 px bar: moving the start thumb from 0 to 30% covers 30 ×
        // (1000 − 32) / 100 = 290.4 px, and the extra 0.01 px puts the finger just past the target
        // rather than short of it.
        float to = from + (percent - thumb.getValue()) * (range.getWidth() - 2 * thumbWidth) / 100f + 0.01f;
        long now = SystemClock.uptimeMillis();
        range.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from, 10, 0));
        range.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, to, 10, 0));
        range.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, to, 10, 0));
    }

    private static Intent trim(VidTrimmer trimmer) {
        trimmer.findViewById(R.id.txt_title).performClick();
        ShadowActivity shadow = shadowOf(trimmer);
        // Pressing the trim control must finish the trimmer at once with RESULT_OK; the result
        // intent holds the range.
        assertTrue(trimmer.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        return shadow.getResultIntent();
    }

    @Test
    public void thumbsSetTheRangeThatTheTrimButtonReturns() {
        VidTrimmer trimmer = startTrimmer();
        RangeSeekBarView range = trimmer.findViewById(R.id.timeLineView);
        dragThumb(range, 0, 30f);
        dragThumb(range, 1, 70f);
        TestMedia.settle(3000);
        AndroidHost.screenshot(trimmer, new File("target/screenshots/vid-trimmer.png"));

        // Thumbs at 30% and 70% of 10 s give a start of 3000 ms and a length of 7000 − 3000 = 4000
        // ms.
        Intent result = trim(trimmer);
        assertEquals(3000, result.getIntExtra("EXTRA_TRIM_START_POSITION", -1));
        assertEquals(4000, result.getIntExtra("EXTRA_TRIM_TIME", -1));
    }

    @Test
    public void theStepButtonsMoveTheEdgesBy300Ms() {
        VidTrimmer trimmer = startTrimmer();
        for (int i = 0; i < 10; i++) trimmer.findViewById(R.id.start_plus).performClick();
        for (int i = 0; i < 10; i++) trimmer.findViewById(R.id.end_minus).performClick();
        trimmer.findViewById(R.id.start_minus).performClick();

        // Ten steps up take the start to 3000 ms, ten steps down take the end to 7000 ms, and one
        // step back leaves the start at 2700 ms, so the length is 7000 − 2700 = 4300 ms.
        Intent result = trim(trimmer);
        assertEquals(2700, result.getIntExtra("EXTRA_TRIM_START_POSITION", -1));
        assertEquals(4300, result.getIntExtra("EXTRA_TRIM_TIME", -1));
    }

    @Test
    public void aRangeShorterThanTheMinimumIsWidenedWhereThereIsRoom() {
        VidTrimmer trimmer = startTrimmer();
        RangeSeekBarView range = trimmer.findViewById(R.id.timeLineView);
        dragThumb(range, 1, 50f);
        dragThumb(range, 0, 45f);
        // Thumbs at 45% and 50% span only 4500 to 5000 ms; the trimmer is expected to keep the
        // start and return 1000 ms, so the end moves to 5500 ms.
        Intent result = trim(trimmer);
        assertEquals("the end moves later", 4500, result.getIntExtra("EXTRA_TRIM_START_POSITION", -1));
        assertEquals(1000, result.getIntExtra("EXTRA_TRIM_TIME", -1));

        trimmer = startTrimmer();
        dragThumb(trimmer.findViewById(R.id.timeLineView), 0, 95f);
        // From 9500 ms to the 10000 ms end there is no room to widen later, so the expected start
        // is 10000 − 1000 = 9000 ms.
        result = trim(trimmer);
        assertEquals("at the end of the video the start moves earlier", 9000, result.getIntExtra("EXTRA_TRIM_START_POSITION", -1));
        assertEquals(1000, result.getIntExtra("EXTRA_TRIM_TIME", -1));
    }

    @Test
    public void theDetailsScreenOpensOnTheRangeAndItsResultIsPassedOn() {
        VidTrimmer trimmer = startTrimmer();
        RangeSeekBarView range = trimmer.findViewById(R.id.timeLineView);
        dragThumb(range, 0, 20f);
        dragThumb(range, 1, 60f);
        shadowOf(trimmer).clickMenuItem(R.id.details);
        // The menu item starts the details screen for result; its intent is used to build that
        // screen and is checked below.
        Intent detailsIntent = shadowOf(trimmer).getNextStartedActivityForResult().intent;
        VidTrimmerOld details = Robolectric.buildActivity(VidTrimmerOld.class, detailsIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        details.findViewById(R.id.max_right_button).performClick();
        AndroidHost.screenshot(details, new File("target/screenshots/vid-trimmer-old.png"));
        details.findViewById(R.id.trim_button).performClick();
        // The details screen opens on the trimmer's 20% and 60%, that is 2000 and 6000 ms.
        assertEquals(2000, detailsIntent.getIntExtra("ARG_START_POS", -1));
        assertEquals(6000, detailsIntent.getIntExtra("ARG_END_POS", -1));

        // The two activities are built separately, so the details result is handed to the trimmer
        // explicitly. The trimmer must then finish and pass on that result: the length 4300 ms
        // differs from its own 4000 ms range.
        shadowOf(trimmer).receiveResult(detailsIntent, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        assertTrue(trimmer.isFinishing());
        Intent result = shadowOf(trimmer).getResultIntent();
        assertEquals(2000, result.getIntExtra("EXTRA_TRIM_START_POSITION", -1));
        assertEquals(4300, result.getIntExtra("EXTRA_TRIM_TIME", -1));
    }
}
