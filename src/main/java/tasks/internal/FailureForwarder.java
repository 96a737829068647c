/*
 * Queue entry that delivers failures. A completed task that is neither successful nor cancelled,
 * and therefore holds an exception, is handed to a FailureRunnable on the executor when a listener
 * is set.
 */
package tasks.internal;

import java.util.concurrent.Executor;

final class FailureForwarder implements CompletionListener {

    private final Object lock = new Object();
    private final Executor executor;
    private OnFailureListener listener;

    public FailureForwarder(Executor executor, OnFailureListener onFailureListener) {
        this.executor = executor;
        listener = onFailureListener;
    }

    /**
     * These accessors give FailureRunnable the private lock and listener.
     */
    static Object getLock(FailureForwarder forwarder) {
        return forwarder.lock;
    }

    static OnFailureListener getListener(FailureForwarder forwarder) {
        return forwarder.listener;
    }

    @Override
    public final void onComplete(Task task) {
        if(!task.isSuccessful() && !task.isCanceled()) {
            synchronized (lock) {
                if(listener == null) return;
            }
            executor.execute(new FailureRunnable(this, task));
        }
    }
}
