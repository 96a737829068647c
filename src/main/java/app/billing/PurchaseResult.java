package app.billing;

import com.android.billingclient.api.aUX;

import java.util.List;

public final class PurchaseResult {

    private final List purchases;
    private final aUX billingResult;

    /**
     * Stores both references as given, with no null check and no copy of the list.
     */
    public PurchaseResult(aUX billingResult, List purchases) {
        this.purchases = purchases;
        this.billingResult = billingResult;
    }

    public final aUX getBillingResult() {
        return this.billingResult;
    }

    public final List getPurchases() {
        return this.purchases;
    }
}
