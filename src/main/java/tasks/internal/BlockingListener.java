/*
 * Lets a thread wait until a task ends. Any of the three outcomes counts the single-count latch
 * down. await returns true if that happened within the timeout and false if the time ran out.
 */
package tasks.internal;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

final class BlockingListener implements AllListeners {
    private final CountDownLatch latch;

    BlockingListener(TaskHelper helper) {
        latch = new CountDownLatch(1);
    }

    @Override
    public final void onCanceled() {
        latch.countDown();
    }

    @Override
    public final void onFailure(Exception e) {
        latch.countDown();
    }

    @Override
    public final void onSuccess(Object obj) {
        latch.countDown();
    }

    public final boolean await(long timeout, TimeUnit unit)
            throws InterruptedException {
        return latch.await(timeout, unit);
    }
}
