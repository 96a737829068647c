/*
 * Adapts a ConnectionFailureListener to ServiceClient.ConnectionFailedListener by forwarding each
 * onResult status to the delegate's onConnectionFailed.
 */
package account;

import app.common2.ConnectionStatus;
import app.listener.ConnectionFailureListener;

final class CallbackAdapter implements ServiceClient.ConnectionFailedListener {
    final ConnectionFailureListener delegate;

    CallbackAdapter(ConnectionFailureListener listener){
        this.delegate = listener;
    }

    @Override
    public final void onResult(ConnectionStatus connectionResult) {
        delegate.onConnectionFailed(connectionResult);
    }
}
