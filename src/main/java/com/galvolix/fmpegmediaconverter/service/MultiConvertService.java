/*
 * Runs a queue of ffmpeg conversion tasks as an Android service. Start intents deliver up to ten
 * FileTask parcels, which are stored in static lists, given fresh ids and converted one at a time
 * on a dedicated worker thread with its own Looper. The worker's ProcessHandler takes the next
 * task, reserves its output path through the media store on Android 10 and later, and runs the
 * command through FfmpegManager; the ShellCallback turns ffmpeg output into progress and a result.
 * Events reach the main thread as Message codes on uiHandler, which updates a foreground
 * notification, calls the registered ProcessListeners and asks the worker for the next task.
 * Cancel intents, an empty queue or a startup error end in MSG_SERVICE_STOPPED, whose handler
 * calls shutdown to stop the worker, post a report notification and stop the service. The shared
 * state is static, is mostly touched inside blocks synchronized on one lock object, and can be
 * read from outside through isRunning, getBatchProcesses and getArg.
 */
package com.galvolix.fmpegmediaconverter.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.galvolix.easypermissionsrequest.PermissionsRequestActivity;
import com.galvolix.fmpegmediaconverter.activity.ConvertReportActivity;
import com.galvolix.fmpegmediaconverter.activity.MultiConvertActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.log.Logger;
import app.media3.AlertPlayer;
import app.media3.MediaFileUtils;
import app.transfer.FileTask;
import app.transfer.FileTaskExt;
import res.Ids;
import res.Layouts;
import res.Strings;
import ffmpeg.shell.CommandList;
import ffmpeg.shell.FfmpegManager;
import ffmpeg.shell.ShellCallback;
import app.sdk.FileUriHelper;
import app.sdk.SdkFeatureFlags;

/**
 * onBind returns null, so clients drive the service only with intents such as those from
 * convertIntent and cancelIntent, and they observe it through the static listener list.
 */
public class MultiConvertService extends Service {

    /**
     * Every callback here runs on the main looper: each is called from onStartCommand, from
     * uiHandler, or from notify methods that post to uiHandler when they are invoked on another
     * thread.
     */
    public interface ProcessListener {
        /**
         * Receives a subList view of batchProcesses that holds only the tasks accepted from a
         * convert intent that arrived while a batch was already running.
         */
        void onProcessesAdded(List<FileTask> processes);
        /**
         * Called once per startProcessing, after the worker thread has finished its setup and
         * before the first task is requested; the argument is the live static batch list.
         */
        void onBatchStarted(List<FileTask> processList);
        /**
         * current is the last entry in finishedProcesses, or null before any task has been
         * recorded there, and started is the task whose ffmpeg process has just begun.
         */
        void onProcessChanged(FileTask current, FileTask started);
        void onProcessFinished(FileTask finished);
        void onProcessCancelled(FileTask process);
        void onProcessFailed(FileTask process);
        /**
         * percent is an int from 0 to 100 computed by parseProgressLine; the task's progress field
         * holds elapsed milliseconds.
         */
        void onProgressChanged(FileTask process, int percent);
        void onProcessStopped(FileTask cancelled);
        /**
         * problem is null on a normal end, or the exception carried by MSG_SERVICE_STOPPED
         * (invalid command list, ffmpeg setup failure, missing storage permission); each listener
         * gets its own copy of the batch list.
         */
        void onServiceStopped(Exception problem, List<FileTask> processList);
    }

    /**
     * Intent extra keys. The process list, parent class and notification icon keys are read in
     * handleIntent; the launcher icon and banner keys are read from serviceArgs when the finish
     * notification is built.
     */
    private static final String ARG_MULTI_PROCESS_LIST = "ARG_MULTI_PROCESS_LIST";
    private static final String ARG_MULTI_PROCESS_ID = "ARG_MULTI_PROCESS_ID";
    private static final String ARG_MULTI_PARENT_CLASS = "ARG_MULTI_PARENT_CLASS";
    private static final String ARG_MULTI_NOTIF_ICON_ID = "ARG_MULTI_NOTIF_ICON_ID";
    private static final String ARG_LAUNCHER_ICON = "ARG_LAUNCHER_ICON";
    private static final String ARG_BANNER_ID = "ARG_BANNER_ID";
    /**
     * Actions dispatched in handleIntent; any other action only stops the service, and only when
     * no batch is running.
     */
    private static final String ACTION_CANCEL_PROCESS = "MultiConvertService.ACTION_CANCEL_PROCESS";
    private static final String ACTION_CANCEL_ALL = "MultiConvertService.ACTION_CANCEL_ALL";
    private static final String ACTION_CONVERT = "MultiConvertService.ACTION_CONVERT";
    /**
     * Upper bound on batchProcesses, so it also counts tasks accepted earlier in the same batch,
     * not only the ones in one intent.
     */
    private static final int MAX_PROCESS_COUNT = 10;
    /**
     * The progress channel is created with high importance and the finish channel with default
     * importance in ensureNotificationChannel.
     */
    private static final String PROGRESS_CHANNEL_ID = "com.galvolix.fmpegmediaconverter.PROGRESS_CHANNEL_ID";
    private static final String FINISH_CHANNEL_ID = "com.galvolix.fmpegmediaconverter.FINISH_CHANNEL_ID";

    /**
     * MSG_RUN_COMMAND has two meanings: on the worker's ProcessHandler it asks for the next task
     * to be started, and on uiHandler it reports that ffmpeg has started the current one.
     */
    private static final int MSG_RUN_COMMAND = 1;
    private static final int MSG_PROGRESS_CHANGED = 2;
    private static final int MSG_PROCESS_CANCELED = 3;
    private static final int MSG_PROCESS_FINISHED = 4;
    private static final int MSG_PROCESS_FAILED = 5;
    private static final int MSG_PROCESS_STOPPED = 6;
    private static final int MSG_SERVICE_STOPPED = 7;

    /**
     * The task being converted. The worker takes it from queue, the ffmpeg callbacks require it to
     * be RUNNING, and cancel and stop clear it, so a null or non-RUNNING value makes late ffmpeg
     * events be ignored.
     */
    private static FileTask currentProcess;
    /**
     * Extras of the convert intent that started a batch, plus the cached icon and parent-class
     * values; it is static so getArg can read it from outside the service.
     */
    private static Bundle serviceArgs;
    /**
     * Static and compared by identity; shutdown clears it, so listeners must register again for
     * each batch.
     */
    private static final List<ProcessListener> listeners = new ArrayList();
    /**
     * batchProcesses holds every accepted task of the batch, queue holds the pending ones in FIFO
     * order, and finishedProcesses holds the records added when a task fails, is cancelled or is
     * marked at stop.
     */
    private static final List<FileTask> batchProcesses = new ArrayList();
    private static final List<FileTask> queue = new ArrayList();
    private static final List<FileTask> finishedProcesses = new ArrayList();
    /**
     * True from startProcessing until shutdown; most intent branches use it to choose between
     * starting a batch, extending it or stopping the service.
     */
    private static boolean running = false;

    private static final String mimeType3gp = "video/3gpp";
    /**
     * Lowercased once so it can be matched against lowercased ffmpeg output lines.
     */
    private static final String noSpaceMessage = "No space left on device".toLowerCase();
    /**
     * Static switch read by playFinishAlert; when false, no alert is played at the end of a batch.
     */
    private static boolean cleanupEnabled = true;

    private Handler workerHandler;
    /**
     * AlertPlayer used for the finish alert; ensureCleaner creates it on first use.
     */
    private AlertPlayer cleaner;
    private FfmpegManager ffmpeg;
    private RemoteViews notificationView;
    private NotificationCompat.Builder notificationBuilder;
    private NotificationManager notificationManager;

    /**
     * Resolved by name from the ic_launcher mipmap; 0 when that resource is absent.
     */
    private int launcherIcon;
    private int notifIconId;

