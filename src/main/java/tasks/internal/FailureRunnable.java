/*
 * Runs on the forwarder's executor and, under the forwarder's lock, calls the failure listener
 * with the task's exception. checkNotNull makes a missing exception throw rather than reach the
 * listener as null.
 */
package tasks.internal;

import com.google.android.gms.common.internal.Preconditions;

final class FailureRunnable implements Runnable{
    final FailureForwarder forwarder;
    final Task task;

    FailureRunnable(FailureForwarder failureForwarder, Task task) {
        forwarder = failureForwarder;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized(FailureForwarder.getLock(forwarder)) {
            if(FailureForwarder.getListener(forwarder) != null) {
                FailureForwarder.getListener(forwarder).onFailure(Preconditions.checkNotNull(task.getException()));
            }

        }
    }
}
