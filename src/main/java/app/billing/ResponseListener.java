/*
 * Single-method callback receiving a billing library BillingResult for an operation.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;

public interface ResponseListener {

    void onResponse(BillingResult result);

}
