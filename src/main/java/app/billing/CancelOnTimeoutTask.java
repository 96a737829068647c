/*
 * When run, cancels a Future that has neither finished nor been cancelled, interrupting its
 * thread, logs a warning under the BillingClient tag and then runs an optional callback. If the
 * future has already completed or been cancelled, the task does nothing, so running it late has no
 * effect.
 */
package app.billing;

import java.util.concurrent.Future;

public final class CancelOnTimeoutTask implements Runnable {
    public final Future future;
    public final Runnable onTimeout;

    public CancelOnTimeoutTask(Future future, Runnable onTimeout) {
        this.future = future;
        this.onTimeout = onTimeout;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Future future = this.future;
        if (!(future.isDone() || future.isCancelled())) {
            Runnable onTimeout = this.onTimeout;
            future.cancel(true);
            android.util.Log.w("BillingClient", "Async task is taking too long, cancel it!");
            // onTimeout may be null; the cancel and the log still happen then.
            if (onTimeout != null) {
                onTimeout.run();
            }
        }
    }
}
