package app.coroutines;

public abstract class ExceptionHelpersKt {

    // Rethrows the exception unless it was raised by the given owner.
    public static final void checkOwner(AbortFlowException exception, Object owner) {
        // Compared by identity, so an equal but distinct owner still rethrows.
        if (exception.owner != owner) {
            throw exception;
        }
    }

}
