/*
 * Robolectric tests for AVConfigActivity and AVUpdateConfigActivity, which show and edit
 * conversion settings passed in as intent extras. The first test runs the whole edit round trip:
 * open the editor for a result, change quality and frame rate, and hand the result back. It then
 * saves and reads the settings JSON. The other tests check that the bitrate mode follows the sound
 * format, and that a missing media type or an empty frame rate is refused with a toast.
 */
package com.galvolix.audiovideoconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.galvolix.videocrop.R;

import host.AndroidHost;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AVConfigActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AndroidHost.install(app);
    }

    /**
     * Extras for a video configuration with media type 1; the last test also copies them into the
     * editor's intent.
     */
    private static Intent videoSettings() {
        return new Intent(RuntimeEnvironment.getApplication(), AVConfigActivity.class)
                .putExtra("ARG_MEDIA_TYPE", 1)
                .putExtra("ARG_VIDEO_FORMAT", "mp4").putExtra("ARG_VIDEO_CODEC", "h264")
                .putExtra("ARG_VIDEO_FRAME_SIZE", "640x360").putExtra("ARG_ORIGINAL_VIDEO_FRAME_SIZE", "640x360")
                .putExtra("ARG_VIDEO_FRAME_RATE", "25").putExtra("ARG_VIDEO_QUALITY", "high")
                .putExtra("ARG_AUDIO_FORMAT", "aac");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void videoSettingsAreEditedAndReturned() throws Exception {
        AVConfigActivity config = Robolectric.buildActivity(AVConfigActivity.class, videoSettings()).setup().get();
        assertEquals("mp4", text(config, R.id.videoFormat));
        // The quality extra high is shown in upper case.
        assertEquals("HIGH", text(config, R.id.quality));
        // Save stays hidden until the settings change.
        assertEquals(View.GONE, config.findViewById(R.id.saveButton).getVisibility());

        config.findViewById(R.id.editButton).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(config).getNextStartedActivityForResult();
        // The edit button opens the editor for a result with request code 100.
        assertEquals(100, edit.requestCode);
        // The editor opens on the intent the config activity started; position 2 in the quality
        // spinner comes back as LOW below.
        AVUpdateConfigActivity update = Robolectric.buildActivity(AVUpdateConfigActivity.class, edit.intent).setup().get();
        ((Spinner) update.findViewById(R.id.sp_quality)).setSelection(2);
        ((EditText) update.findViewById(R.id.et_frame_rate)).setText("15");
        shadowOf(Looper.getMainLooper()).idle();
        // Writes an image of the editor to a file under target/screenshots.
        AndroidHost.screenshot(update, new File("target/screenshots/av-update-config.png"));
        update.findViewById(R.id.btn_apply).performClick();
        assertTrue(update.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(update).getResultCode());

        // The editor's result intent is delivered to the config activity as its activity result.
        shadowOf(config).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(update).getResultIntent());
        assertEquals("LOW", text(config, R.id.quality));
        // Quality now reads LOW and Save has appeared, because the settings changed.
        assertEquals(View.VISIBLE, config.findViewById(R.id.saveButton).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        AndroidHost.screenshot(config, new File("target/screenshots/av-config.png"));
        config.findViewById(R.id.saveButton).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(config).getResultCode());
        // The saved settings come back as a JSON string in the data of the result intent.
        JSONObject settings = new JSONObject(shadowOf(config).getResultIntent().getDataString());
        JSONObject video = settings.getJSONObject("video_info");
        assertEquals("mp4", video.getString("format"));
        assertEquals("LOW", video.getString("quality"));
        // The 15 typed as text is stored as the decimal value 15.0.
        assertEquals("15.0", video.getString("frame_rate"));
        assertEquals("aac", settings.getJSONObject("audio_info").getString("format"));
    }

    @Test
    public void theBitrateModeIsOneTheSoundFormatOffers() {
        Intent mp3 = new Intent(app, AVConfigActivity.class).putExtra("ARG_MEDIA_TYPE", 2)
                .putExtra("ARG_AUDIO_FORMAT", "mp3").putExtra("ARG_BITRATE_MODE", "VBR");
        AVConfigActivity config = Robolectric.buildActivity(AVConfigActivity.class, mp3).setup().get();
        // mp3 keeps the requested VBR and labels the field with strquality.
        assertEquals("VBR", text(config, R.id.bitrateMode));
        assertEquals(app.getString(R.string.strquality), text(config, R.id.bitrateLabel));

        Intent aac = new Intent(app, AVConfigActivity.class).putExtra("ARG_MEDIA_TYPE", 2)
                .putExtra("ARG_AUDIO_FORMAT", "aac").putExtra("ARG_BITRATE_MODE", "vbr");
        config = Robolectric.buildActivity(AVConfigActivity.class, aac).setup().get();
        // aac shows CBR instead of the requested vbr and labels the field with strbitrate.
        assertEquals("CBR", text(config, R.id.bitrateMode));
        assertEquals(app.getString(R.string.strbitrate), text(config, R.id.bitrateLabel));
    }

    @Test
    public void anUnknownMediaTypeOrAMissingFrameRateIsRefused() {
        AVConfigActivity none = Robolectric.buildActivity(AVConfigActivity.class, new Intent(app, AVConfigActivity.class)).setup().get();
        // An intent without ARG_MEDIA_TYPE closes the activity at once and shows the
        // media_type_error toast.
        assertTrue(none.isFinishing());
        assertEquals(app.getString(R.string.media_type_error), ShadowToast.getTextOfLatestToast());

        Intent edit = new Intent(app, AVUpdateConfigActivity.class).putExtras(videoSettings()).putExtra("ARG_MEDIA_TYPE", 1);
        AVUpdateConfigActivity update = Robolectric.buildActivity(AVUpdateConfigActivity.class, edit).setup().get();
        ((EditText) update.findViewById(R.id.et_frame_rate)).setText("");
        // With the frame rate emptied, apply is refused: the editor stays open and the toast names
        // the range 1.0 to 30.0.
        update.findViewById(R.id.btn_apply).performClick();
        assertFalse(update.isFinishing());
        assertEquals(app.getString(R.string.invalid_frame_rate_message, "1.0", "30.0"), ShadowToast.getTextOfLatestToast());
    }
}
