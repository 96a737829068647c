/*
 * Backs continueWithTask. As a queue entry on the first task, it schedules a ChainRunnable on its
 * executor. As the success, failure and cancel listener on the task the continuation returns, it
 * copies that inner outcome onto source, the task already handed to the caller.
 */
package tasks.internal;

import java.util.concurrent.Executor;

final class ChainForwarder implements OnSuccessListener, OnFailureListener, OnCanceledListener, CompletionListener {
    private final Executor executor;
    private final Continuation continuation;
    private final TaskImpl source;

    public ChainForwarder(Executor executor, Continuation continuation, TaskImpl task) {
        this.executor = executor;
        this.continuation = continuation;
        source = task;
    }

    static Continuation getContinuation(ChainForwarder forwarder) {
        return forwarder.continuation;
    }

    static TaskImpl getSource(ChainForwarder forwarder) {
        return forwarder.source;
    }

    /**
     * Cancels source only if it is not yet complete. The other two callbacks call set methods,
     * which throw if source was already completed.
     */
    @Override
    public final void onCanceled() {
        source.trySetCanceled();
    }

    @Override
    public final void onComplete(Task task) {
        ChainRunnable r = new ChainRunnable(this, task);
        executor.execute(r);
    }

    @Override
    public final void onFailure(Exception e) {
        source.setException(e);
    }

    @Override
    public final void onSuccess(Object obj) {
        source.setResult(obj);
    }

}
