/*
 * Tracks one service binding for a ConnectionConfig and passes its ServiceConnection callbacks on
 * to every registered client connection. bind sets state 3, binds through the owner's connection
 * tracker and schedules a what=1 timeout on the owner's handler. onServiceConnected cancels that
 * timeout, stores the binder and sets state 1. A disconnect, a dead binding, an unbind or a failed
 * bind each return state to 2. The connect and disconnect callbacks run under the owner's
 * connection map lock, the lock ServiceConnectionHandler also takes.
 */
package account;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.StrictMode;

import app.util.VersionChecks;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executor;

final class ConnectionState implements ServiceConnection, ServiceCallbacks {
    private final ConnectionConfig request;
    /**
     * 2 is the starting and post-disconnect value, 3 is set while a bind waits for its callback,
     * and 1 is set after onServiceConnected.
     */
    private int state = 2;
    private ComponentName componentName;
    final ServiceConnectorImpl outer;
    /**
     * Maps each client's ServiceConnection key to the ServiceConnection that receives forwarded
     * callbacks; adding an existing key replaces its value.
     */
    private final Map callbacks = new HashMap();
    private boolean bound;
    private IBinder service;

    public ConnectionState(ServiceConnectorImpl outer, ConnectionConfig configuration) {
        this.outer = outer;
        this.request = configuration;
    }

    public final void bind(String tag, Executor executor){
        state = 3;

        // The VM policy is saved here and restored in finally, so the relaxed unsafe-intent-launch
        // check on Android S and later covers only this bind call.
        StrictMode.VmPolicy originalVmPolicy = StrictMode.getVmPolicy();
        if (VersionChecks.isAtLeastS()) {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder(StrictMode.getVmPolicy()).permitUnsafeIntentLaunch().build());
        }
        try {
            Context context = ServiceConnectorImpl.getContext(outer);
            Intent resolveIntent = request.getServiceIntent(context);
            bound = ServiceConnectorImpl.getConnectionTracker(outer).bindService(context, tag, resolveIntent, this, 4225, executor);
            if (bound) {
                // Schedule a timeout in case the connection callback never arrives.
                Message message = ServiceConnectorImpl.getHandler(outer).obtainMessage(1, request);
                ServiceConnectorImpl.getHandler(outer).sendMessageDelayed(message, ServiceConnectorImpl.getBindTimeoutMillis(outer));
            } else {
                // When the bind fails, state returns to 2 and the connection is still unbound; an
                // IllegalArgumentException from that unbind is swallowed.
                state = 2;
                try {
                    ServiceConnectorImpl.getConnectionTracker(outer).unbindService(ServiceConnectorImpl.getContext(outer), this);
                } catch (IllegalArgumentException ignored) {
                }
            }
        } finally {
            StrictMode.setVmPolicy(originalVmPolicy);
        }
    }

    public final void unbind(String tag) {
        // Removing the pending timeout first keeps ServiceConnectionHandler from reporting a
        // disconnect after this unbind.
        ServiceConnectorImpl.getHandler(outer).removeMessages(1, request);
        ServiceConnectorImpl.getConnectionTracker(outer).unbindService(ServiceConnectorImpl.getContext(outer), this);
        bound = false;
        state = 2;
    }

    public final int getState() {
        return state;
    }

    public final ComponentName getComponentName() {
        return componentName;
    }

    public final IBinder getService() {
        return service;
    }

    public final boolean hasCallback(ServiceConnection serviceConnectionCallbacks) {
        return callbacks.containsKey(serviceConnectionCallbacks);
    }

    public final boolean hasNoCallbacks() {
        return callbacks.isEmpty();
    }

    public final boolean isBound() {
        return bound;
    }

    /**
     * The string argument is ignored.
     */
    public final void addCallback(ServiceConnection serviceConnectionCallbacks, ServiceConnection callback, String s) {
        callbacks.put(serviceConnectionCallbacks, callback);
    }

    public final void removeCallback(ServiceConnection serviceConnectionCallbacks, String s) {
        callbacks.remove(serviceConnectionCallbacks);
    }

    @Override
    public final void onBindingDied(ComponentName componentName) {
        // A dead binding is handled exactly as a disconnect.
        onServiceDisconnected(componentName);
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        synchronized (ServiceConnectorImpl.getConnectionMap(outer)) {
            ServiceConnectorImpl.getHandler(outer).removeMessages(1, request);
            service = iBinder;
            this.componentName = componentName;
            // Callbacks run before state becomes 1, so a callback that reads getState still sees
            // the earlier value.
            for (Object next : callbacks.values()) {
                ((ServiceConnection) next).onServiceConnected(componentName, iBinder);
            }
            state = 1;
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        synchronized (ServiceConnectorImpl.getConnectionMap(outer)) {
            ServiceConnectorImpl.getHandler(outer).removeMessages(1, request);
            this.service = null;
            this.componentName = name;
            Iterator iterator = callbacks.values().iterator();
            while (iterator.hasNext()) {
                ((ServiceConnection) iterator.next()).onServiceDisconnected(name);
            }
            state = 2;
        }
    }
}
