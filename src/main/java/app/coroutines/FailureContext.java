/*
 * Wraps another coroutine context together with a failure cause. Lookup, folding, key removal and
 * combining are all forwarded to the wrapped context, so the cause is reachable only through the
 * public field.
 */
package app.coroutines;

import coroutines.CoroutineContext;
import functions.Function2;

/**
 * Carries a failure cause and delegates all context operations to another context.
 */
public final class FailureContext implements CoroutineContext {
    public final Throwable cause;
    private final CoroutineContext context;
    public FailureContext(Throwable cause, CoroutineContext context) {
        this.cause = cause;
        this.context = context;
    }
    @Override
    public CoroutineContext.Element get(CoroutineContext.Key key) {
        return this.context.get(key);
    }
    @Override
    public Object fold(Object initial, Function2 operation) {
        return this.context.fold(initial, operation);
    }
    @Override
    public CoroutineContext minusKey(CoroutineContext.Key key) {
        // The result comes from the wrapped context alone, so it is not a FailureContext and no
        // longer carries the cause.
        return context.minusKey(key);
    }
    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return this.context.plus(context);
    }
}
