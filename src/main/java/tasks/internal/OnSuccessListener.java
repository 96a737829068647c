/*
 * Callback that receives a successful task's result, which may be null.
 */
package tasks.internal;

public interface OnSuccessListener {
    void onSuccess(Object obj);
}
