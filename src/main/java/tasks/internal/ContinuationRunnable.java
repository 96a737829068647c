/*
 * Applies a continueWith continuation to the completed task and settles the derived task with the
 * outcome.
 */
package tasks.internal;

final class ContinuationRunnable implements Runnable {

    final Task task;
    final ContinuationForwarder forwarder;

    ContinuationRunnable(ContinuationForwarder continuationForwarder, Task task) {
        forwarder = continuationForwarder;
        this.task = task;
    }

    @Override
    public final void run() {
        // A cancelled input cancels the derived task without ever calling the continuation.
        if(task.isCanceled()) {
            ContinuationForwarder.getSource(forwarder).trySetCanceled();
            return;
        }
        Object result;
        try {
            result = ContinuationForwarder.getContinuation(forwarder).apply(task);
        } catch (final TaskExecutionException ex) {
            // A failed input lands here when the continuation calls getResult, which wraps the
            // failure. Unwrapping keeps the original exception on the derived task; a cause that
            // is not an Exception keeps the wrapper instead.
            if(ex.getCause() instanceof Exception) {
                ContinuationForwarder.getSource(forwarder).setException((Exception) ex.getCause());
            } else {
                ContinuationForwarder.getSource(forwarder).setException(ex);
            }
            return;
        } catch (Exception ex) {
            ContinuationForwarder.getSource(forwarder).setException(ex);
            return;
        }
        // Whatever the continuation returned, null included, becomes the derived task's result.
        ContinuationForwarder.getSource(forwarder).setResult(result);
    }
}
