/*
 * Runs on the OnCompleteForwarder's executor. While holding the forwarder's lock, it calls the
 * completion listener, if one is still set, whatever the task's outcome.
 */
package tasks.internal;

final class CompleteRunnable implements Runnable{
    final Task task;
    final OnCompleteForwarder forwarder;

    CompleteRunnable(OnCompleteForwarder onCompleteForwarder, Task task) {
        forwarder = onCompleteForwarder;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized (OnCompleteForwarder.getLock(forwarder)) {
            if(OnCompleteForwarder.getListener(forwarder) != null) {
                OnCompleteForwarder.getListener(forwarder).onComplete(this.task);
            }
        }
    }
}
