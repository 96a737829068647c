package app.billing;

import com.android.billingclient.api.aUX;

import java.util.List;

public interface PurchasesUpdateListener {

    /**
     * The purchases list is raw, so element type is unchecked.
     */
    public void onPurchasesUpdated(aUX result, List purchases);
}
