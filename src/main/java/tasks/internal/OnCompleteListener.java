/*
 * Callback given the finished task, whether it succeeded, failed or was cancelled.
 */
package tasks.internal;

public interface OnCompleteListener {
    void onComplete(Task task);
}
