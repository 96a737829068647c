/*
 * Exercises the crop screen on a real 640x360, 10 s mp4. It waits for the box the screen places
 * once the video is read, switches through the aspect buttons checking each box, then checks what
 * the crop button hands to TranscodeActivity. A second test feeds a file that is not a video and
 * checks that the error dialog's button closes the screen. The box appears only after background
 * work, so each step polls with TestMedia.waitFor instead of idling once.
 */
package com.galvolix.videocrop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.galvolix.videocrop.R;
import com.galvolix.videocrop.TestMedia;

import host.AndroidHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AndroidHost.install(app);
    }

    /** Started as TrimCropMediatorActivity starts it for a crop without a trim. */
    private CropActivity startCrop(File video) {
        // -1 for both times and need_cut false mean no trim; the crop test's last two asserts show
        // these become the video's start and end.
        Intent intent = new Intent(app, CropActivity.class).putExtra("st_time", -1).putExtra("end_time", -1)
                .putExtra("need_cut", false).setData(Uri.parse(video.getPath()));
        return Robolectric.buildActivity(CropActivity.class, intent).setup().get();
    }

    private static Rect selectAspect(CropActivity crop, int buttonId) {
        // Cleared first so that the wait sees the box for the new aspect; otherwise it would
        // return at once with the previous one.
        crop.faceHighlight = null;
        crop.findViewById(buttonId).performClick();
        TestMedia.waitFor(() -> crop.faceHighlight != null);
        return crop.faceHighlight.getCropRect();
    }

    @Test
    public void eachAspectPlacesABoxOfItsShapeAndCropHandsOnTheSourceRectangle() {
        File video = TestMedia.video(app.getExternalFilesDir(null), "ten.mp4", 640, 360, 10);
        CropActivity crop = startCrop(video);
        TestMedia.waitFor(() -> crop.faceHighlight != null);

        Rect square = crop.faceHighlight.getCropRect();
        // The fixed-aspect boxes are centred and span 288 px, 80% of the 360 px height, on their
        // long side. The square starts at x (640-288)/2 = 176 and y (360-288)/2 = 36, and the 16:9
        // box is 288x162 at y (360-162)/2 = 99.
        assertEquals(new Rect(176, 36, 464, 324), square);
        assertEquals(new Rect(176, 72, 464, 288), selectAspect(crop, R.id.btn_aspect_4));
        assertEquals(new Rect(176, 99, 464, 261), selectAspect(crop, R.id.btn_aspect_16));
        assertEquals(new Rect(239, 36, 401, 324), selectAspect(crop, R.id.btn_aspect_9));
        assertEquals(new Rect(176, 84, 464, 276), selectAspect(crop, R.id.btn_aspect_3));
        assertEquals("free: the frame less 10% on each side", new Rect(64, 36, 576, 324), selectAspect(crop, R.id.btn_aspect_none));
        // The square is chosen again so that the screenshot and the crop both use it, matching the
        // crop_rect checked below.
        selectAspect(crop, R.id.btn_aspect_1);
        AndroidHost.screenshot(crop, new File("target/screenshots/crop.png"));

        crop.findViewById(R.id.btn_crop).performClick();
        Intent transcode = shadowOf(crop).getNextStartedActivity();
        assertEquals(TranscodeActivity.class.getName(), transcode.getComponent().getClassName());
        assertEquals(640, transcode.getIntExtra("vid_w", 0));
        assertEquals(360, transcode.getIntExtra("vid_h", 0));
        assertEquals(new RectF(176, 36, 464, 324), transcode.getParcelableExtra("crop_rect"));
        assertEquals(video.getPath(), transcode.getData().getPath());
        assertEquals("no start given: the video's start", 0, transcode.getIntExtra("st_time", -1));
        // A 100 ms tolerance allows for the encoded length differing slightly from 10 s.
        assertEquals("no end given: the video's end", 10000, transcode.getIntExtra("end_time", -1), 100);
    }

    @Test
    public void anUnreadableFileGetsTheErrorDialogWhichClosesTheScreen() throws Exception {
        File notAVideo = new File(app.getExternalFilesDir(null), "notes.mp4");
        Files.write(notAVideo.toPath(), "no video here".getBytes());
        CropActivity crop = startCrop(notAVideo);
        // The dialog comes after the read fails off the main thread, so the test polls for it.
        TestMedia.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);

        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.crop__error_no_extras), ((TextView) error.findViewById(android.R.id.message)).getText().toString());
        error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs whatever the button click queued on the main looper before checking that the screen
        // is finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(crop.isFinishing());
    }
}
