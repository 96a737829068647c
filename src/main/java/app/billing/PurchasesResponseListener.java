package app.billing;

import com.android.billingclient.api.aUX;

import java.util.List;

public interface PurchasesResponseListener {

    /**
     * The records list is raw, so element type is unchecked.
     */
    void onQueryResponse(aUX billingResult, List records);
}
