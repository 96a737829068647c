/*
 * Runs a continueWithTask continuation on the forwarder's executor and links the task it returns
 * to the forwarder's source task.
 */
package tasks.internal;

final class ChainRunnable implements Runnable{
    final Task task;
    final ChainForwarder forwarder;

    ChainRunnable(ChainForwarder chainForwarder, Task task) {
        forwarder = chainForwarder;
        this.task = task;
    }

    @Override
    public final void run() {
        Task result;
        try {
            // The continuation must return a Task. Any other type throws ClassCastException, which
            // the general catch below stores on source.
            result = (Task) ChainForwarder.getContinuation(forwarder).apply(this.task);
        } catch (final TaskExecutionException ex) {
            // getResult throws TaskExecutionException for a failed task, and this unwrapping makes
            // source fail with the original cause: an IOException failure is stored as that
            // IOException. A cancelled input makes getResult throw CancellationException, which
            // the general catch stores instead.
            if(ex.getCause() instanceof Exception) {
                ChainForwarder.getSource(forwarder).setException((Exception) ex.getCause());
            } else {
                ChainForwarder.getSource(forwarder).setException(ex);
            }
            return;
        } catch (Exception ex) {
            ChainForwarder.getSource(forwarder).setException(ex);
            return;
        }
        if(result == null) {
            forwarder.onFailure(new NullPointerException("Continuation returned null"));
            return;
        }
        // These listeners use the direct executor, so the inner task's outcome reaches source on
        // whatever thread completes the inner task.
        result.addOnSuccessListener(TaskExecutors.directExecutor, forwarder);
        result.addOnFailureListener(TaskExecutors.directExecutor, forwarder);
        result.addOnCanceledListener(TaskExecutors.directExecutor, forwarder);
    }
}
