/*
 * Callback for a task that ended by cancellation; it takes no arguments.
 */
package tasks.internal;

public interface OnCanceledListener {
    void onCanceled();
}
