package app.coroutines;

import java.util.concurrent.CancellationException;

/**
 * Thrown to stop a flow's collection once no more elements are needed.
 */
public final class AbortFlowException extends CancellationException {

    /**
     * Transient, so serialization drops the owner.
     */
    public final transient Object owner;

    public AbortFlowException(Object owner) {
        super("Flow was aborted, no more elements needed");
        this.owner = owner;
    }

    @Override
    public Throwable fillInStackTrace() {
        // Skips stack capture; the trace is always empty.
        setStackTrace(new StackTraceElement[0]);
        return this;
    }

}
