/*
 * Holds the shared executors: a public one that posts to the main thread and a package-private one
 * that runs inline.
 */
package tasks.internal;

import java.util.concurrent.Executor;

public abstract class TaskExecutors {
    public final static Executor mainThreadExecutor = new MainThreadExecutor();
    final static Executor directExecutor = new DirectExecutor();
}
