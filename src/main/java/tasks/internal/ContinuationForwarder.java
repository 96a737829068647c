/*
 * Queue entry behind continueWith. When the first task completes, it schedules a
 * ContinuationRunnable on its executor. That runnable applies the continuation and completes
 * source, the derived task already returned to the caller. The static accessors expose the private
 * fields to that runnable.
 */
package tasks.internal;

import java.util.concurrent.Executor;

final class ContinuationForwarder implements CompletionListener {
    private final Executor executor;
    private final Continuation continuation;
    private final TaskImpl source;

    public ContinuationForwarder(Executor executor, Continuation continuation, TaskImpl task) {
        this.executor = executor;
        this.continuation = continuation;
        this.source = task;
    }

    static TaskImpl getSource(ContinuationForwarder forwarder) {
        return forwarder.source;
    }

    static Continuation getContinuation(ContinuationForwarder forwarder) {
        return forwarder.continuation;
    }

    @Override
    public final void onComplete(Task task) {
        ContinuationRunnable r = new ContinuationRunnable(this, task);
        executor.execute(r);
    }
}
