/*
 * Forwards the connect and suspend events that ServiceClient raises, unchanged, to an
 * ApiConnectionCallbacks listener, so API-level listeners can plug into ServiceClient.
 */
package account;

import android.os.Bundle;

import callbacks.ApiConnectionCallbacks;

final class ListenerAdapter implements ServiceClient.ConnectionCallbacks {
    final ApiConnectionCallbacks listener;

    ListenerAdapter(ApiConnectionCallbacks listener) {
        this.listener = listener;
    }

    @Override
    public final void onConnected(Bundle connectionHint) {
        this.listener.onConnected(connectionHint);
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        this.listener.onConnectionSuspended(cause);
    }
}