    /**
     * Set by cancel-all and reset by startProcessing; while it is true, the ffmpeg callbacks,
     * handleSuccess, handleFailure and the worker skip further work.
     */
    private boolean cancelled;
    /**
     * Held from startProcessing until shutdown, or released by the stop paths in handleIntent.
     */
    private PowerManager.WakeLock wakeLock;

    /**
     * Guards the task lists, the notification state and the startup handshake between
     * startProcessing and workerLoop.
     */
    private final Object lock = new Object();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Handshake flag: startProcessing sets it true and waits while it stays true; workerLoop sets
     * it false once the worker handler exists or FfmpegManager has failed.
     */
    private boolean workerReady = false;
    private boolean noSpaceError;
    /**
     * Last percent drawn in the notification, reset to -1 when a task starts; a value of 100 makes
     * a cancel request for the current task be ignored.
     */
    private int lastProgress = -1;
    private Thread workerThread;
    /**
     * The running ffmpeg OS process, handed over in onStart; cancel and shutdown destroy it.
     */
    private Process ffmpegProcess;
    private Class parentClass;

    /**
     * Time of the last accepted progress update; -1 lets the next progress line through the
     * one-second throttle at once.
     */
    private long lastUpdateTime = -1;
    /**
     * True once startForeground has succeeded; it decides between startForeground and a plain
     * notify, and whether the notification builder is rebuilt.
     */
    private boolean foregroundStarted = false;

    /**
     * Fallback posted from onCreate on Android O and later; it posts the start notification only
     * if nothing has done so yet.
     */
    private final Runnable startForegroundTask = new Runnable() {
        @Override
        public void run() {
            if (!foregroundStarted) {
                showStartNotification();
            }
        }
    };

    /**
     * Receives ffmpeg events. Each one first checks that a RUNNING current task exists and that no
     * cancel-all happened, so events from a process that was already cancelled or replaced are
     * dropped.
     */
    private final ShellCallback ffmpegListener = new ShellCallback() {

        @Override
        public void onStart(Process process) {
            // Resetting the throttle lets the first progress line of this task update the
            // notification at once.
            lastUpdateTime = -1;
            if (currentProcess == null || (currentProcess.state != FileTask.TaskState.RUNNING) || cancelled) {
                return;
            }
            // Stored so cancelCurrentProcess and shutdown can destroy the process.
            ffmpegProcess = process;
            Message msg = Message.obtain();
            msg.what = MSG_RUN_COMMAND;
            msg.obj = FileTask.copy(currentProcess);
            uiHandler.sendMessage(msg);
        }

        @Override
        public void onOutput(String output) {
            // Every line is logged, including the ones dropped by the checks below.
            Logger.debug("FFmpegShell", output);
            if (currentProcess == null || (currentProcess.state != FileTask.TaskState.RUNNING) || cancelled || TextUtils.isEmpty(output) || TextUtils.isEmpty(output.trim())) {
                return;
            }
            // Any output line containing the no-space text marks the task, so a later non-zero
            // exit is recorded as NO_LEFT_SPACE_ERROR instead of FAIL.
            if (output.toLowerCase().contains(noSpaceMessage)) {
                noSpaceError = true;
            }
            parseProgressLine(output);
        }

        @Override
        public void onFinish(int resultCode) {
            lastUpdateTime = -1;
            if (currentProcess == null || (currentProcess.state != FileTask.TaskState.RUNNING) || cancelled) {
                return;
            }
            // Exit code 0 counts as success; any other code goes through handleFailure, which also
            // deletes the partial output.
            if (resultCode == 0) {
                handleSuccess();
            } else {
                handleFailure();
            }
        }
    };

