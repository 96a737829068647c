/*
 * Shows a progress dialog, runs the job on a new thread, and in a finally block posts the
 * dismissal to the handler, so the dialog closes even when the job throws. The dismissal is
 * skipped if the activity has already been destroyed.
 */
package com.galvolix.videocrop.cropimage;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;

/**
 * Runs a job on a background thread behind a progress dialog, which the handler's thread closes
 * when the job ends.
 */
public abstract class ProgressRunner {

    public static void runWithProgress(Activity activity, String title, String message, Runnable job, Handler handler) {
        // The true and false arguments make the dialog indeterminate and not cancelable by the
        // user.
        final ProgressDialog dialog = ProgressDialog.show(activity, title, message, true, false);
        new Thread(() -> {
            try {
                job.run();
            } finally {
                handler.post(() -> {
                    if (dialog.isShowing() && !activity.isDestroyed()) dialog.dismiss();
                });
            }
        }).start();
    }
}
