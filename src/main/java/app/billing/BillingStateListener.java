/*
 * Marker interface with no methods for a billing state callback.
 */
package app.billing;

public interface BillingStateListener {

}
