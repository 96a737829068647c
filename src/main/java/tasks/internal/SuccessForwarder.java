/*
 * Queue entry that reacts only to a successful completion. When the task succeeded and a listener
 * is set, it schedules a SuccessRunnable on its executor, which passes on the task's result.
 * Failed and cancelled tasks are skipped.
 */
package tasks.internal;

import java.util.concurrent.Executor;

final class SuccessForwarder implements CompletionListener{
    private final Object lock = new Object();
    private final Executor executor;
    private OnSuccessListener listener;

    public SuccessForwarder(Executor executor, OnSuccessListener onSuccessListener) {
        this.executor = executor;
        listener = onSuccessListener;
    }

    static Object getLock(SuccessForwarder forwarder) {
        return forwarder.lock;
    }

    static OnSuccessListener getListener(SuccessForwarder forwarder) {
        return forwarder.listener;
    }

    @Override
    public final void onComplete(Task task) {
        if(task.isSuccessful()) {
            synchronized (lock) {
                if(listener == null) return;
            }
            executor.execute(new SuccessRunnable(this, task));
        }
    }
}
