/*
 * Handles the result of a connection attempt on behalf of its owning ServiceClient and reports
 * success or failure to that client's progress callbacks.
 */
package account;

import android.os.Bundle;

import common.ConnectionStatus;

public final class ConnectCallback extends ClientCallback {
    final ServiceClient owner2;

    public ConnectCallback(ServiceClient this$0, int i, Bundle bundle) {
        super(this$0, i, null);
        this.owner2 = this$0;
    }

    @Override
    protected final void setFailedResult(ConnectionStatus status) {
        // When the owner supports a local service and can use dynamic lookup, a failure only moves
        // the owner to connect state 16 and is neither reported nor recorded.
        if (this.owner2.supportsLocalService() && ServiceClient.canUseDynamicLookup(this.owner2)) {
            ServiceClient.updateConnectState(this.owner2, 16);
            return;
        }
        this.owner2.connectionProgressCallbacks.onConnectionResult(status);
        this.owner2.recordFailure(status);
    }

    /**
     * Success is always reported as RESULT_SUCCESS and signalled by returning true.
     */
    @Override
    protected final boolean hasSuccessfulResult() {
        this.owner2.connectionProgressCallbacks.onConnectionResult(ConnectionStatus.RESULT_SUCCESS);
        return true;
    }
}
