/*
 * Callback that receives the exception a failed task completed with.
 */
package tasks.internal;

public interface OnFailureListener {
    void onFailure(Exception exception);
}
