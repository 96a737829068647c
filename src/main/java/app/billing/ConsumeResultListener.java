/*
 * Callback with an error path and a result path carrying the billing library's BillingResult.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;

public interface ConsumeResultListener {

    public void onError();

    void onResult(BillingResult result);
}
