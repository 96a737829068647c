/*
 * Queue entry that reports every completion, whatever the outcome. If its listener is set, it
 * schedules a CompleteRunnable on the executor, which calls onComplete with the task. The static
 * accessors expose the lock and listener to that runnable.
 */
package tasks.internal;

import java.util.concurrent.Executor;

final class OnCompleteForwarder implements CompletionListener{

    private final Object lock = new Object();
    private final Executor executor;
    private OnCompleteListener listener;

    public OnCompleteForwarder(Executor executor, OnCompleteListener onCompleteListener) {
        this.executor = executor;
        listener = onCompleteListener;
    }

    static Object getLock(OnCompleteForwarder forwarder) {
        return forwarder.lock;
    }

    static OnCompleteListener getListener(OnCompleteForwarder forwarder) {
        return forwarder.listener;
    }

    @Override
    public final void onComplete(Task task) {
        synchronized (lock) {
            if(listener == null) return;
        }
        executor.execute(new CompleteRunnable(this, task));
    }
}
