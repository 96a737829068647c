/*
 * Executes runnables by posting them to a MainThreadHandler on the main Looper, so they run later
 * on the main thread.
 */
package tasks.internal;

import android.os.Handler;
import android.os.Looper;

import app.threading.MainThreadHandler;

import java.util.concurrent.Executor;

final class MainThreadExecutor implements Executor {

    private final Handler handler = new MainThreadHandler(Looper.getMainLooper());

    public MainThreadExecutor() {}

    @Override
    public final void execute(Runnable runnable) {
        handler.post(runnable);
    }

}
