/*
 * Callback told of purchase changes with a BillingResult and a raw purchase list.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;

import java.util.List;

public interface PurchasesUpdateListener {

    public void onPurchasesUpdated(BillingResult result, List purchases);
}
