/*
 * Queue entry that turns a task's completion into an onCanceled callback. When the completed task
 * was cancelled and a listener is set, it hands a CancelRunnable to the executor; success and
 * failure are ignored.
 */
package tasks.internal;

import java.util.concurrent.Executor;

final class CancellationForwarder implements CompletionListener{

    private final Object lock = new Object();
    private final Executor executor;
    private OnCanceledListener listener;

    public CancellationForwarder(Executor executor, OnCanceledListener onCanceledListener) {
        this.executor = executor;
        listener = onCanceledListener;
    }

    /**
     * These static accessors let CancelRunnable reach the private lock and listener.
     */
    static Object getLock(CancellationForwarder forwarder) {
        return forwarder.lock;
    }

    static OnCanceledListener getListener(CancellationForwarder forwarder) {
        return forwarder.listener;
    }

    @Override
    public final void onComplete(Task task) {
        if(task.isCanceled()) {
            synchronized (lock) {
                if (listener == null)
                    return;
            }
            executor.execute(new CancelRunnable(this));
        }
    }
}
