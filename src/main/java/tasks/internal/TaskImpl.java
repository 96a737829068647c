/*
 * Completable task whose state lives in result, exception, completed and cancelled, all written
 * under lock. The first completing call wins; later set calls throw and try calls return false.
 * Every add method enqueues a forwarder and calls notifyListeners, which drains the queue only
 * after completion. Listeners added early therefore wait for the completing call's drain, while
 * listeners added late run at once. Continuations return a fresh TaskImpl that their forwarder
 * completes later.
 */
package tasks.internal;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

final class TaskImpl extends Task {
    private final Object lock = new Object();
    private final ListenerQueue listeners = new ListenerQueue();

    private Object result;
    private boolean completed;
    private Exception exception;
    /**
     * Volatile so that isCanceled can read it without taking lock.
     */
    private volatile boolean cancelled;

    /**
     * Called under lock by the set methods; the thrown exception describes the outcome already
     * stored.
     */
    private final void throwIfCompleted() {
        if(completed) {
            throw DuplicateTaskCompletionException.create(this);
        }
    }

    private final void ensureComplete() {
        Preconditions.checkState(completed, "Task is not yet complete");
    }

    private final void throwIfCanceled() {
        if (cancelled) {
            throw new CancellationException("Task is already canceled.");
        }
    }

    /**
     * Checking completed first keeps listeners queued until a completing call drains them; after
     * completion, each add drains at once.
     */
    private final void notifyListeners() {
        synchronized(lock) {
            if(!completed) return;
        }
        listeners.drain(this);
    }

    @Override
    public final Task addOnCanceledListener(Executor executor, OnCanceledListener onCanceledListener) {
        CancellationForwarder r = new CancellationForwarder(executor, onCanceledListener);
        listeners.addListener(r);
        notifyListeners();
        return this;
    }

    @Override
    public final Task addOnCompleteListener(OnCompleteListener onCompleteListener) {
        // Without an executor argument, the completion listener is posted to the main thread.
        Executor e = TaskExecutors.mainThreadExecutor;
        OnCompleteForwarder r = new OnCompleteForwarder(e, onCompleteListener);
        listeners.addListener(r);
        notifyListeners();
        return this;
    }

    @Override
    public final Task addOnCompleteListener(Executor executor, OnCompleteListener onCompleteListener) {
        OnCompleteForwarder r = new OnCompleteForwarder(executor, onCompleteListener);
        listeners.addListener(r);
        notifyListeners();
        return this;
    }

    @Override
    public final Task addOnFailureListener(Executor executor, OnFailureListener onFailureListener) {
        FailureForwarder r = new FailureForwarder(executor, onFailureListener);
        listeners.addListener(r);
        notifyListeners();
        return this;
    }

    @Override
    public final Task addOnSuccessListener(Executor executor, OnSuccessListener onSuccessListener) {
        SuccessForwarder r = new SuccessForwarder(executor, onSuccessListener);
        listeners.addListener(r);
        notifyListeners();
        return this;
    }

    @Override
    public final Task continueWith(Executor executor, Continuation continuation) {
        // The new task completes only after this one does and the continuation has run on
        // executor.
        TaskImpl taskImpl = new TaskImpl();
        ContinuationForwarder r = new ContinuationForwarder(executor, continuation, taskImpl);
        listeners.addListener(r);
        notifyListeners();
        return taskImpl;
    }


    @Override
    public final Task continueWith(Continuation continuation) {
        return continueWith(TaskExecutors.mainThreadExecutor, continuation);
    }

    @Override
    public final boolean isComplete() {
        synchronized (lock) {
            return completed;
        }
    }

    @Override
    public final boolean isSuccessful() {
        synchronized (lock) {
            // A cancelled task has no exception yet still counts as unsuccessful, and an
            // incomplete task is never successful.
            return !cancelled && completed && exception == null;
        }
    }

    @Override
    public final Exception getException() {
        synchronized(lock) {
            return exception;
        }
    }

    @Override
    public final Object getResult() {
        synchronized (lock) {
            // The order matters. An incomplete task fails the state check, a cancelled one throws
            // CancellationException, a failed one throws TaskExecutionException wrapping its
            // exception, and only then is the result returned.
            ensureComplete();
            throwIfCanceled();
            if(exception != null) {
                throw new TaskExecutionException(exception);
            }
            return result;
        }
    }

    @Override
    public final boolean isCanceled() {
        return cancelled;
    }

    @Override
    public final Task continueWithTask(Executor executor, Continuation continuation) {
        TaskImpl taskImpl = new TaskImpl();
        // Unlike continueWith, the derived task completes with the outcome of the Task the
        // continuation returns, not with the return value itself.
        ChainForwarder r = new ChainForwarder(executor, continuation, taskImpl);
        listeners.addListener(r);
        notifyListeners();
        return taskImpl;
    }

    /**
     * drain runs after lock is released, so callbacks that run inline on the direct executor do
     * not run while this task's lock is held.
     */
    public final void setResult(Object result) {
        synchronized (lock) {
            throwIfCompleted();
            completed = true;
            this.result = result;
        }
        listeners.drain(this);
    }

    public final void setException(Exception exception) {
        // A null exception is refused because isSuccessful treats a null exception on a completed
        // task as success.
        Preconditions.checkNotNull(exception, "Exception must not be null");
        synchronized (lock) {
            throwIfCompleted();
            completed = true;
            this.exception = exception;
        }
        listeners.drain(this);
    }

    /**
     * Returns false instead of throwing when the task is already complete, leaving the first
     * outcome in place.
     */
    public final boolean trySetResult(Object result) {
        synchronized(lock) {
            if(completed) return false;
            completed = true;
            this.result = result;
        }
        listeners.drain(this);
        return true;
    }

    public final boolean trySetException(Exception exception) {
        Preconditions.checkNotNull(exception, "Exception must not be null");
        synchronized(lock) {
            if(completed) return false;
            completed = true;
            this.exception = exception;
        }
        listeners.drain(this);
        return true;
    }

    /**
     * Cancelling also sets completed, so a later setResult throws and later try calls return
     * false. Cancelling an already completed task returns false and changes nothing.
     */
    public final boolean trySetCanceled() {
        synchronized (lock) {
            if (completed) return false;
            completed = true;
            cancelled = true;
        }
        listeners.drain(this);
        return true;
    }
}
