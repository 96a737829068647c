/*
 * Pending callback that turns a stored result code and extras into a connection outcome. With code
 * 0 it fails, with status 8, only when the subclass reports no successful result. Any other code
 * resets the owner to state 1 with no service. It then fails with that code and the extras'
 * "pendingIntent" parcelable, or null when there are no extras.
 */
package account;

import android.app.PendingIntent;
import android.os.Bundle;

import app.common2.ConnectionStatus;

abstract class ResultCallback extends PendingCallback {

    final ServiceClient owner;
    public final int resultCode;
    public final Bundle extras;

    protected ResultCallback(ServiceClient gmsClient, int i, Bundle bundle) {
        super(gmsClient, Boolean.TRUE);
        this.owner = gmsClient;
        this.resultCode = i;
        this.extras = bundle;
    }

    @Override
    protected final void release() {}

    @Override
    protected final void deliverResult(Object o) {
        if (resultCode == 0) {
            if (!hasSuccessfulResult()) {
                ServiceClient.setStateAndService(owner, 1, null);
                setFailedResult(new ConnectionStatus(8, null));
            }
        } else {
            ServiceClient.setStateAndService(owner, 1, null);
            Bundle bundle = extras;
            setFailedResult(new ConnectionStatus(resultCode, bundle != null ? (PendingIntent) bundle.getParcelable("pendingIntent") : null));
        }
    }

    protected abstract void setFailedResult(ConnectionStatus result);

    protected abstract boolean hasSuccessfulResult();
}