    /**
     * Runs on the main looper and turns worker and ffmpeg events into listener calls, notification
     * updates, and the decision to start the next task or stop.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            FileTask first;
            switch (msg.what) {
                case MSG_RUN_COMMAND: {
                    FileTask process = (FileTask) msg.obj;
                    // The previous task handed to listeners is the last entry of
                    // finishedProcesses, or null before any entry exists.
                    first = finishedProcesses.size() > 0 ? finishedProcesses.get(finishedProcesses.size() - 1) : null;
                    for (ProcessListener listener : listeners) {
                        if (listener != null) {
                            listener.onProcessChanged(first, process);
                        }
                    }
                    break;
                }
                case MSG_PROGRESS_CHANGED: {
                    FileTask process = (FileTask) msg.obj;
                    int percent = msg.arg1;
                    // The notification is refreshed before listeners are told;
                    // updateProgressNotification skips a percent equal to the one already drawn.
                    updateProgressNotification(percent);
                    for (ProcessListener listener : listeners) {
                        if (listener != null) {
                            listener.onProgressChanged(process, percent);
                        }
                    }
                    break;
                }
                case MSG_PROCESS_CANCELED: {
                    FileTask process = (FileTask) msg.obj;
                    notifyProcessCancelled(process);
                    break;
                }
                case MSG_PROCESS_FINISHED: {
                    FileTask process = (FileTask) msg.obj;
                    // This message also drives the queue: after listeners hear of the finish, the
                    // worker is asked for the next task, or the batch ends with the alert and a
                    // stop.
                    if (process != null) {
                        notifyProcessFinished(process);
                        if (!queue.isEmpty()) {
                            workerHandler.sendEmptyMessage(MSG_RUN_COMMAND);
                        } else {
                            playFinishAlert();
                            // A pending start request is dropped so the worker does not poll an
                            // empty queue after the stop has been sent.
                            workerHandler.removeMessages(MSG_RUN_COMMAND);
                            uiHandler.sendEmptyMessage(MSG_SERVICE_STOPPED);
                        }
                    }
                    break;
                }
                case MSG_PROCESS_FAILED: {
                    first = (FileTask) msg.obj;
                    for (ProcessListener listener : listeners) {
                        if (listener != null) {
                            listener.onProcessFailed(first);
                        }
                    }
                    break;
                }
                case MSG_PROCESS_STOPPED: {
                    first = (FileTask) msg.obj;
                    for (ProcessListener listener : listeners) {
                        if (listener != null) {
                            listener.onProcessStopped(first);
                        }
                    }
                    break;
                }
                case MSG_SERVICE_STOPPED: {
                    // Pending events are dropped so that no progress or finish event is handled
                    // after shutdown has cleared the listener list.
                    uiHandler.removeMessages(MSG_PROGRESS_CHANGED);
                    uiHandler.removeMessages(MSG_PROCESS_FINISHED);
                    uiHandler.removeMessages(MSG_PROCESS_CANCELED);
                    uiHandler.removeMessages(MSG_RUN_COMMAND);

                    //Mark left processes as failed
                    for (FileTask t : queue) {
                        // Tasks still waiting are reported as FAIL; this runs on the main looper,
                        // so notifyProcessFinished calls listeners directly.
                        if (t == null)
                            continue;
                        t.state = FileTask.TaskState.FAIL;
                        notifyProcessFinished(t);
                    }
                    //Add current running process:
                    if (currentProcess != null && (currentProcess.state == FileTask.TaskState.RUNNING)) {
                        // The chained assignment sets both the live task and oldState to FAIL; the
                        // recorded copy gets the same state before listeners hear of it.
                        FileTask.TaskState oldState = currentProcess.state = FileTask.TaskState.FAIL;
                        FileTask p = FileTask.copy(currentProcess);
                        p.state = oldState;
                        finishedProcesses.add(p);
                        notifyProcessFinished(p);
                    }
                    // The queued tasks, now FAIL, are moved into finishedProcesses before the
                    // queue is emptied.
                    finishedProcesses.addAll(queue);
                    queue.clear();
                    currentProcess = null;

                    // msg.obj is null for a normal end and an exception when the stop came from an
                    // error.
                    shutdown((Exception) msg.obj);
                    break;
                }
            }
        }
    };
    /**
     * Body of the worker thread: it prepares a Looper, obtains FfmpegManager once, creates
     * ProcessHandler on that Looper and then loops until shutdown quits it. The wait in
     * startProcessing is ended by notifyAll in both the failure and the success branch; on failure
     * workerHandler stays null, which startProcessing reports as a prepare error.
     */
    Runnable workerLoop = new Runnable() {
        @Override
        public void run() {

            Looper.prepare();
            if (ffmpeg == null) {
                try {
                    ffmpeg = FfmpegManager.getInstance(MultiConvertService.this);
                } catch (Throwable e) {
                    // Clearing the flag before notifyAll ends the wait loop in startProcessing
                    // even though setup failed.
                    workerReady = false;
                    //If has error:
                    try {
                        synchronized (lock) {
                            lock.notifyAll();
                        }
                    } catch (IllegalMonitorStateException e2) {
                    }
                    ffmpeg = null;
                    return;
                }
            }

            // workerHandler is set before the flag is cleared, because startProcessing reads it
            // right after its wait ends.
            workerHandler = new ProcessHandler(Looper.myLooper());
            workerReady = false;
            try {
                synchronized (lock) {
                    lock.notifyAll();
                }
            } catch (IllegalMonitorStateException e2) {
            }
            // Blocks until shutdown calls quit on this Looper.
            Looper.loop();
        }
    };
    /**
     * Called on the main looper for MSG_PROGRESS_CHANGED. It redraws the custom RemoteViews with
     * the new percent, attaches a tap intent that opens MultiConvertActivity with its parent
     * stack, and either starts the foreground state or replaces notification id 1, which the start
     * and finish notifications share.
     */
    private void updateProgressNotification(int percent) {
        if (!running) return;
        synchronized (lock) {
            // A percent equal to the last drawn one is skipped, so a repeated 100 after the clamp
            // in parseProgressLine does not rebuild the notification.
            if (lastProgress == percent) return;

            //Check if process is still running
            if (currentProcess == null || (currentProcess.state != FileTask.TaskState.RUNNING))
                return;

            // The title and file-name fields show the task's mimeType value.
            String fileName = currentProcess.mimeType;
            lastProgress = percent;

            // Build notification
            if (notificationView == null)
                notificationView = new RemoteViews(getPackageName(), Layouts.notification);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ensureNotificationChannel(PROGRESS_CHANNEL_ID);
            }
            // When the start notification has already put the service in the foreground, its
            // builder is reused and only updated; otherwise a new builder is made on the progress
            // channel.
            if (!foregroundStarted || (notificationBuilder == null)) {
                notificationBuilder = new NotificationCompat.Builder(this, PROGRESS_CHANNEL_ID)
                        .setCustomContentView(notificationView)
                        .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                        .setOnlyAlertOnce(true)
                        .setContentTitle(fileName);
                foregroundStarted = false;
            }
            notificationBuilder.setSmallIcon(notifIconId);
            Intent intent = new Intent(this, MultiConvertActivity.class);
            intent.putExtra("fromNotification", true);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addParentStack(MultiConvertActivity.class);
            stackBuilder.addNextIntent(intent);
            // Where SdkFeatureFlags requires it, FLAG_IMMUTABLE is added to FLAG_UPDATE_CURRENT;
            // request code 1 keeps this intent apart from the report intent, which uses 0.
            int flag = SdkFeatureFlags.requiresImmutableFlag ?
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT :
                    PendingIntent.FLAG_UPDATE_CURRENT;
            PendingIntent pendingIntent = stackBuilder.getPendingIntent(1, flag);
            // The layout holds both a progress group and a finish group, and only one of them is
            // shown at a time.
            notificationView.setViewVisibility(Ids.progressGroup, View.VISIBLE);
            notificationView.setViewVisibility(Ids.finishGroup, View.INVISIBLE);
            notificationBuilder.setContentIntent(pendingIntent);
            notificationBuilder.setOngoing(true);

            notificationView.setTextViewText(Ids.startTime, DateUtils.formatDateTime(this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME));
            notificationView.setTextViewText(Ids.endTime, DateUtils.formatDateTime(this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME));
            notificationView.setTextViewText(Ids.title, fileName);
            notificationView.setTextViewText(Ids.subtitle, getString(Strings.converting));
            notificationView.setImageViewResource(Ids.icon, launcherIcon);
            notificationView.setTextViewText(Ids.percentText, percent + "%");
            // The bar's maximum is 100 and its value is the integer percent, so 25 fills a quarter
            // of the bar.
            notificationView.setProgressBar(Ids.progressBar, 100, percent, false);
            notificationView.setTextViewText(Ids.percentEnd, "100%");
            notificationView.setTextViewText(Ids.fileName, fileName);

            // Errors from building or posting are swallowed; lastUpdateTime then keeps its old
            // value.
            try {
                Notification notif = notificationBuilder.build();

                if (!foregroundStarted) {
                    // only call once
                    startForeground(1, notif);
                    foregroundStarted = true;
                } else {
                    // ongoing notif: replace existing one
                    getNotificationManager().notify(1, notif);
                }
                lastUpdateTime = now();
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Returns null for a null context. The extras must carry the task array under the process-list
     * key, or handleIntent stops an idle service with an invalid-list error.
     */
    public static Intent convertIntent(Context context, Bundle args) {
        if (context == null)
            return null;

        return new Intent(context, MultiConvertService.class)
                .setAction(ACTION_CONVERT)
                .putExtras(args == null ? new Bundle() : args);
    }

    /**
     * processId is the id generated in handleIntent; a null id is ignored.
     */
    public static Intent cancelIntent(Context context, String processId) {
        if (context == null)
            return null;

        return new Intent(context, MultiConvertService.class)
                .setAction(ACTION_CANCEL_PROCESS)
                .putExtra(ARG_MULTI_PROCESS_ID, processId);
    }

    /**
     * Static, so it applies to every later batch until it is changed.
     */
    public static void setCleanupEnabled(boolean cleanupEnabled) {
        MultiConvertService.cleanupEnabled = cleanupEnabled;
    }

    private void ensureCleaner() {
        if (cleaner == null) {
            cleaner = new AlertPlayer(this);
        }
    }

    /**
     * Replaces notification id 1 with a dismissible report notification on the finish channel.
     * Tapping it opens ConvertReportActivity with clones of the batch tasks and the banner id from
     * serviceArgs. shutdown calls it right after stopForeground, so it remains as an ordinary
     * notification; any error while building it is swallowed.
     */
    public void showFinishNotification() {

        synchronized (lock) {
            try {
                if (notificationView == null)
                    notificationView = new RemoteViews(getPackageName(), Layouts.notification);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ensureNotificationChannel(FINISH_CHANNEL_ID);
                }

                notificationBuilder = new NotificationCompat.Builder(this, FINISH_CHANNEL_ID)
                        .setCustomContentView(notificationView)
                        .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                        .setSmallIcon(notifIconId);

                List dupList = new ArrayList();
                for (FileTask process : batchProcesses) {
                    dupList.add(process.clone());
                }

                String advert_id = (String) getArg(ARG_BANNER_ID);
                Intent intent = ConvertReportActivity.newIntent(this, (FileTask[]) dupList.toArray(new FileTask[0]), advert_id);
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
                stackBuilder.addNextIntent(intent);
                int flag = SdkFeatureFlags.requiresImmutableFlag ?
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT :
                        PendingIntent.FLAG_UPDATE_CURRENT;
                PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, flag);
                notificationView.setViewVisibility(Ids.progressGroup, View.INVISIBLE);
                notificationView.setViewVisibility(Ids.finishGroup, View.VISIBLE);
                // launcherIcon may still be 0 here; the value handleIntent stored in serviceArgs
                // is then used, and getInt gives 0 when that key is absent.
                if (launcherIcon == 0) {
                    launcherIcon = serviceArgs.getInt(ARG_LAUNCHER_ICON);
                }

                notificationView.setImageViewResource(Ids.icon, launcherIcon);
                notificationView.setTextViewText(Ids.title, getString(Strings.conversionComplete));
                notificationView.setTextViewText(Ids.subtitle, getString(Strings.tapToView));
                notificationView.setTextViewText(Ids.startTime, DateUtils.formatDateTime(this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME));
                notificationView.setTextViewText(Ids.endTime, DateUtils.formatDateTime(this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME));
                notificationBuilder.setContentTitle(getString(Strings.viewReport));
                notificationBuilder.setContentIntent(pendingIntent);
                notificationBuilder.setAutoCancel(true);

                getNotificationManager().notify(1, notificationBuilder.build());
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Removes from the head, so tasks start in the order they were added; null entries are
     * skipped, and a null result means the queue is empty.
     */
    private FileTask pollNextProcess() {
        FileTask process;
        synchronized (lock) {
            while (!queue.isEmpty()) {
                process = queue.remove(0);
                if (process == null)
                    continue;
                return process;
            }
        }
        return null;
    }

    /**
     * exitValue throws IllegalThreadStateException while the process has not exited, which is the
     * running case; a null process counts as not running.
     */
    private boolean isProcessRunning(Process mProcess) {
        if (mProcess == null)
            return false;

        try {
            mProcess.exitValue();
            return false;
        } catch (IllegalThreadStateException e) {
            // Process is still running
            return true;
        }
    }

    /**
     * Converts an h:m:s string to milliseconds: 01:02:03.50 gives (3600 + 120 + 3.5) * 1000 =
     * 3723500. A null input, fewer than three colon parts or a non-numeric part gives -1; any
     * parts after the third are ignored.
     */
    private double parseTimeToMillis(String times) {
        String[] parts = (times == null ? "" : times).split(":");

        if (parts.length < 3)
            return -1;

        try {
            double hours = Double.parseDouble(parts[0]) * 60 * 60;
            double minutes = Double.parseDouble(parts[1]) * 60;
            double seconds = Double.parseDouble(parts[2]);
            return (hours + minutes + seconds) * 1000;
        } catch (NumberFormatException nfe) {
            return -1;
        }
    }

    /**
     * Turns an ffmpeg status line into a percentage. Only lines starting with "frame=" or "size="
     * count, and the value after "time=" is parsed. The task's duration is used as the total
     * duration in milliseconds: time=00:00:30.00 against 120000 gives 25%. handleIntent drops
     * tasks with duration <= 0, so the division never sees zero.
     */
    private void parseProgressLine(String line) {
        synchronized (lock) {

            if (line == null)
                return;

            // Lowercasing makes the prefix and time= checks case-insensitive.
            line = line.toLowerCase().trim();

            if (!line.startsWith("frame=") && !line.startsWith("size="))
                return;

            double durationMillis = -1;
            String times = "";

            // A lookbehind on time=, then optional spaces and any run of digits, colons and dots;
            // a value such as time=N/A matches an empty string, which parses to -1 and is skipped.
            final String regexPatStr = "(?<=time=)[ ]*[\\d:.]*";

            final Pattern regexPat = Pattern.compile(regexPatStr);

            Matcher matcher = regexPat.matcher(line);
            String match = matcher.find() ? matcher.group() : "";
            times = match.trim();
            // durationMillis receives the elapsed position read after time=, not the task length.
            durationMillis = parseTimeToMillis(times);

            if (durationMillis < 0)
                return;

            //Check if process is still running
            if (currentProcess == null)
                return;

            int duration = currentProcess.duration;
            double percent = durationMillis / duration * 100d;
            // Output can run past the expected length: with duration 120000, time=00:02:05.00
            // gives 125000 / 120000 * 100 ≈ 104.2, so percent is clamped to 100 and times is
            // replaced by the duration formatted as HH:mm:ss.SS.
            if (percent > 100d) {
                times = MediaFileUtils.formatDate("HH:mm:ss.SS", duration);
                percent = 100d;
            }

            long currentTime = now();

            // Updates below 100 percent pass at most once a second; 100 passes the throttle every
            // time, so the final step is not dropped.
            if (percent < 0 || ((percent != 100d) && ((currentTime - lastUpdateTime) < 1000))) {
                return;
            }

            lastUpdateTime = currentTime;

            // progress holds the elapsed milliseconds of the current task.
            currentProcess.progress = (int) parseTimeToMillis(times);

            FileTask p = FileTask.copy(currentProcess);
            Message msg = Message.obtain();
            msg.what = MSG_PROGRESS_CHANGED;
            msg.obj = p;
            // The fraction is truncated, so 99.9 is sent as 99.
            msg.arg1 = (int) (percent);
            uiHandler.sendMessage(msg);
        }
    }

    /**
     * Called only on Android O and later, where channels exist; each channel is created once, and
     * later calls find it by id.
     */
    private void ensureNotificationChannel(String channelId) {
        NotificationManager notificationManager = getNotificationManager();
        NotificationChannel channel = notificationManager.getNotificationChannel(channelId);
        if (channel == null) {
            boolean isProgressChannel = PROGRESS_CHANNEL_ID.equals(channelId);
            String name = getString(isProgressChannel ?
                    Strings.progressChannelName :
                    Strings.finishChannelName);
            int importance = isProgressChannel ?
                    NotificationManager.IMPORTANCE_HIGH :
                    NotificationManager.IMPORTANCE_DEFAULT;
            channel = new NotificationChannel(channelId, name, importance);
            channel.enableLights(false);
            channel.enableVibration(true);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Compares by identity, so two equal but distinct listener objects are both kept.
     */
    public static boolean hasListener(ProcessListener listener) {
        for (ProcessListener l : listeners) {
            if (l == listener) {
                return true;
            }
        }
        return false;
    }

    public static void addListener(ProcessListener listener) {
        if (hasListener(listener))
            return;
        listeners.add(listener);
    }

    /**
     * Removes every entry identical to the listener; a listener that was never added leaves the
     * list unchanged.
     */
    public static void removeListener(ProcessListener listener) {
        Iterator i = listeners.iterator();
        while (i.hasNext()) {
            if (i.next() == listener) {
                i.remove();
            }
        }
    }

    /**
     * Records the current task as NO_LEFT_SPACE_ERROR when ffmpeg printed the no-space text, or
     * FAIL otherwise, deletes its output file and queues MSG_PROCESS_FINISHED so the main thread
     * notifies listeners and moves on. It is skipped after cancel-all or when no task is RUNNING,
     * so a task that was already cancelled is not failed again.
     */
    private void handleFailure() {
        if (cancelled)
            return;

        synchronized (lock) {
            if (currentProcess == null || (currentProcess.state != FileTask.TaskState.RUNNING))
                return;

            if (noSpaceError) {
                currentProcess.state = FileTask.TaskState.NO_LEFT_SPACE_ERROR;
            } else {
                currentProcess.state = FileTask.TaskState.FAIL;
            }
            FileUriHelper.deleteFile(currentProcess.path);

            FileTask process = FileTask.copy(currentProcess);
            if (noSpaceError) {
                process.state = FileTask.TaskState.NO_LEFT_SPACE_ERROR;
            } else {
                process.state = FileTask.TaskState.FAIL;
            }
            // The failed task is recorded here, and the finish message then reports this same
            // record.
            finishedProcesses.add(process);

            // Remove any UPDATE-PROGRESS event
            uiHandler.removeMessages(MSG_PROGRESS_CHANGED);

            Message m2 = uiHandler.obtainMessage();
            m2.what = MSG_PROCESS_FINISHED;
            m2.obj = process;
            uiHandler.sendMessage(m2);
        }
    }

    /**
     * Cancels the running task only if it is RUNNING; after cancel-all without one, it sends the
     * stop. It records a CANCEL copy, clears currentProcess, kills ffmpeg, deletes the partial
     * output and notifies listeners. After 200 ms the next task starts, or the service stops when
     * the queue is empty or there is no worker.
     */
    private void cancelCurrentProcess() {

        synchronized (lock) {

            if (currentProcess == null || (currentProcess.state != FileTask.TaskState.RUNNING)) {
                // Cancel-all has removed the pending next-task and finish messages, so with no
                // running task to cancel the stop is sent from here.
                if (cancelled)
                    uiHandler.sendEmptyMessage(MSG_SERVICE_STOPPED);
                return;
            }

            // The chained assignment sets both the live task and oldState to CANCEL, so the ffmpeg
            // callbacks ignore the rest of this process's output.
            FileTask.TaskState oldState = currentProcess.state = FileTask.TaskState.CANCEL;

            // Pending start, progress and finish messages are removed, so neither a queued
            // next-task request nor a late finish of this task runs while the cancel is in
            // progress.
            if (workerHandler != null)
                workerHandler.removeMessages(MSG_RUN_COMMAND);
            uiHandler.removeMessages(MSG_PROGRESS_CHANGED);
            uiHandler.removeMessages(MSG_RUN_COMMAND);
            uiHandler.removeMessages(MSG_PROCESS_FINISHED);

            FileTask current2 = FileTask.copy(currentProcess);
            current2.state = oldState;
            // currentProcess is cleared before the process is destroyed, so a late onFinish from
            // the killed process returns early.
            currentProcess = null;
            finishedProcesses.add(current2);

            // destroy is repeated until exitValue stops throwing, so the loop ends only after the
            // OS process has exited.
            while (isProcessRunning(ffmpegProcess)) {
                ffmpegProcess.destroy();
            }
            ffmpegProcess = null;

            // The partial output is removed, while the recorded copy keeps its path for listeners.
            FileUriHelper.deleteFile(current2.path);
            notifyProcessCancelled(current2);
        }

        // These steps run after the lock is released; the start request is removed again in case
        // one was queued in the meantime.
        if (workerHandler != null)
            workerHandler.removeMessages(MSG_RUN_COMMAND);
        currentProcess = null;

        if (workerHandler == null || queue.isEmpty()) {
            playFinishAlert();
            uiHandler.sendEmptyMessageDelayed(MSG_SERVICE_STOPPED, 200);
        } else {
            workerHandler.sendEmptyMessageDelayed(MSG_RUN_COMMAND, 200);
        }
    }

    /**
     * On the main looper, listeners are called directly; from another thread, the event is put at
     * the front of uiHandler's queue so it comes before pending progress or finish messages.
     */
    private void notifyProcessCancelled(FileTask process) {

        if (Looper.myLooper() == uiHandler.getLooper()) {
            for (ProcessListener listener : listeners) {
                if (listener != null) {
                    listener.onProcessCancelled(process);
                }
            }
        } else {
            Message msg = Message.obtain();
            msg.what = MSG_PROCESS_CANCELED;
            msg.obj = process;
            uiHandler.sendMessageAtFrontOfQueue(msg);
        }
    }

    /**
     * A call from another thread sends MSG_PROCESS_FINISHED, whose handler also starts the next
     * task or ends the batch in addition to calling listeners; the callers shown run on the main
     * looper. lastUpdateTime is reset so the next task's first progress line passes the throttle.
     */
    private void notifyProcessFinished(FileTask process) {
        lastUpdateTime = -1;

        if (Looper.myLooper() == uiHandler.getLooper()) {
            for (ProcessListener listener : listeners) {
                if (listener != null) {
                    listener.onProcessFinished(process);
                }
            }
        } else {
            Message msg = Message.obtain();
            msg.what = MSG_PROCESS_FINISHED;
            msg.obj = process;
            uiHandler.sendMessage(msg);
        }
    }

    /**
     * On Android 10 and later, and for FileTaskExt tasks only, reserves a media store entry to
     * learn the absolute path for the task's relative folder, removes that entry again, and points
     * the task's output at the returned path. The new path and the command's last argument are
     * then written into the task and into the entries with the same processId in the batch, queue
     * and finished lists. Returns false when a step fails; the caller only logs the result and
     * converts with the path the task then holds.
     */
    private boolean publishToMediaStore(FileTask process) {
        if (!SdkFeatureFlags.isAndroid10OrLater()) {
            return false;
        }

        if (!(process instanceof FileTaskExt)) {
            return false;
        }

        ContentResolver resolver = getContentResolver();
        Uri contentUri = null;

        try {
            final FileTaskExt aProcess = (FileTaskExt) process;
            final String oldPath = aProcess.path;
            final String fileName = FileUriHelper.getFileName(oldPath);
            // The relative folder is the MediaFileUtils media directory for the file name,
            // followed by the task's label.
            final String finalPath = MediaFileUtils.getMediaDirectory(fileName) + "/" + aProcess.label;
            final String mimeType = FileUriHelper.getMimeType(new File(oldPath));
            final int mediaType = FileUriHelper.getMediaType(oldPath);
            final boolean isVideo = mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
            final boolean isAudio = mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO;
            final String mimeType2 = fileName.endsWith(".3gp") ? mimeType3gp : (mimeType == null ? "" : mimeType);
            final String mimeType3 = (mimeType2.startsWith("video/") || mimeType2.startsWith("audio/") || mimeType2.startsWith("image/")) ?
                                     mimeType2 :
                                     (isVideo ? "video/*" : (isAudio ? "audio/*" : "image/*"));

            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, finalPath);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, mimeType3);
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0);

            // The collection follows the mime prefix: audio goes to the audio table, video to the
            // video table, and everything else to images.
            Uri mediaStoreUri = mimeType3.startsWith("audio") ? MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL) :
                                mimeType3.startsWith("video") ? MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL) :
                                MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
            try {
                // An IllegalArgumentException from insert is handled like a null result, meaning
                // nothing was reserved.
                contentUri = resolver.insert(mediaStoreUri, contentValues);
            } catch (IllegalArgumentException e) {
                contentUri = null;
            }

            if (contentUri == null) {
                return false;
            }

            // The DATA column gives the absolute file path the media store assigned; if it is
            // missing or empty, the reservation is removed and the method fails.
            Cursor cursor = resolver.query(contentUri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null, null);
            final String finalPath2;
            try {
                if (cursor == null || !cursor.moveToFirst()) {
                    resolver.delete(contentUri, null, null);
                    contentUri = null;
                    return false;
                }
                finalPath2 = cursor.getString(0);
                if (TextUtils.isEmpty(finalPath2)) {
                    resolver.delete(contentUri, null, null);
                    contentUri = null;
                    return false;
                }
            } finally {
                FileUriHelper.closeQuietly(cursor);
            }

            // Drop the reserved entry and its file; retry while the entry can still be queried
            int attempts = 3;
            // Trace: if the entry is gone after the first delete, remaining is 2 and the loop
            // breaks; while the entry can still be queried, attempts drops by one and the loop
            // retries. The method goes on only when the entry has disappeared after the first or
            // second delete; otherwise it returns false. A null check cursor counts as gone.
            while (true) {
                int remaining = attempts - 1;
                if (attempts > 0) {
                    resolver.delete(contentUri, null, null);
                    FileUriHelper.deleteFile(finalPath2);
                    Cursor check = resolver.query(contentUri, null, null, null, null, null);
                    try {
                        if (check != null && check.getCount() != 0) {
                            attempts = remaining;
                            continue;
                        }
                    } finally {
                        FileUriHelper.closeQuietly(check);
                    }
                }
                if (remaining <= 0) {
                    return false;
                }
                break;
            }

            //Update path, source and destination
            process.path = finalPath2;
            // The last command argument is treated as the output file and is replaced with the new
            // path.
            CommandList.CommandBuilder cmds = process.command.toBuilder();
            cmds.removeArg(cmds.size() - 1).addArg(process.path);
            process.command = cmds.build();

            //Update batch processes
            for (FileTask p : batchProcesses) {
                // processId is the per-task UUID set in handleIntent, so it identifies the same
                // task in each list. Only the first match in each list is updated.
                if (TextUtils.equals(process.processId, p.processId)) {
                    p.path = process.path;
                    p.command = process.command;
                    break;
                }
            }

            //Update pending processes
            for (FileTask p : queue) {
                if (TextUtils.equals(process.processId, p.processId)) {
                    p.path = process.path;
                    p.command = process.command;
                    break;
                }
            }

            //Update finished processes
            for (FileTask p : finishedProcesses) {
                if (TextUtils.equals(process.processId, p.processId)) {
                    p.path = process.path;
                    p.command = process.command;
                    break;
                }
            }

            return true;
        } catch (Throwable e) {
            // Any error after the insert removes the reserved entry before false is returned.
            if (contentUri != null) {
                resolver.delete(contentUri, null, null);
            }
        }

        return false;
    }

