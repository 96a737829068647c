/*
 * Builds the error thrown when a task is completed twice, describing the outcome it already has.
 */
package tasks.internal;

public final class DuplicateTaskCompletionException extends IllegalStateException {

    private DuplicateTaskCompletionException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * The exception is checked before success, so a failed task reports "failure" and carries that
     * exception as cause. A task whose result is 5 yields "Complete with: result 5". An incomplete
     * task gets a plain IllegalStateException instead.
     */
    public static IllegalStateException create(Task task) {
        if(!task.isComplete()) return new IllegalStateException("DuplicateTaskCompletionException can only be created from completed Task.");
        String result;
        Exception ex = task.getException();
        if(ex != null) {
            result = "failure";
        } else if(task.isSuccessful()) {
            result = "result ".concat(String.valueOf(task.getResult()));
        } else if(task.isCanceled()) {
            result = "cancellation";
        } else {
            result = "unknown issue";
        }
        return new DuplicateTaskCompletionException("Complete with: ".concat(result), ex);
    }
}
