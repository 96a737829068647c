/*
 * Supplies an Api.ClientBuilder whose createClient passes the options object to COm8.finally__2
 * and reads SessionClient.version, then throws instead of returning any client.
 */
package app.connection;

import android.content.Context;
import android.os.Looper;

import account.AuthRequest;
import androidx.appcompat.app.COm8;
import api.Api;
import api.ApiClient;
import session.SessionClient;

final class ClientFactory extends Api.ClientBuilder {
    @Override
    public final Api.Client createClient(Context context, Looper looper, AuthRequest AuthRequest, Object obj, ApiClient.ConnectionCallbacks callbacks, ApiClient.FailureListener failureListener) {
        COm8.finally__2(obj);
        int version = SessionClient.version;
        // This builder never produces a client.
        throw null;
    }
}
