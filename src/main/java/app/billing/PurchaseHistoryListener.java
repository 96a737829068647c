/*
 * Callback delivering a BillingResult and a raw list of purchase history records.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;

import java.util.List;

public interface PurchaseHistoryListener {

	void onPurchaseHistory(BillingResult billingResult, List records);
}
