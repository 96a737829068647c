/*
 * Posts tasks to one shared main-looper handler, so they run later on the main thread and never
 * inline.
 */
package tasks;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main thread, after the current message.
 */
public abstract class Dispatcher {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void dispatch(Runnable task) {
        mainHandler.post(task);
    }
}
