/*
 * Checks the two row buttons of ConvertReportActivity for one finished conversion. The primary
 * button shares the output file and the secondary one opens it. Each wraps the real intent as
 * EXTRA_INTENT of the started activity, with a FileProvider content Uri and a read grant. reportOn
 * builds a report around a single succeeded FileTask and lays out its RecyclerView by hand, so row
 * view holders exist before the buttons are clicked. When no application handles a file, the
 * activity is expected to show a toast and not fail.
 */
package com.galvolix.fmpegmediaconverter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.transfer.FileTask;

import com.galvolix.videocrop.R;
import com.galvolix.videocrop.TestMedia;

import ffmpeg.shell.CommandList;
import host.AndroidHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ConvertReportActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AndroidHost.install(app);
    }

    @Test
    public void aRowSharesAndOpensItsFileThroughTheFileProvider() throws Exception {
        File output = TestMedia.video(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "VideoCrop/done.mp4", 320, 240, 1);
        // An activity that accepts ACTION_SEND for any type is registered, so a send intent can
        // resolve to something in the shadow package manager.
        ComponentName sharer = new ComponentName("com.example.share", "com.example.share.Share");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(sharer);
        IntentFilter sends = new IntentFilter(Intent.ACTION_SEND);
        sends.addCategory(Intent.CATEGORY_DEFAULT);
        sends.addDataType("*/*");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(sharer, sends);

        RecyclerView list = reportOn(output);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.action_primary).performClick();
        // The started intent is only a wrapper, as a chooser is, so the send intent is unwrapped
        // from EXTRA_INTENT before it is checked.
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertShared(share.getParcelableExtra(Intent.EXTRA_STREAM), share);

        // Idling the looper lets work queued by the first click finish before the second button is
        // used.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.action_secondary).performClick();
        Intent open = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertShared(open.getData(), open);
    }

    @Test
    public void aFileThatNoAppOpensGetsAToast() throws Exception {
        File frame = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "frame.png");
        frame.getParentFile().mkdirs();
        Files.write(frame.toPath(), new byte[]{1, 2, 3});
        // With checkActivities on, starting an intent that no registered activity resolves throws,
        // and nothing handles a PNG here. The activity has to catch that and show no_app_found.
        shadowOf(app).checkActivities(true);

        reportOn(frame).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.action_secondary).performClick();
        assertEquals(app.getString(R.string.no_app_found), ShadowToast.getTextOfLatestToast());
    }

    /** The report on one converted file, laid out. */
    private RecyclerView reportOn(File output) {
        // An empty command and a duration of 1000 are enough here. The state is forced to SUCCESS
        // so the row stands for a finished conversion.
        FileTask task = FileTask.create(new CommandList.CommandBuilder().build(), output.getPath(), 1000);
        task.state = FileTask.TaskState.SUCCESS;
        ConvertReportActivity report = Robolectric.buildActivity(ConvertReportActivity.class,
                ConvertReportActivity.newIntent(app, new FileTask[]{task}, "banner")).setup().get();
        RecyclerView list = report.findViewById(R.id.recycler_view);
        // RecyclerView creates view holders only during layout. Without this measure and layout at
        // 320 by 400, findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 320, 400);
        return list;
    }

    private void assertShared(Uri uri, Intent intent) throws Exception {
        // Both intents must use the authority made of the package name plus ".fileprovider".
        assertEquals(app.getPackageName() + ".fileprovider", uri.getAuthority());
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Opening the Uri through the ContentResolver proves that it maps back to the real file,
        // which has a nonzero size.
        assertTrue("the Uri opens the file", app.getContentResolver().openFileDescriptor(uri, "r").getStatSize() > 0);
    }
}
