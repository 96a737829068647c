/*
 * Queues tasks on the main looper with id as their token, so release can remove the ones that have
 * not run yet.
 */
package util;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts work to the main thread under an id, so that what is still pending for one id can be
 * dropped at once.
 */
public abstract class MainThreadTasks {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void post(String id, Runnable task) {
        mainHandler.postAtTime(task, id, android.os.SystemClock.uptimeMillis());
    }

    public static void release(String id) {
        // Tokens match by reference, so pass the same String object that post used; a null id
        // removes everything queued on this handler.
        mainHandler.removeCallbacksAndMessages(id);
    }
}
