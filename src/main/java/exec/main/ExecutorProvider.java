package exec.main;

import executor.SerialExecutor;

import java.util.concurrent.Executor;

/**
 * Implemented by AppExecutors, where execute2 runs tasks on the background executor.
 */
public interface ExecutorProvider {
    Executor getMainThreadExecutor();

    SerialExecutor getBackgroundExecutor();

    void execute2(Runnable r);
}
