/*
 * Checks the export screen end to end. The screen starts as it would after a 3-7 s trim and a
 * 360x360 box, then exports with either the default or altered settings. The test inspects the
 * ffmpeg argument list handed to MultiConvertActivity inside a FileTask. The defaults test also
 * runs that converter and its service on the real file and probes the result with ffprobe. setUp
 * gives each test its own 10 s 640x360 clip and the read permission.
 */
package com.galvolix.videocrop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.Spinner;

import app.transfer.FileTask;

import com.galvolix.fmpegmediaconverter.activity.MultiConvertActivity;
import com.galvolix.fmpegmediaconverter.service.MultiConvertService;
import com.galvolix.videocrop.R;
import com.galvolix.videocrop.TestMedia;

import host.AndroidHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TranscodeActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private File video;

    @Before
    public void setUp() {
        AndroidHost.install(app);
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        video = TestMedia.video(app.getExternalFilesDir(null), "ten.mp4", 640, 360, 10);
    }

    /** Started as CropActivity starts it after a trim to 3-7 s and a 360x360 box at x 140. */
    private TranscodeActivity startTranscode() {
        Intent intent = new Intent(app, TranscodeActivity.class).putExtra("vid_w", 640).putExtra("vid_h", 360)
                .putExtra("crop_rect", new RectF(140, 0, 500, 360))
                .putExtra("st_time", 3000).putExtra("end_time", 7000).putExtra("need_cut", true)
                .setData(Uri.parse(video.getPath()));
        TranscodeActivity transcode = Robolectric.buildActivity(TranscodeActivity.class, intent).setup().get();
        // The speed spinner's adapter is set after setup returns, so its presence marks the screen
        // as ready.
        TestMedia.waitFor(() -> ((Spinner) transcode.findViewById(R.id.spinnerSpeed)).getAdapter() != null);
        return transcode;
    }

    /** Export, name the output, and return what is handed to MultiConvertActivity. */
    private static ShadowActivity.IntentForResult export(TranscodeActivity transcode) {
        transcode.findViewById(R.id.btnExport).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult convert = shadowOf(transcode).getNextStartedActivityForResult();
        assertEquals(MultiConvertActivity.class.getName(), convert.intent.getComponent().getClassName());
        assertTrue(transcode.isFinishing());
        return convert;
    }

    private static FileTask taskOf(Intent convert) {
        // Only the first task of the list is read; these exports make one.
        return (FileTask) convert.getParcelableArrayExtra("ARG_MULTI_PROCESS_LIST")[0];
    }

    @Test
    public void theDefaultsKeepTheSoundAndTheCutAndMakeAPlayableMp4() {
        TranscodeActivity transcode = startTranscode();
        ShadowActivity.IntentForResult convert = export(transcode);
        assertEquals(12002, convert.requestCode);
        FileTask task = taskOf(convert.intent);
        // Joined with spaces so pieces can be matched as substrings, and each assert prints the
        // whole command on failure.
        String command = String.join(" ", (List<String>) task.command.getArgs());

        assertTrue(command, command.startsWith("-y -threads "));
        // The start of 3000 ms becomes -ss 00:00:03.00 before the input, and the length
        // (7000-3000)/1000 = 4.0 s becomes -t 4.0.
        assertTrue(command, command.contains(" -ss 00:00:03.00 -i " + video.getPath() + " "));
        // crop takes width:height:x:y from RectF(140, 0, 500, 360): 500-140 = 360 wide and 360
        // high, at x 140 and y 0.
        assertTrue(command, command.contains(" -filter_complex [0:v]crop=360.0:360.0:140.0:0.0[v] -map [v] -map 0:a "));
        assertTrue(command, command.contains(" -vcodec h264 ") && command.contains(" -profile:v baseline "));
        assertTrue(command, command.contains(" -acodec aac -b:a 192k -r 1.0*25 -t 4.0 "));
        // The output goes to a VID- name inside VideoCrop in the public Movies directory.
        assertTrue(command, task.path.startsWith(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "VideoCrop/VID-").getPath()));
        assertTrue(command, command.endsWith(" -strict experimental " + task.path));
        assertEquals("the expected length", 4000, task.duration);

        MultiConvertActivity converter = Robolectric.buildActivity(MultiConvertActivity.class, convert.intent).setup().get();
        // The service is built from the intent the converter started, then created and given one
        // start command. The wait below lasts until the converter finishes after the real ffmpeg
        // run.
        ServiceController<MultiConvertService> service = Robolectric.buildService(MultiConvertService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        TestMedia.waitFor(converter::isFinishing);
        service.destroy();

        File output = new File(task.path);
        assertEquals("360", TestMedia.probe(output, "width"));
        assertEquals("360", TestMedia.probe(output, "height"));
        // The probed file must be the 360x360 crop and last 4 s within 0.1 s.
        assertEquals(4.0, Double.parseDouble(TestMedia.probe(output, "duration")), 0.1);
    }

    @Test
    public void eachSettingGoesIntoTheCommand() {
        TranscodeActivity transcode = startTranscode();
        ((Spinner) transcode.findViewById(R.id.spinnerFormat)).setSelection(1);
        ((Spinner) transcode.findViewById(R.id.spinnerQuality)).setSelection(2);
        ((Spinner) transcode.findViewById(R.id.spinnerFrameRate)).setSelection(2);
        ((Spinner) transcode.findViewById(R.id.spinnerRotation)).setSelection(1);
        ((Spinner) transcode.findViewById(R.id.spinnerSpeed)).setSelection(6);
        // Tapping the row toggles its checkbox.
        transcode.findViewById(R.id.linearRemoveMainAudio).performClick();
        assertTrue(((CheckBox) transcode.findViewById(R.id.chkRemoveMainAudio)).isChecked());

        FileTask task = taskOf(export(transcode).intent);
        String command = String.join(" ", (List<String>) task.command.getArgs());

        // The chosen speed is twice normal. The crop feeds transpose=1 from the rotation choice,
        // then setpts=(1.0/2.0)*PTS halves every timestamp, and the rotate tag is reset to 0.
        assertTrue(command, command.contains(" -filter_complex [0:v]crop=360.0:360.0:140.0:0.0[cropped];[cropped]transpose=1[v1];[v1]setpts=(1.0/2.0)*PTS[v] -map [v] -metadata:s:v:0 rotate=0 "));
        assertFalse("no sound is mapped", command.contains("0:a") || command.contains("-acodec"));
        // The chosen format, quality and frame rate show up as libvpx with -crf 45, a .webm path,
        // and a frame rate of 30 scaled by the speed 2.0.
        assertTrue(command, command.contains(" -vcodec libvpx -crf 45 ") && command.contains(" -r 2.0*30 "));
        assertTrue("the 4 s cut lasts 2 s at twice the speed: " + command, command.contains(" -t 2.0 "));
        assertTrue(command, task.path.endsWith(".webm"));
        assertEquals("the length played at twice the speed", 2000, task.duration);
    }
}
