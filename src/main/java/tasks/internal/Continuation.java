/*
 * Maps a finished task to a value, or to a Task for continueWithTask.
 */
package tasks.internal;

public interface Continuation{
    Object apply(Task task);
}
