/*
 * Callback implemented by each listener-queue entry; it receives the task after completion.
 */
package tasks.internal;

interface CompletionListener {
    void onComplete(Task task);
}
