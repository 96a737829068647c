/*
 * Builds AccountAccessorClient instances for a context; createDefault uses ApiKey.EMPTY as the
 * key.
 */
package account;

import android.content.Context;

import app.client.AccountAccessorClient;

public abstract class ClientFactory {

    public static AccountAccessorProvider createDefault(Context context) {
        return create(context, ApiKey.EMPTY);
    }

    public static AccountAccessorProvider create(Context context, ApiKey apiKey) {
        return new AccountAccessorClient(context, apiKey);
    }
}
