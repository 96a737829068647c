/*
 * Runs on the CancellationForwarder's executor. Under the forwarder's lock it checks the listener
 * again and, if one is set, calls onCanceled on the executor's thread.
 */
package tasks.internal;

final class CancelRunnable implements Runnable{
    final CancellationForwarder outer;

    CancelRunnable(CancellationForwarder cancellationForwarder) {
        outer = cancellationForwarder;
    }

    @Override
    public final void run() {
        synchronized (CancellationForwarder.getLock(outer)) {
            if(CancellationForwarder.getListener(outer) != null) {
                CancellationForwarder.getListener(outer).onCanceled();
            }
        }
    }
}
