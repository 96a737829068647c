/*
 * Handler callback for the service connector's message queue. Message what=0 unbinds and drops a
 * ConnectionState that has no callbacks left. Message what=1 is the bind timeout that
 * ConnectionState.bind schedules, and it reports a disconnect only if the state is still 3. Both
 * branches hold the owner's connection map lock, and any other message code returns false as
 * unhandled.
 */
package account;

import android.content.ComponentName;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class ServiceConnectionHandler implements Handler.Callback {

    final ServiceConnectorImpl owner;

    ServiceConnectionHandler(ServiceConnectorImpl connectionManager, ApiResultBase apiResultBase) {
        this.owner = connectionManager;
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message message) {
        int i = message.what;
        if (i == 0) {
            // Unbind and drop connections that no longer have any callbacks.
            synchronized (ServiceConnectorImpl.getConnectionMap(owner)) {
                ConnectionConfig config = (ConnectionConfig) message.obj;
                ConnectionState connectionState = (ConnectionState) ServiceConnectorImpl.getConnectionMap(owner).get(config);
                // A state that gained a callback after this message was posted is kept and left
                // bound.
                if (connectionState != null && connectionState.hasNoCallbacks()) {
                    if (connectionState.isBound()) {
                        connectionState.unbind("GmsClientSupervisor");
                    }
                    // The map entry is removed even when the state was already unbound, so a later
                    // bind for this config starts a fresh ConnectionState.
                    ServiceConnectorImpl.getConnectionMap(owner).remove(config);
                    }
            }
            return true;
        } else if (i != 1) {
            return false;
        } else {
            // Binding timed out: report the service as disconnected.
            synchronized (ServiceConnectorImpl.getConnectionMap(owner)) {
                ConnectionConfig config = (ConnectionConfig) message.obj;
                ConnectionState connectionState2 = (ConnectionState) ServiceConnectorImpl.getConnectionMap(owner).get(config);
                // Checking for 3 skips states that connected or were reset in the meantime, so a
                // late timeout changes nothing.
                if (connectionState2 != null && connectionState2.getState() == 3) {
                    Exception exc = new Exception();
                    Log.e("GmsClientSupervisor", "Timeout waiting for ServiceConnection callback " + config, exc);
                    // The disconnect needs a component name: the last one seen, otherwise the
                    // config's own, otherwise the config's package with class "unknown".
                    ComponentName componentName = connectionState2.getComponentName();
                    if (componentName == null) {
                        componentName = config.getComponentName();
                    }
                    if (componentName == null) {
                        String packageName = config.getPackageName();
                        // Reaching this point needs a package name; checkNotNull guards the case
                        // where the config has neither a component nor a package.
                        Preconditions.checkNotNull(packageName);
                        componentName = new ComponentName(packageName, "unknown");
                    }
                    connectionState2.onServiceDisconnected(componentName);
                }
            }
            return true;
        }
    }
}