    /**
     * True when the parent directory exists or can be created; false for an empty path or a path
     * with no parent. A failed mkdirs still counts as success when the parent exists afterwards.
     */
    private boolean ensureParentDirs(String path) {
        if (TextUtils.isEmpty(path))
            return false;

        File aFile = new File(path);

        File parentDirectory = aFile.getParentFile();
        boolean exists = true;

        if (parentDirectory == null) {
            exists = false;
        } else if (parentDirectory.exists() && parentDirectory.isDirectory()) {
        } else {
            exists = parentDirectory.mkdirs();
            if (!exists) {
                if (parentDirectory.exists()) {
                    exists = true;
                }
            }
        }

        return exists;
    }

    private NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    /**
     * Plays a looping sound with vibration through AlertPlayer. It runs when a batch ends by
     * finishing or by emptying the queue, unless cleanupEnabled is false.
     */
    private void playFinishAlert() {

        if (!cleanupEnabled)
            return;

        ensureCleaner();
        cleaner.setSoundEnabled(true);
        cleaner.setVibrateEnabled(true);
        cleaner.setLooping(true);
        cleaner.refreshState();
        cleaner.play();
    }

    /**
     * Posts the start notification on the progress channel and puts the service in the foreground
     * under id 1. It is called from handleIntent and from the onCreate fallback on Android O and
     * later; if startForeground throws, foregroundStarted stays false and the next progress update
     * tries again.
     */
    public void showStartNotification() {
        if (notificationView == null)
            notificationView = new RemoteViews(getPackageName(), Layouts.notification);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ensureNotificationChannel(PROGRESS_CHANNEL_ID);
        }
        if (!foregroundStarted || (notificationBuilder == null)) {
            notificationBuilder = new NotificationCompat.Builder(this, PROGRESS_CHANNEL_ID)
                    .setCustomContentView(notificationView)
                    .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                    .setSmallIcon(launcherIcon)
                    .setContentTitle(getString(Strings.convert))
                    .setOnlyAlertOnce(true);
            foregroundStarted = false;
        }
        // The start notification shows the finish group with the start subtitle and no progress
        // bar; progress updates later switch the two groups.
        notificationView.setViewVisibility(Ids.progressGroup, View.INVISIBLE);
        notificationView.setViewVisibility(Ids.finishGroup, View.VISIBLE);
        notificationView.setImageViewResource(Ids.icon, launcherIcon);
        notificationView.setTextViewText(Ids.title, getString(Strings.convert));
        notificationView.setTextViewText(Ids.subtitle, getString(Strings.startSubtitle));
        try {
            startForeground(1, notificationBuilder.build());
            foregroundStarted = true;
        } catch (Throwable e) {
        }
    }

    /**
     * Acquires a partial wake lock with no timeout, so the CPU stays on while the batch runs. A
     * lock that is already held is not acquired again, and release happens in shutdown or in the
     * idle stop paths.
     */
    private void acquireWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) return;
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "WakeLock: MultiConvertService");
            wakeLock.acquire();
        }
    }

    private void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    /**
     * Called from handleIntent inside synchronized(lock); lock.wait releases that monitor, which
     * lets workerLoop enter its own synchronized block and notify. Once the worker has finished
     * setup or failed, listeners get onBatchStarted and the first MSG_RUN_COMMAND goes to the
     * worker, or a prepare error stops the service.
     */
    private void startProcessing() {
        acquireWakeLock();
        running = true;
        cancelled = false;
        workerReady = true;
        workerThread = new Thread(workerLoop);
        workerThread.start();

        //Wait for worker thread:
        synchronized (lock) {
            // Looping on the flag covers spurious wakeups; interrupts are ignored and the wait
            // continues.
            while (workerReady) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                }
            }
        }

        // notify listeners (start)
        for (ProcessListener listener : listeners) {
            if (listener != null) {
                listener.onBatchStarted(batchProcesses);
            }
        }

        if (workerHandler != null) {
            workerHandler.sendEmptyMessage(MSG_RUN_COMMAND);
        } else {
            reportPrepareError();
        }
    }

    /**
     * Stops the batch with an exception when the worker thread could not obtain FfmpegManager.
     */
    private void reportPrepareError() {
        synchronized (lock) {
            Message m = Message.obtain();
            m.obj = new RuntimeException("Preparing ffmpeg error");
            m.what = MSG_SERVICE_STOPPED;
            uiHandler.sendMessage(m);
        }
    }

    /**
     * Marks SUCCESS, sets progress to the full duration so it reads complete, and asks the
     * media scanner to index the output. Pending progress messages are dropped so no stale percent
     * follows the finish.
     */
    private void handleSuccess() {
        synchronized (lock) {
            if (cancelled)
                return;

            if (currentProcess == null || (currentProcess.state != FileTask.TaskState.RUNNING))
                return;

            // Remove any UPDATE-PROGRESS event
            uiHandler.removeMessages(MSG_PROGRESS_CHANGED);

            currentProcess.progress = currentProcess.duration;
            FileTask.TaskState oldState = currentProcess.state = FileTask.TaskState.SUCCESS;
            // The output is handed to the media scanner only on success.
            MediaFileUtils.notifyMediaScanner(MultiConvertService.this, currentProcess.path);//scan updated file

            FileTask process = FileTask.copy(currentProcess);
            process.state = oldState;
            Message m2 = Message.obtain();
            m2.obj = process;
            m2.what = MSG_PROCESS_FINISHED;
            uiHandler.sendMessage(m2);
        }
    }

    /**
     * Runs on the main looper from MSG_SERVICE_STOPPED. The worker and ffmpeg are stopped first,
     * then the foreground notification is swapped for the finish notification and listeners
     * receive onServiceStopped; only after that are the listener, queue and finished lists cleared
     * and the service stopped.
     */
    private void shutdown(Exception e) {
        synchronized (lock) {
            // stop worker looper
            if (workerHandler != null) {
                if (null != queue) {
                    queue.clear();
                }
                if (isProcessRunning(ffmpegProcess)) {
                    ffmpegProcess.destroy();
                }
                ffmpegProcess = null;
                // Quitting the worker Looper lets Looper.loop in workerLoop return, so the thread
                // can end.
                Looper l = workerHandler.getLooper();
                if (l != null) l.quit();
            }

            // wait briefly for the worker thread to exit
            if (workerThread != null) {
                try {
                    // Waits at most 300 ms; shutdown continues even if the thread is still alive.
                    workerThread.join(300);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }

            // release WakeLock
            running = false;
            // running is cleared before listeners are told, so isRunning reports false inside
            // onServiceStopped.
            releaseWakeLock();
            // The pending fallback is removed so it cannot post the start notification after the
            // service has stopped.
            mainHandler.removeCallbacks(startForegroundTask);
            // remove foreground progress and show finish notification
            stopForeground(true);
            foregroundStarted = false;
            showFinishNotification();

            // notify listeners
            for (ProcessListener listener : listeners) {
                List<FileTask> dupList = new ArrayList(batchProcesses); //Duplicate to avoid clear() effect
                if (listener != null)
                    listener.onServiceStopped(e, dupList);
            }

            // cleanup
            running = false;
            foregroundStarted = false;
            workerHandler = null;
            workerThread = null;
            // batchProcesses is kept here, so getBatchProcesses still returns the last batch until
            // a convert intent received while idle, or onDestroy when idle, clears it.
            listeners.clear();
            queue.clear();
            finishedProcesses.clear();
            // stop the service
            stopSelf();
        }
    }
    
    /**
     * Static, so other components can check for a running batch without binding.
     */
    public static boolean isRunning() {
        return running;
    }

    /**
     * Returns the live static list, not a copy; handleIntent changes it and it is cleared on the
     * next batch or in onDestroy.
     */
    public static List<FileTask> getBatchProcesses() {
        return batchProcesses;
    }

    /**
     * Reads from the static argument bundle; returns null before any bundle exists or for a
     * missing key.
     */
    public static Object getArg(String name) {
        if (serviceArgs == null)
            return null;
        return serviceArgs.get(name);
    }

    /**
     * Creates the bundle when needed; a later convert intent received while idle merges its extras
     * over these values with putAll.
     */
    public static void putArg(String name, String value) {
        if (serviceArgs == null)
            serviceArgs = new Bundle();
        serviceArgs.putString(name, value);
    }

    private long now() {
        return System.currentTimeMillis();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // determine launcher icon
        launcherIcon = getResources().getIdentifier("ic_launcher", "mipmap", getPackageName());

        // On O+ schedule a fallback foreground start if no command arrives within 4s
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // startForegroundTask checks foregroundStarted, so it does nothing once handleIntent
            // has posted the start notification; shutdown and the idle stop paths remove it.
            mainHandler.postDelayed(startForegroundTask, 4000);
        }
    }

    /**
     * When no batch is running, the static state is reset, including batchProcesses, which
     * shutdown keeps. During a batch, pending messages are removed and queued tasks are marked
     * CANCEL, moved to finishedProcesses and reported; cancelCurrentProcess then cancels a RUNNING
     * task and, with the queue now empty, schedules MSG_SERVICE_STOPPED after 200 ms. With no
     * RUNNING task and no cancel-all, that call returns without scheduling it.
     */
    @Override
    public void onDestroy() {
        if (!running) {
            running = false;
            foregroundStarted = false;
            workerHandler = null;
            workerThread = null;
            listeners.clear();
            queue.clear();
            batchProcesses.clear();
            finishedProcesses.clear();
            currentProcess = null;
            return;
        }

        // cancel UI messages
        uiHandler.removeMessages(MSG_PROGRESS_CHANGED);
        uiHandler.removeMessages(MSG_RUN_COMMAND);
        uiHandler.removeMessages(MSG_PROCESS_FINISHED);
        uiHandler.removeMessages(MSG_PROCESS_CANCELED);

        // cancel pending worker commands
        if (workerHandler != null) {
            workerHandler.removeMessages(MSG_RUN_COMMAND);
        }

        // mark any queued items as canceled and notify UI
        Iterator<FileTask> ait = queue.iterator();
        while (ait.hasNext()) {
            FileTask a = ait.next();
            if (a == null)
                continue;
            a.state = FileTask.TaskState.CANCEL;
            ait.remove();
            finishedProcesses.add(a);
            notifyProcessCancelled(a);
        }

        // cancel current active if any
        cancelCurrentProcess();
    }

    /**
     * START_NOT_STICKY: if the process is killed, the system does not recreate the service to
     * resume an interrupted batch.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleIntent(intent);
        return START_NOT_STICKY;
    }

    /**
     * Dispatches on the action while holding the lock: convert adds tasks and starts a batch if
     * idle, cancel-process cancels one task by its generated id, cancel-all cancels the queue and
     * the running task, and a null intent or any other action stops the service if it is idle.
     */
    private void handleIntent(Intent intent) {
        if (launcherIcon == 0) {
            launcherIcon = getResources().getIdentifier("ic_launcher", "mipmap", getPackageName());
        }
        //-----------------------------------------
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //Notify foreground service immediately
            if (!foregroundStarted) {
                // The start notification is posted before the intent is examined, so the service
                // is in the foreground even for an intent that ends in stopSelf.
                showStartNotification();
            }
        }
        //------------------------------------------

        synchronized (lock) {
            // A null intent only stops an idle service; a running batch continues.
            if (intent == null) {
                if (!running) {//If not running
                    releaseWakeLock();
                    mainHandler.removeCallbacks(startForegroundTask);
                    stopForeground(true);
                    foregroundStarted = false;
                    stopSelf();
                }
                return;
            }

            if (serviceArgs == null)
                serviceArgs = new Bundle();

            String action = intent.getAction();
            if (ACTION_CONVERT.equals(action)) {
                Parcelable[] pars = intent.getParcelableArrayExtra(ARG_MULTI_PROCESS_LIST);

                // A missing or empty task array stops an idle service with an error, while during
                // a running batch it only shows a toast.
                if (pars == null || pars.length == 0) {
                    if (!running) {
                        Message m = Message.obtain();
                        m.obj = new IllegalArgumentException("Invalid command list");
                        m.what = MSG_SERVICE_STOPPED;
                        uiHandler.sendMessage(m);
                    } else {
                        showToast(getString(Strings.noCommands));
                    }
                    return;
                }

                if (serviceArgs == null)
                    serviceArgs = new Bundle();
                //----------------------------------------------------
                if (!running) {
                    // Only a convert intent received while idle resets the lists and copies its
                    // extras; one that arrives during a batch is appended to it.
                    serviceArgs.putAll(intent.getExtras());
                    batchProcesses.clear();
                    queue.clear();
                    finishedProcesses.clear();
                }

                // Start index of the tasks added by this intent: with 3 tasks in the batch and 2
                // accepted now, listeners get subList(3, 5); when idle it is 0 and startProcessing
                // takes over.
                int size = running ? batchProcesses.size() : 0;
                boolean notify = false;
                for (Parcelable par : pars) {
                    try {
                        // The limit counts the whole batch: with 9 tasks already accepted, one
                        // more is added and the next item shows the toast and ends the loop.
                        if (batchProcesses.size() == MAX_PROCESS_COUNT) {
                            showToast(getString(Strings.maxProcessesReached, MAX_PROCESS_COUNT));
                            break;
                        }
                        // Array items that are not FileTask throw ClassCastException and are
                        // skipped.
                        FileTask ap = (FileTask) par;
                        // Tasks with duration <= 0 are dropped, because parseProgressLine divides
                        // by duration.
                        if (ap == null || ap.duration <= 0)
                            continue;
                        // Any incoming processId is replaced, so cancelIntent must use this
                        // generated id.
                        ap.processId = UUID.randomUUID().toString();
                        Logger.debug("MultiConvertService:", "New ProcessId: " + ap.processId);
                        // Every accepted task starts as PENDING with zero progress, whatever state
                        // the sender set.
                        ap.state = FileTask.TaskState.PENDING;
                        ap.progress = 0;

                        batchProcesses.add(ap);
                        queue.add(ap); //Update; fifo
                        notify = true;
                    } catch (ClassCastException error) {
                    }
                }

                // The batch is empty here only when the service was idle and every item was null,
                // not a FileTask, or had duration <= 0; the service then stops with an error.
                if (batchProcesses.isEmpty()) {
                    Message m = Message.obtain();
                    m.what = MSG_SERVICE_STOPPED;
                    m.obj = new IllegalArgumentException("Invalid command list");
                    uiHandler.sendMessage(m);
                    return;
                }

                // Reached only when both earlier lookups gave 0; the result, 0 or not, is stored
                // for showFinishNotification.
                if (launcherIcon == 0) {
                    launcherIcon = getResources().getIdentifier("ic_launcher", "mipmap", getPackageName());
                    serviceArgs.putInt(ARG_LAUNCHER_ICON, launcherIcon);
                }

                // The parent class and notification icon come from the first convert intent that
                // carries them, and are then cached in fields and in serviceArgs.
                if (parentClass == null) {
                    parentClass = (Class) intent.getSerializableExtra(ARG_MULTI_PARENT_CLASS);
                    serviceArgs.putSerializable(ARG_MULTI_PARENT_CLASS, parentClass);
                }

                if (notifIconId == 0) {
                    notifIconId = intent.getIntExtra(ARG_MULTI_NOTIF_ICON_ID, 0);
                    serviceArgs.putInt(ARG_MULTI_NOTIF_ICON_ID, notifIconId);
                }

                // An idle service starts the worker; a running one only tells listeners about the
                // added tasks when at least one task was accepted.
                if (!running) {//If not running
                    currentProcess = null;
                    startProcessing();
                } else if (notify) {
                    for (ProcessListener listener : listeners) {
                        if (listener != null) {
                            listener.onProcessesAdded(batchProcesses.subList(size, batchProcesses.size()));
                        }
                    }
                }

            } else if (ACTION_CANCEL_PROCESS.equals(action)) {
                // If not running
                if (!running) {
                    releaseWakeLock();
                    mainHandler.removeCallbacks(startForegroundTask);
                    stopForeground(true);
                    foregroundStarted = false;
                    stopSelf();
                    return;
                }

                // After cancel-all, requests to cancel a single task are ignored.
                if (cancelled)
                    return;

                // Get process id from arg
                String processId = intent.getStringExtra(ARG_MULTI_PROCESS_ID);

                // Invalid id
                if (processId == null)
                    return;

                // Cancel current running process
                if ((currentProcess != null) && TextUtils.equals(currentProcess.processId, processId)) {
                    // The running task is left to finish when it has reached 100 percent or its
                    // finish message is already queued; otherwise pending progress is dropped and
                    // the task is cancelled.
                    if (lastProgress != 100 && !uiHandler.hasMessages(MSG_PROCESS_FINISHED)) {
                        uiHandler.removeMessages(MSG_PROGRESS_CHANGED);
                        cancelCurrentProcess();
                    }
                    return;
                }

                // Find in pending queue:
                Iterator<FileTask> it = queue.iterator();
                while (it.hasNext()) {
                    FileTask a = it.next();
                    if (a == null)
                        continue;
                    // A pending task is cancelled by moving it to finishedProcesses with state
                    // CANCEL; an id that matches no task is ignored.
                    if (TextUtils.equals(a.processId, processId)) {
                        a.state = FileTask.TaskState.CANCEL;
                        it.remove();
                        finishedProcesses.add(a);
                        notifyProcessCancelled(a);
                        return;
                    }
                }
            } else if (ACTION_CANCEL_ALL.equals(action)) {
                // cancelled is set before the running check, so the ffmpeg callbacks and the
                // worker skip further work at once; startProcessing resets it for the next batch.
                cancelled = true;
                // If not running
                if (!running) {
                    releaseWakeLock();
                    mainHandler.removeCallbacks(startForegroundTask);
                    stopForeground(true);
                    foregroundStarted = false;
                    stopSelf();
                    return;
                }

                // Cancel all pending messages
                if (workerHandler != null) {
                    // All pending start, progress, cancel and finish messages are removed; the
                    // cancellations below are reported directly on this main-looper call.
                    workerHandler.removeMessages(MSG_RUN_COMMAND);
                }
                uiHandler.removeMessages(MSG_PROGRESS_CHANGED);
                uiHandler.removeMessages(MSG_RUN_COMMAND);
                uiHandler.removeMessages(MSG_PROCESS_CANCELED);
                uiHandler.removeMessages(MSG_PROCESS_FINISHED);

                // Cancel everything in the pending queue:
                Iterator<FileTask> it = queue.iterator();
                while (it.hasNext()) {
                    FileTask a = it.next();
                    if (a == null)
                        continue;
                    a.state = FileTask.TaskState.CANCEL;
                    it.remove();
                    finishedProcesses.add(a);
                    notifyProcessCancelled(a);
                }
                // With the queue empty, cancelCurrentProcess either cancels the running task and
                // stops after 200 ms, or, when no task is RUNNING, sends MSG_SERVICE_STOPPED
                // directly.
                cancelCurrentProcess();
            } else {
                // If not running
                if (!running) {
                    releaseWakeLock();
                    mainHandler.removeCallbacks(startForegroundTask);
                    stopForeground(true);
                    foregroundStarted = false;
                    stopSelf();
                    return;
                }
            }
        }
    }

    /**
     * Shows a short toast centred on the screen, using the application context.
     */
    private void showToast(String message) {
        Toast t = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT);
        t.setGravity(Gravity.CENTER, 0, 0);
        t.show();
    }

    /**
     * Handler on the worker thread's Looper; it handles only MSG_RUN_COMMAND, and each such
     * message prepares and launches the next queued task.
     */
    private class ProcessHandler extends Handler {
        private ProcessHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_RUN_COMMAND) {
                // The next task is polled only after this loop finds none of the four message
                // codes pending on uiHandler; it spins without sleeping while any of them is
                // present.
                synchronized (lock) {
                    // Wait until the UI handler has no pending process events
                    while (uiHandler.hasMessages(MSG_PROCESS_CANCELED)
                            || uiHandler.hasMessages(MSG_PROGRESS_CHANGED)
                            || uiHandler.hasMessages(MSG_RUN_COMMAND)
                            || uiHandler.hasMessages(MSG_PROCESS_FINISHED)
                    ) {
                    }

                    // After cancel-all, no new task is started.
                    if (cancelled)
                        return;

                    currentProcess = pollNextProcess();
                    // An empty queue ends the batch with the finish alert and a stop.
                    if (currentProcess == null) {
                        playFinishAlert();
                        uiHandler.sendEmptyMessage(MSG_SERVICE_STOPPED);
                        return;
                    }

                    // Without media permissions, the batch stops with an IOException placed at the
                    // front of uiHandler's queue.
                    if (!PermissionsRequestActivity.hasMediaPermissions(MultiConvertService.this)) {
                        removeMessages(MSG_RUN_COMMAND);
                        Message msg2 = Message.obtain();
                        msg2.obj = new IOException("Storage permission not granted");
                        msg2.what = MSG_SERVICE_STOPPED;
                        uiHandler.sendMessageAtFrontOfQueue(msg2);
                        return;
                    }

                    try {
                        Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
                    } catch (Throwable e) {
                    }

                    // Per-task state is reset before the task runs.
                    lastProgress = -1;
                    noSpaceError = false;

                    try {
                        // The task becomes RUNNING before its output path is prepared, so
                        // handleFailure accepts it if that step fails.
                        currentProcess.state = FileTask.TaskState.RUNNING;

                        if (publishToMediaStore(currentProcess)) {
                            Logger.debug("MultiConvertService", "changePathIfRequired: SUCCESS: " + currentProcess.path);
                        } else {
                            Logger.debug("MultiConvertService", "changePathIfRequired: FAILED: " + currentProcess.path);
                        }

                        // A parent directory that cannot be created fails the task through
                        // handleFailure, whose finish message then moves on to the next task.
                        if (!ensureParentDirs(currentProcess.path)) {
                            handleFailure();
                            return;
                        }
                    } catch (Throwable e) {
                        // On an unexpected error the task is failed; if currentProcess is gone,
                        // the worker asks itself for the next task instead.
                        if (currentProcess == null) {
                            sendEmptyMessage(MSG_RUN_COMMAND);
                        } else {
                            handleFailure();
                        }
                        return;
                    }

                    // The command runs in a later message on this Looper, after this handleMessage
                    // has left its synchronized block; the state is checked again because a cancel
                    // may have arrived in between.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (currentProcess == null || (currentProcess.state != FileTask.TaskState.RUNNING)) {
                                    sendEmptyMessage(MSG_RUN_COMMAND);
                                    return;
                                }

                                // Progress and the result come back through ffmpegListener.
                                ffmpeg.runCommand(currentProcess.command, ffmpegListener);
                            } catch (Throwable e) {
                                // If launching throws while a process is still alive, that process
                                // is cancelled; otherwise the task fails.
                                if (isProcessRunning(ffmpegProcess)) {
                                    cancelCurrentProcess();
                                } else {
                                    handleFailure();
                                }
                            }
                        }
                    });
                }
            }
        }
    }

}
