/*
 * Builds a SessionClient that takes the given context, looper, AuthRequest and callbacks, with
 * options derived from the AuthRequest.
 */
package app.connection;

import android.content.Context;
import android.os.Looper;

import account.AuthRequest;
import api.Api;
import api.ApiClient;
import session.SessionClient;

final class ConnectionFactory extends Api.ClientBuilder {
    @Override
    public final Api.Client createClient(Context context, Looper looper, AuthRequest AuthRequest, Object obj, ApiClient.ConnectionCallbacks callbacks, ApiClient.FailureListener failureListener) {
        // The cast throws ClassCastException for any non-null object that is not a ClientOptions.
        ClientOptions options = (ClientOptions) obj;
        return new SessionClient(context, looper, true, AuthRequest, SessionClient.optionsFrom(AuthRequest), callbacks, failureListener);
    }
}
