/*
 * Public contract of an asynchronous result. Listeners and continuations are registered through
 * methods that return a Task for chaining, and the getters report the final state.
 */
package tasks.internal;

import java.util.concurrent.Executor;

public abstract class Task {

    public abstract Task addOnCanceledListener(Executor executor, OnCanceledListener onCanceledListener);

    public abstract Task addOnCompleteListener(OnCompleteListener onCompleteListener);

    public abstract Task addOnCompleteListener(Executor executor, OnCompleteListener onCompleteListener);

    public abstract Task addOnFailureListener(Executor executor, OnFailureListener onFailureListener);

    public abstract Task addOnSuccessListener(Executor executor, OnSuccessListener onSuccessListener);

    /**
     * continueWith derives a new task from the continuation's return value. continueWithTask
     * expects the continuation to return a Task whose outcome the new task takes on.
     */
    public abstract Task continueWith(Executor executor, Continuation continuation);

    public abstract Task continueWith(Continuation continuation);
    public abstract Task continueWithTask(Executor executor, Continuation continuation);

    public abstract Exception getException();

    public abstract Object getResult();

    public abstract boolean isCanceled();

    public abstract boolean isComplete();

    public abstract boolean isSuccessful();
}
