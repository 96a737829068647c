package app.billing;

import com.android.billingclient.api.aUX;

/**
 * Single callback that receives the result object.
 */
public interface ResponseListener {

    void onResponse(aUX result);

}
