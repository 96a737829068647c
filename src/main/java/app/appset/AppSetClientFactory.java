/*
 * Builds the connected client that the AppSet API descriptor uses, passing the context, looper,
 * account and connection listeners on to AppSetServiceClient.
 */
package app.appset;

import android.content.Context;
import android.os.Looper;

import account.AuthRequest;
import apiclient.ApiDescriptor;
import remote.ConnectionCallback;
import remote.ConnectionFailureListener;

final class AppSetClientFactory extends ApiDescriptor.ClientFactory {

    @Override
    public final ApiDescriptor.ConnectedClient createClient(Context context, Looper looper, AuthRequest account, Object obj, ConnectionCallback connectionCallbacks, ConnectionFailureListener onConnectionFailedListener) {
        // The options must be ApiDescriptor.Options.Empty, or this cast throws ClassCastException.
        ApiDescriptor.Options.Empty options = (ApiDescriptor.Options.Empty) obj;
        return new AppSetServiceClient(context, looper, account, connectionCallbacks, onConnectionFailedListener);
    }
}
