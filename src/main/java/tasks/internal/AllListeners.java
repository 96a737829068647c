/*
 * Combines the success, failure and cancel callbacks so one object can receive all three.
 */
package tasks.internal;

interface AllListeners extends OnSuccessListener, OnFailureListener, OnCanceledListener {
}
