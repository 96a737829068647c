/*
 * Supplies a main-thread executor that posts to a Handler on the main looper, and a background
 * executor that wraps the executor passed in with SerialExecutor.
 */
package exec.main;

import executor.SerialExecutor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class AppExecutors implements ExecutorProvider {

    private final Handler mainThreadHandler;
    private final Executor mainThreadExecutor;
    private final SerialExecutor backgroundExecutor;

    public AppExecutors(Executor backgroundExecutor) {
        // Main thread
        mainThreadHandler = new Handler(Looper.getMainLooper());
        // Handler.post always queues the runnable, so it runs later on the main thread even when
        // execute is called from the main thread.
        mainThreadExecutor = new Executor() {
            @Override
            public void execute(Runnable r) {
                AppExecutors.this.postToMainThread(r);
            }
        };
        this.backgroundExecutor = new SerialExecutor(backgroundExecutor);
    }

    public void postToMainThread(Runnable r) {
        mainThreadHandler.post(r);
    }


    @Override
    public Executor getMainThreadExecutor() {
        return mainThreadExecutor;
    }

    @Override
    public SerialExecutor getBackgroundExecutor() {
        return backgroundExecutor;
    }

    @Override
    public void executeInBackground(Runnable r) {
        // Hands the task to the SerialExecutor wrapper, not directly to the executor that was
        // passed in.
        backgroundExecutor.execute(r);
    }
}
