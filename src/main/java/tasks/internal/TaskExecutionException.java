/*
 * Unchecked wrapper that getResult throws around a failed task's exception, keeping the original
 * as its cause.
 */
package tasks.internal;

public class TaskExecutionException extends RuntimeException {

    public TaskExecutionException(Throwable cause) {
        super(cause);
    }
}
