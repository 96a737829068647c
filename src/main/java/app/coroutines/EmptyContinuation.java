/*
 * Provides one shared continuation whose context is the empty coroutine context and whose
 * resumeWith ignores its result.
 */
package app.coroutines;

import coroutines.Continuation;
import coroutines.CoroutineContext;
import coroutines.EmptyCoroutineContext;

final class EmptyContinuation implements Continuation {
    public static final EmptyContinuation INSTANCE;
    private static final CoroutineContext EMPTY_CONTEXT;
    private EmptyContinuation() { }
    @Override
    public CoroutineContext getContext() {
        return EMPTY_CONTEXT;
    }
    @Override
    public void resumeWith(Object result) { }
    static {
        // The private constructor ensures this block creates the only instance.
        EmptyContinuation instance = new EmptyContinuation();
        INSTANCE = instance;
        EMPTY_CONTEXT = EmptyCoroutineContext.INSTANCE;
    }
}
