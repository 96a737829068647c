/*
 * Runs real ffmpeg conversions end to end through MultiConvertActivity and MultiConvertService.
 * startConversion starts the activity for result with a one-process list, the way a caller would,
 * and builds the activity from that intent. It then builds the service from the next started
 * service intent and delivers its first start command. Tests wait for the activity to finish or
 * the service to stop. They then read the FileTasks in the report intent's "ff_processes" array,
 * probe the output file, and check the finish notification. The service controller is kept in a
 * field so tearDown can destroy it.
 */
package com.galvolix.fmpegmediaconverter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Parcelable;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.transfer.FileTask;

import com.galvolix.easypermissionsrequest.PermissionsRequestActivity;
import com.galvolix.fmpegmediaconverter.service.MultiConvertService;
import com.galvolix.videocrop.R;
import com.galvolix.videocrop.TestMedia;

import ffmpeg.shell.CommandList;
import host.AndroidHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MultiConvertActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<MultiConvertService> service;
    private File movies;

    @Before
    public void setUp() {
        AndroidHost.install(app);
        // Both media permissions are granted and requiredPermissions is narrowed to video, so a
        // check through PermissionsRequestActivity finds nothing missing.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        PermissionsRequestActivity.requiredPermissions = new String[]{Manifest.permission.READ_MEDIA_VIDEO};
        movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
    }

    @After
    public void tearDown() {
        // The controller is still null if a test failed before startConversion reached the
        // service.
        if (service != null) service.destroy();
    }

    /** The command TranscodeActivity builds for a 640x360 video cropped to 360x360 and cut to 3 s. */
    private static CommandList cropCommand(File in, File out, int seconds) {
        // The crop 360:360:140:0 keeps a centred square: (640 − 360) / 2 = 140 pixels are cut from
        // each side. atempo=1.0 leaves the audio speed as it is, and -t sets the output length in
        // seconds.
        return new CommandList.CommandBuilder()
                .addThreadOptions()
                .addOptionValue("-ss", "00:00:00.00")
                .addOptionValue("-i", in.getPath())
                .addOptionValue("-filter_complex", "[0:a]atempo=1.0[a];[0:v]crop=360:360:140:0[v]")
                .addOptionValue("-map", "[v]")
                .addOptionValue("-map", "[a]")
                .addOptionValue("-vcodec", "h264").addOptionValue("-crf", "25").addOptionValue("-preset", "superfast")
                .addOptionValue("-acodec", "aac").addOptionValue("-b:a", "128k")
                .addOptionValue("-r", "25")
                .addOptionValue("-t", String.valueOf(seconds))
                .addMetadata("clip", "VideoCrop", "VideoCrop")
                .addFlag(out.getPath(), true)
                .build();
    }

    /** MultiConvertActivity started as TranscodeActivity starts it, and the service it starts. */
    private MultiConvertActivity startConversion(CommandList command, File out, int lengthMs) {
        AppCompatActivity caller = Robolectric.setupActivity(AppCompatActivity.class);
        caller.startActivityForResult(MultiConvertActivity.newIntent(caller, AppCompatActivity.class, R.drawable.ic_logo,
                "banner", "interstitial",
                MultiConvertActivity.ProcessListBuilder.create().addProcess(command, out.getPath(), lengthMs, "VideoCrop")), 12002);
        MultiConvertActivity activity = Robolectric.buildActivity(MultiConvertActivity.class,
                shadowOf(caller).getNextStartedActivityForResult().intent).setup().get();
        // Start id 1 belongs to this first command. The cancel test later hands the service a
        // second command with start id 2.
        service = Robolectric.buildService(MultiConvertService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        return activity;
    }

    private static List<FileTask> tasksOf(Intent report) {
        List<FileTask> tasks = new ArrayList<>();
        // Each element of the parcelable array is cast to FileTask, so the report must put only
        // FileTasks under "ff_processes".
        for (Parcelable task : report.getParcelableArrayExtra("ff_processes")) tasks.add((FileTask) task);
        return tasks;
    }

    @Test
    public void theConversionWritesThePlayableFileAndTheReportListsIt() {
        File video = TestMedia.video(app.getExternalFilesDir(null), "ten.mp4", 640, 360, 10);
        File out = new File(movies, "VideoCrop/cropped.mp4");
        MultiConvertActivity activity = startConversion(cropCommand(video, out, 3), out, 3000);

        // The activity finishes only once the batch is over, after it has started the report
        // screen.
        TestMedia.waitFor(activity::isFinishing);

        Intent report = shadowOf(activity).getNextStartedActivity();
        List<FileTask> tasks = tasksOf(report);
        assertEquals(1, tasks.size());
        assertEquals(FileTask.TaskState.SUCCESS, tasks.get(0).state);
        File written = new File(tasks.get(0).path);
        assertEquals(out.getPath(), written.getPath());
        assertEquals("360", TestMedia.probe(written, "width"));
        assertEquals("360", TestMedia.probe(written, "height"));
        // The 10 s source is cut to 3 s. A tolerance of 0.1 s allows for the container's rounding
        // of the duration.
        assertEquals(3.0, Double.parseDouble(TestMedia.probe(written, "duration")), 0.1);
        // Progress is counted in the same milliseconds as the 3000 passed in as the length, so a
        // finished task reads exactly 3000.
        assertEquals("the progress reads complete", 3000, tasks.get(0).progress);
        // The test expects the finish notification under id 1. The last intent saved in its
        // PendingIntent is the report, and it must carry the same final progress.
        Notification done = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        Intent[] fromNotification = shadowOf(done.contentIntent).getSavedIntents();
        assertEquals("so does the finish notification's report", 3000, tasksOf(fromNotification[fromNotification.length - 1]).get(0).progress);

        ConvertReportActivity reportScreen = Robolectric.buildActivity(ConvertReportActivity.class, report).setup().get();
        RecyclerView list = reportScreen.findViewById(R.id.recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        // The screenshot is written under target/screenshots and is not compared against anything.
        AndroidHost.screenshot(reportScreen, new File("target/screenshots/convert-report.png"));
    }

    @Test
    public void cancellingStopsFfmpegAndDeletesThePartialFile() {
        File video = TestMedia.video(app.getExternalFilesDir(null), "long.mp4", 640, 360, 60);
        File out = new File(movies, "VideoCrop/slow.mp4");
        // -re makes ffmpeg read its input at native speed, so the 60 s clip takes about a minute.
        // That leaves time to cancel part way through.
        CommandList slow = new CommandList.CommandBuilder()
                .addArg("-re")
                .addOptionValue("-i", video.getPath())
                .addOptionValue("-vcodec", "h264")
                .addFlag(out.getPath(), true)
                .build();
        List<Integer> progress = new ArrayList<>();
        MultiConvertActivity activity = startConversion(slow, out, 60000);
        // The listener is added after the service has started, so only later progress calls are
        // recorded.
        MultiConvertService.addListener(new ProgressRecorder(progress));
        TestMedia.waitFor(() -> !progress.isEmpty() && progress.get(progress.size() - 1) > 0);
        // A last percent above 0 and below 100 proves the cancel happens mid-run, while there is a
        // partial file to delete.
        assertTrue(progress.get(progress.size() - 1) < 100);

        activity.findViewById(R.id.action_button).performClick();
        // Robolectric does not deliver the service intent started by the cancel button, so it is
        // passed to the running service by hand.
        service.get().onStartCommand(shadowOf(app).getNextStartedService(), 0, 2);
        TestMedia.waitFor(() -> !MultiConvertService.isRunning());

        // After a cancel the partial output must be gone, and the activity must stay open instead
        // of finishing as it does after a completed batch.
        assertFalse(out.exists());
        assertFalse(activity.isFinishing());
    }

    /**
     * Records each percent and checks it against the task's own fields. Every other callback is
     * deliberately left empty.
     */
    private static class ProgressRecorder implements MultiConvertService.ProcessListener {
        private final List<Integer> progress;

        ProgressRecorder(List<Integer> progress) {
            this.progress = progress;
        }

        @Override public void onProgressChanged(FileTask process, int percent) {
            progress.add(percent);
            // For example, progress 15000 of a duration of 60000 must give 15000 × 100 / 60000 =
            // 25.
            assertEquals("percent of the expected length that ffmpeg's time= reached", process.progress * 100 / process.duration, percent);
        }
        @Override public void onProcessesAdded(List<FileTask> processes) { }
        @Override public void onBatchStarted(List<FileTask> processList) { }
        @Override public void onProcessChanged(FileTask current, FileTask started) { }
        @Override public void onProcessFinished(FileTask finished) { }
        @Override public void onProcessCancelled(FileTask process) { }
        @Override public void onProcessFailed(FileTask process) { }
        @Override public void onProcessStopped(FileTask cancelled) { }
        @Override public void onServiceStopped(Exception problem, List<FileTask> processList) { }
    }
}
