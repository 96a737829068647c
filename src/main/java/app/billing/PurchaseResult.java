/*
 * Pairs a billing library BillingResult with a raw list of purchases. Both references are stored
 * exactly as passed, with no null check or copy, and are returned by the getters.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;

import java.util.List;

public final class PurchaseResult {

    private final List purchases;
    private final BillingResult billingResult;

    public PurchaseResult(BillingResult billingResult, List purchases) {
        this.purchases = purchases;
        this.billingResult = billingResult;
    }

    public final BillingResult getBillingResult() {
        return this.billingResult;
    }

    public final List getPurchases() {
        return this.purchases;
    }
}
