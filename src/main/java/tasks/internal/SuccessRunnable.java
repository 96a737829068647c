/*
 * Runs on the forwarder's executor and, under the forwarder's lock, reads the task's result and
 * passes it to the success listener if one is still set.
 */
package tasks.internal;

final class SuccessRunnable implements Runnable{
    final SuccessForwarder forwarder;
    final Task task;

    SuccessRunnable(SuccessForwarder forwarder, Task task) {
        this.forwarder = forwarder;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized (SuccessForwarder.getLock(forwarder)) {
            if(SuccessForwarder.getListener(forwarder) != null) {
                SuccessForwarder.getListener(forwarder).onSuccess(task.getResult());
            }
        }
    }
}
