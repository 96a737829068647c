package exec.main;

import executor.SerialExecutor;

import java.util.concurrent.Executor;

/**
 * Implemented by AppExecutors, where executeInBackground runs tasks on the background executor.
 */
public interface ExecutorProvider {
    Executor getMainThreadExecutor();

    SerialExecutor getBackgroundExecutor();

    void executeInBackground(Runnable r);
}
