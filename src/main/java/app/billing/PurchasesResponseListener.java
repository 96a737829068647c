/*
 * Callback receiving a BillingResult and a raw list of records from a purchases query.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;

import java.util.List;

public interface PurchasesResponseListener {

    void onQueryResponse(BillingResult billingResult, List records);
}
