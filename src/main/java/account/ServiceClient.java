/*
 * Manages the binding to a remote service and the lifecycle of one client's connection to it.
 * Connection state lives in connectState, guarded by connectionStateLock, with values 1 to 5 that
 * dump prints as disconnected, remote connecting, local connecting, connected and disconnecting.
 * setConnectState is the only method that assigns connectState, and it passes the current
 * connection to the ServiceConnector on each change. Outcomes are posted as messages to handler,
 * tagged with connectionSequence, which disconnect and rebinding advance. On a successful result,
 * ResolveAccountCallbacks calls getRemoteService, which sends a ServiceRequest through the broker
 * guarded by serviceBrokerLock.
 */
package account;

import android.accounts.Account;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.common.api.Scope;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import api.StatusCodes;
import common.ApiAvailability;
import common.Result;
import app.common2.TaskItem;

public abstract class ServiceClient {

    /**
     * Only 1, 4 and 5 of the five connectState values are named; 2 (remote connecting) and 3
     * (local connecting) appear as literals.
     */
    public static final int CONNECT_STATE_CONNECTED = 4;
    public static final int CONNECT_STATE_DISCONNECTED = 1;
    public static final int CONNECT_STATE_DISCONNECTING = 5;
    /**
     * The same name getRemoteService gives a placeholder account of type com.google when a sign-in
     * client has no account.
     */
    public static final String DEFAULT_ACCOUNT = "<<default account>>";

    public static final String KEY_PENDING_INTENT = "pendingIntent";
    /**
     * Shared empty array, returned by getApiFeatures and sent as each request's defaultItems.
     */
    private static final TaskItem[] EMPTY_ITEMS = new TaskItem[0];

    public static final String[] GOOGLE_PLUS_REQUIRED_FEATURES =
            new String[] {"service_esmobile", "service_googleme"};
    private long lastConnectedTime;
    /**
     * Target of the current binding. It is rebuilt on every connecting transition and used again
     * on the next state change to hand the binding back to the supervisor.
     */
    AuthInfo currentConnection;
    /**
     * Non-null while a binding made by setConnectState is outstanding; entering state 1 clears it.
     */
    private ConnectionTracker connectionTracker;
    private int lastSuspendedCause;
    /**
     * Written together with connectState under connectionStateLock, and non-null exactly in state
     * 4.
     */
    private IInterface service;
    private int lastFailedStatus;
    protected ConnectionProgressCallbacks connectionProgressCallbacks;
    private long lastFailedTime;

    private RemoteCallback serviceBroker;
    /**
     * Read once per getRemoteService call and placed in the ServiceRequest.
     */
    private volatile String attributionTag;
    private long lastSuspendedTime;
    private volatile String lastDisconnectMessage = null;
    private final Object connectionStateLock = new Object();
    private final Object serviceBrokerLock = new Object();

    /**
     * Guarded by its own monitor; disconnect releases each entry and then empties the list.
     */
    private final ArrayList pendingCallbacks = new ArrayList();
    private int connectState = 1;
    private Result connectionResult = null;
    /**
     * Set by updateConnectState when a connection completes in state 3, and checked by
     * canUseDynamicLookup.
     */
    private boolean usingLocalService = false;
    /**
     * Null until setConnectionInfo runs; getAvailableFeatures and getTelemetryConfiguration then
     * read it without a lock.
     */
    private volatile TaskResult connectionInfo = null;
    /**
     * Generation counter. disconnect, and each rebind while a tracker is live, increment it, and
     * each handler message and tracker captures the value current when it is created.
     */
    protected AtomicInteger connectionSequence = new AtomicInteger(0);
    private final Context context;
    private final Looper looper;
    private final ServiceConnector supervisor;
    private final ApiAvailability apiAvailability;
    /**
     * A ClientHandler on the given looper; the connection outcomes posted by this class go through
     * it.
     */
    final Handler handler;
    private final int gCoreServiceId;

    private final ConnectionCallbacks connectionCallbacks;

    private final ConnectionFailedListener connectionFailedListener;
    private final String actionOverride;

    /**
     * Rejects null listeners, while the longer constructor takes them as given, so null listeners
     * can arrive only through that one.
     */
    protected ServiceClient(Context context, Looper looper, int gCoreServiceId, ConnectionCallbacks connectionCallbacks, ConnectionFailedListener connectionFailedListener, String actionOverride) {
        this(
                context,
                looper,
                ServiceConnector.getInstance(context),
                ApiAvailability.getInstance(),
                gCoreServiceId,
                (ConnectionCallbacks) Preconditions.checkNotNull(connectionCallbacks),
                (ConnectionFailedListener) Preconditions.checkNotNull(connectionFailedListener),
                actionOverride
        );
    }

    protected ServiceClient(Context context, Looper looper, ServiceConnector supervisor, ApiAvailability apiAvailability, int gCoreServiceId, ConnectionCallbacks connectionCallbacks, ConnectionFailedListener connectionFailedListener, String actionOverride) {
        Preconditions.checkNotNull(context, "Context must not be null");
        this.context = context;
        Preconditions.checkNotNull(looper, "Looper must not be null");
        this.looper = looper;
        Preconditions.checkNotNull(supervisor, "Supervisor must not be null");
        this.supervisor = supervisor;
        Preconditions.checkNotNull(apiAvailability, "API availability must not be null");
        this.apiAvailability = apiAvailability;
        // The handler receives this client and the looper, so it handles messages on that looper's
        // thread.
        this.handler = new ClientHandler(this, looper);

        this.gCoreServiceId = gCoreServiceId;
        this.connectionCallbacks = connectionCallbacks;
        this.connectionFailedListener = connectionFailedListener;
        this.actionOverride = actionOverride;
    }

    public void checkAvailabilityAndConnect() {
        // A nonzero availability code drops to state 1 and reports the code through
        // triggerUnsuccessfulConnection without binding; zero starts a remote connect. Both paths
        // install a fresh ResolveAccountCallbacks.
        int availabilityCode = this.apiAvailability.isGooglePlayServicesAvailable(context, getMinApkVersion());
        if (availabilityCode != 0) {
            setConnectState(CONNECT_STATE_DISCONNECTED, null);
            triggerUnsuccessfulConnection(new ResolveAccountCallbacks(), availabilityCode, null);
        } else {
            connect(new ResolveAccountCallbacks());
        }
    }

    protected boolean supportsLocalService() {
        return false;
    }

    public void connect(ConnectionProgressCallbacks callbacks) {
        Preconditions.checkNotNull(callbacks, "Connection progress callbacks cannot be null.");
        this.connectionProgressCallbacks = callbacks;
        // Entering state 2 makes setConnectState build a remote currentConnection and bind to it.
        setConnectState(2, null);
    }

    /**
     * Wraps the result in a PostInitCallback and posts message 1 with completion as arg1;
     * getRemoteService passes the current connectionSequence here, with status 8 after a remote
     * failure.
     */
    protected void postInitHandler(int initState, IBinder initService, Bundle inistServicesCallback, int completion) {
        PostInitCallback callback = new PostInitCallback(this, initState, initService, inistServicesCallback);
        Message msg = this.handler.obtainMessage(1, completion, -1, callback);
        this.handler.sendMessage(msg);
    }

    // A service is present exactly when the state is connected; states 2 and 3 (re)bind, state 1 unbinds.
    private final void setConnectState(int state, IInterface service) {
        // Example: (4, service) and (1, null) pass, while (4, null) and (2, service) fail this
        // check before any state is written.
        Preconditions.checkState((state == 4) == (service != null));

        boolean isConnected;
        // The whole transition, including the calls into the supervisor, runs under
        // connectionStateLock, so isConnected and getService never see a state without its
        // matching service.
        synchronized (this.connectionStateLock) {
            this.connectState = state;
            this.service = service;
            switch(state) {
                case 1:
                    // With a tracker outstanding, this hands the current connection and tracker to
                    // the supervisor and drops the tracker; with none, state 1 only clears the
                    // fields.
                    if (this.connectionTracker != null) {
                        Preconditions.checkNotNull(this.currentConnection.getToken());
                        this.supervisor.bindService(this.currentConnection.getToken(), this.currentConnection.getName(), 4225, this.connectionTracker, getEndpointName(), this.currentConnection.isEnabled());
                        this.connectionTracker = null;
                    }
                    break;
                case 2:
                case 3:
                    // Connecting while a tracker is outstanding logs, passes the old binding to
                    // the supervisor and increments connectionSequence, so the new tracker gets a
                    // fresh number.
                    if (this.connectionTracker != null && this.currentConnection != null) {
                        Log.e("GmsClient", "Calling connect() while still connected, missing disconnect() for " + this.currentConnection.getToken() + " on " + this.currentConnection.getName());
                        Preconditions.checkNotNull(this.currentConnection.getToken());
                        this.supervisor.bindService(this.currentConnection.getToken(), this.currentConnection.getName(), 4225, this.connectionTracker, getEndpointName(), this.currentConnection.isEnabled());
                        this.connectionSequence.incrementAndGet();
                    }
                    connectionTracker = new ConnectionTracker(this, connectionSequence.get());
                    // connectState already holds the new state here. State 3 with a local action
                    // targets this app's own package; any other case uses the default service
                    // package and getStartServiceAction.
                    if (this.connectState == 3 && getLocalStartServiceAction() != null) {
                        currentConnection = new AuthInfo(this.getContext().getPackageName(), getLocalStartServiceAction(), true, 4225, false);
                    } else {
                        currentConnection = new AuthInfo(getDefaultServicePackage(), this.getStartServiceAction(), false, 4225, supportsDynamicLookup());
                    }

                    // Example: a connection reporting isEnabled with a getMinApkVersion of
                    // 17000000 throws here, before any bind is attempted.
                    if (this.currentConnection.isEnabled() && getMinApkVersion() < 17895000) {
                        throw new IllegalStateException("Internal Error, the minimum apk version of this BaseGmsClient is too low to support dynamic lookup. Start service action: " + this.currentConnection.getToken());
                    }

                    Preconditions.checkNotNull(this.currentConnection.getToken());
                    // A failed bind does not throw. It posts state message 16 tagged with the
                    // current sequence and leaves connectState at the connecting value.
                    isConnected = supervisor.bindServiceWithExecutor(new ServiceConnection(this.currentConnection.getToken(), this.currentConnection.getName(), 4225, this.currentConnection.isEnabled()), this.connectionTracker, getEndpointName(), getExecutor());
                    if (!isConnected) {
                        Log.w("GmsClient", "unable to connect to service: " + this.currentConnection.getToken() + " on " + this.currentConnection.getName());
                        sendStateMessage(16, null, connectionSequence.get());
                    }
                    break;
                case 4:
                    Preconditions.checkNotNull(service);
                    // Entering state 4 records lastConnectedTime through onServiceConnected, and
                    // any override of that method runs under connectionStateLock.
                    onServiceConnected(service);
                    break;
            }
        }
    }

    protected Executor getExecutor() {
        return null;
    }

    public void disconnect() {
        // Incrementing first gives every message and tracker created earlier an older number than
        // the counter.
        this.connectionSequence.incrementAndGet();
        synchronized (this.pendingCallbacks) {
            // Each pending callback is released under the list's own lock, and the list is then
            // emptied.
            int count = this.pendingCallbacks.size();

            for (int i = 0; i < count; ++i) {
                ((PendingCallback) this.pendingCallbacks.get(i)).release();
            }

            pendingCallbacks.clear();
        }

        synchronized (this.serviceBrokerLock) {
            this.serviceBroker = null;
        }

        // The state drops to 1 only after the broker is cleared, so a later getRemoteService finds
        // no broker and only logs.
        setConnectState(CONNECT_STATE_DISCONNECTED, null);
    }

    /**
     * The message stays readable through getLastDisconnectMessage after the disconnect.
     */
    public void disconnect(String message) {
        this.lastDisconnectMessage = message;
        disconnect();
    }

    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        int state;
        IInterface currentService;
        // State, service and broker are copied under their locks and printed afterwards, so the
        // writer is never called while a lock is held.
        synchronized (this.connectionStateLock) {
            state = this.connectState;
            currentService = this.service;
        }

        IInterface broker;
        synchronized (this.serviceBrokerLock) {
            broker = this.serviceBroker;
        }

        writer.append(prefix).append("mConnectState=");
        switch(state) {
            case 1:
                writer.print("DISCONNECTED");
                break;
            case 2:
                writer.print("REMOTE_CONNECTING");
                break;
            case 3:
                writer.print("LOCAL_CONNECTING");
                break;
            case 4:
                writer.print("CONNECTED");
                break;
            case 5:
                writer.print("DISCONNECTING");
                break;
            default:
                writer.print("UNKNOWN");
        }

        writer.append(" mService=");
        if (currentService == null) {
            writer.append("null");
        } else {
            writer.append(this.getServiceDescriptor()).append("@").append(Integer.toHexString(System.identityHashCode(currentService.asBinder())));
        }

        writer.append(" mServiceBroker=");
        if (broker == null) {
            writer.println("null");
        } else {
            writer.append("IGmsServiceBroker@").println(Integer.toHexString(System.identityHashCode(broker.asBinder())));
        }

        long time;
        // A time field of zero means the event never happened, and its line is skipped; each
        // printed time shows milliseconds and a US-locale local date.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        if (this.lastConnectedTime > 0L) {
            PrintWriter connectedLine = writer.append(prefix).append("lastConnectedTime=");
            time = this.lastConnectedTime;
            connectedLine.println(time + " " + format.format(new Date(time)));
        }

        if (this.lastSuspendedTime > 0L) {
            writer.append(prefix).append("lastSuspendedCause=");
            // Causes 1 to 3 print as names; any other cause prints as its number.
            switch(this.lastSuspendedCause) {
                case 1:
                    writer.append("CAUSE_SERVICE_DISCONNECTED");
                    break;
                case 2:
                    writer.append("CAUSE_NETWORK_LOST");
                    break;
                case 3:
                    writer.append("CAUSE_DEAD_OBJECT_EXCEPTION");
                    break;
                default:
                    writer.append(String.valueOf(this.lastSuspendedCause));
            }

            PrintWriter suspendedLine = writer.append(" lastSuspendedTime=");
            time = this.lastSuspendedTime;
            suspendedLine.println(time + " " + format.format(new Date(time)));
        }

        if (this.lastFailedTime > 0L) {
            writer.append(prefix).append("lastFailedStatus=").append(StatusCodes.toStatusString(this.lastFailedStatus));
            PrintWriter failedLine = writer.append(" lastFailedTime=");
            time = this.lastFailedTime;
            failedLine.println(time + " " + format.format(new Date(time)));
        }

    }

    /**
     * Example: with no actionOverride and a context of class app.MainActivity, the name is
     * app.MainActivity.
     */
    protected final String getEndpointName() {
        return this.actionOverride == null ? this.context.getClass().getName() : this.actionOverride;
    }

    protected void triggerUnsuccessfulConnection(ConnectionProgressCallbacks callbacks, int statusCode, PendingIntent pendingIntent) {
        Preconditions.checkNotNull(callbacks, "Connection progress callbacks cannot be null.");
        this.connectionProgressCallbacks = callbacks;
        // Message 3 carries the sequence as arg1, the status as arg2 and the PendingIntent, which
        // may be null, as its object.
        this.handler.sendMessage(this.handler.obtainMessage(3, this.connectionSequence.get(), statusCode, pendingIntent));
    }

    protected String getDefaultServicePackage() {
        return "com.google.android.gms";
    }

    public Account getAccount() {
        return null;
    }

    public TaskItem[] getApiFeatures() {
        return EMPTY_ITEMS;
    }

    /**
     * Returns null, not an empty array, before setConnectionInfo has run.
     */
    public final TaskItem[] getAvailableFeatures() {
        TaskResult info = this.connectionInfo;
        if(info == null) {
            return null;
        } else {
            return info.results;
        }
    }

    public Bundle getConnectionHint() {
        return null;
    }

    public final Context getContext() {
        return this.context;
    }

    public String getEndpointPackageName() {
        // Throws unless the client is connected and has a recorded connection, so it cannot be
        // used while connecting.
        if (!this.isConnected() || this.currentConnection == null) {
            throw new RuntimeException("Failed to connect when checking package");
        } else {
            return this.currentConnection.getName();
        }
    }

    public int getGCoreServiceId() {
        return this.gCoreServiceId;
    }

    public String getLastDisconnectMessage() {
        return this.lastDisconnectMessage;
    }

    protected String getLocalStartServiceAction() {
        return null;
    }

    public final Looper getLooper() {
        return this.looper;
    }

    public int getMinApkVersion() {
        return ApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE;
    }

    public void getRemoteService(AccountAccessor accountAccessor, Set<Scope> scopes) {
        // Builds a ServiceRequest with no scopes, a fresh bundle and the current attributionTag,
        // then overwrites the package, extras, scopes, account and feature arrays before sending
        // it.
        Bundle extras = createBundle();
        String tag = this.attributionTag;
        int versionCode = ApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE;
        Scope[] noScopes = ServiceRequest.NO_SCOPES;
        Bundle emptyBundle = new Bundle();
        int serviceId = this.gCoreServiceId;
        TaskItem[] noItems = ServiceRequest.NO_ITEMS;
        ServiceRequest request = new ServiceRequest(6, serviceId, versionCode, null, null, noScopes, emptyBundle, null, noItems, noItems, true, 0,
                false, tag);
        request.packageName = context.getPackageName();
        request.extras = extras;
        // A null scope set keeps NO_SCOPES; otherwise the set is copied into an array in iteration
        // order.
        if (scopes != null) {
            request.scopes = scopes.toArray(new Scope[0]);
        }
        // Sign-in clients always send an account, using a placeholder named DEFAULT_ACCOUNT of
        // type com.google when getAccount is null. Clients that only require an account send
        // getAccount as it is, possibly null.
        if (requiresSignIn()) {
            Account account = getAccount();
            request.account = account == null ? new Account("<<default account>>", "com.google") : account;
            if (accountAccessor != null) {
                request.accountBinder = accountAccessor.asBinder();
            }
        } else if (requiresAccount()) {
            request.account = getAccount();
        }
        request.defaultItems = ServiceClient.EMPTY_ITEMS;
        request.apiItems = getApiFeatures();
        if (usesClientTelemetry()) {
            request.telemetryRequested = true;
        }
        try {
            // Holding serviceBrokerLock across the call keeps disconnect from clearing the broker
            // mid-request; the ServiceCallbacks receive the sequence current at sending.
            synchronized (this.serviceBrokerLock) {
                RemoteCallback broker = this.serviceBroker;
                if (broker != null) {
                    int sequence = this.connectionSequence.get();
                    broker.getService(new ServiceCallbacks(this, sequence), request);
                } else {
                    Log.w("GmsClient", "mServiceBroker is null, client disconnected");
                }
            }
        } catch (DeadObjectException e) {
            // A dead broker is reported as suspension cause 3, not as a failure.
            Log.w("GmsClient", "IGmsServiceBroker.getService failed", e);
            triggerConnectionSuspended(3);
        } catch (SecurityException e) {
            // This clause must come before the RuntimeException one, which would otherwise catch
            // it; it reaches the caller unchanged.
            throw e;
        } catch (RemoteException | RuntimeException e) {
            // Other remote or runtime failures post status 8 through postInitHandler.
            Log.w("GmsClient", "IGmsServiceBroker.getService failed", e);
            postInitHandler(8, null, null, this.connectionSequence.get());
        }
    }

    protected abstract String getServiceDescriptor();

    public final IInterface getService() throws DeadObjectException {
        IInterface currentService;
        synchronized (this.connectionStateLock) {
            // State 5 is reported as a DeadObjectException; any other state that is not connected
            // fails in checkConnected with IllegalStateException.
            if (this.connectState == 5) {
                throw new DeadObjectException();
            }

            this.checkConnected();
            currentService = this.service;
            Preconditions.checkNotNull(currentService, "Client is connected but service is null");
        }

        return currentService;
    }

    /**
     * Null once disconnect has cleared the broker.
     */
    public IBinder getServiceBrokerBinder() {
        synchronized (this.serviceBrokerLock) {
            IInterface broker = this.serviceBroker;
            if(broker != null) {
                return broker.asBinder();
            }
        }

        return null;
    }

    protected abstract String getStartServiceAction();

    public Intent getSignInIntent() {
        throw new UnsupportedOperationException("Not a sign in API");
    }

    public ClientRequest getTelemetryConfiguration() {
        TaskResult info = this.connectionInfo;
        return info == null ? null : info.sender;
    }

    protected Bundle createBundle() {
        return new Bundle();
    }

    public boolean hasConnectionInfo() {
        return this.connectionInfo != null;
    }

    public boolean isConnected() {
        synchronized (this.connectionStateLock) {
            return this.connectState == 4;
        }
    }

    public boolean isConnecting() {
        synchronized (this.connectionStateLock) {
            int state = this.connectState;
            // Both remote (2) and local (3) connecting count.
            return state == 2 || state == 3;
        }
    }

    public void onUserSignOut(SignOutCallbacks callbacks) {
        callbacks.onSignOut();
    }

    public boolean providesSignIn() {
        return false;
    }

    /**
     * Setting the time here is what makes dump print the cause line.
     */
    protected void setLastSuspendedCause(int cause) {
        this.lastSuspendedCause = cause;
        this.lastSuspendedTime = System.currentTimeMillis();
    }

    public boolean requiresAccount() {
        return false;
    }

    public boolean requiresGooglePlayServices() {
        return true;
    }

    public boolean requiresSignIn() {
        return false;
    }

    public void setAttributionTag(String attributionTag) {
        this.attributionTag = attributionTag;
    }

    protected final void checkConnected() {
        if(!this.isConnected()) {
            throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
        }
    }

    /**
     * Stamps the time so dump shows the status; while lastFailedTime stays 0, that line is
     * skipped.
     */
    protected void recordFailure(Result result) {
        lastFailedStatus = result.getStatusCode();
        lastFailedTime = System.currentTimeMillis();
    }

    /**
     * Posts message 7 with a ConnectCallback for the given state, tagged with requestSequence as
     * arg1.
     */
    protected final void sendStateMessage(int state, Bundle status, int requestSequence) {
        ConnectCallback connectCallback = new ConnectCallback(this, state, null);
        handler.sendMessage(handler.obtainMessage(7, requestSequence, -1, connectCallback));
    }

    protected void onServiceConnected(IInterface service) {
        this.lastConnectedTime = System.currentTimeMillis();
    }

    protected Set getRequiredScopes() {
        return Collections.EMPTY_SET;
    }

    /**
     * Posts message 6 with the current sequence as arg1 and the cause as arg2; cause 3 is the
     * dead-object case that dump names.
     */
    public void triggerConnectionSuspended(int cause) {
        int sequence = connectionSequence.get();
        Message message = handler.obtainMessage(6, sequence, cause);
        handler.sendMessage(message);
    }

    public boolean usesClientTelemetry() {
        return false;
    }

    protected abstract IInterface createServiceInterface(IBinder ser);

    public interface ConnectionCallbacks {

        public abstract void onConnectionSuspended(int cause);

        public abstract void onConnected(Bundle connectionHint);
    }

    public interface ConnectionFailedListener {

        public abstract void onConnectionFailed(Result result);
    }

    public interface ConnectionProgressCallbacks {

        public abstract void onResult(Result result);
    }

    public interface SignOutCallbacks {

        public abstract void onSignOut();
    }


    public class ResolveAccountCallbacks implements ConnectionProgressCallbacks {

        @Override
        public final void onResult(Result connectionResult) {
            // Success requests the service with getRequiredScopes and no account accessor; a
            // failure goes to the failure listener, or is dropped when there is none.
            if(connectionResult.isSuccess()) {
                ServiceClient.this.getRemoteService(null, ServiceClient.this.getRequiredScopes());
            } else if(ServiceClient.this.connectionFailedListener != null) {
                ServiceClient.this.connectionFailedListener.onConnectionFailed(connectionResult);
            }

        }
    }

    /**
     * Example: a minimum version of 211700000 or more turns this on; with the default
     * getMinApkVersion, GOOGLE_PLAY_SERVICES_VERSION_CODE decides it.
     */
    protected boolean supportsDynamicLookup() {
        return getMinApkVersion() >= 211700000;
    }

    static void updateConnectState(ServiceClient client, int cause) {
        int state;
        synchronized (client.connectionStateLock) {
            state = client.connectState;
        }

        int what;
        // A connection finishing in local state 3 sets usingLocalService and posts message 5,
        // while any other state posts message 4. Both messages carry the sequence and 16 as
        // arguments.
        if (state == 3) {
            client.usingLocalService = true;
            what = CONNECT_STATE_DISCONNECTING;
        } else {
            what = ServiceClient.CONNECT_STATE_CONNECTED;
        }

        client.handler.sendMessage(client.handler.obtainMessage(what, client.connectionSequence.get(), 16));
    }

    static ConnectionCallbacks getConnectionCallbacks(ServiceClient client) {
        return client.connectionCallbacks;
    }

    /**
     * For telemetry clients, this also pushes the sender's request, or null when there is no
     * sender, into the shared Settings instance; info must then be non-null.
     */
    static void setConnectionInfo(ServiceClient client, TaskResult info) {
        client.connectionInfo = info;
        if (client.usesClientTelemetry()) {
            ClientRequest sender = info.sender;
            Settings.getInstance().setSettings(sender == null ? null : sender.getRequest());
        }
    }

    static boolean isUsingLocalService(ServiceClient client) {
        return client.usingLocalService;
    }

    static Object getServiceBrokerLock(ServiceClient client) {
        return client.serviceBrokerLock;
    }

    static void setServiceBroker(ServiceClient client, RemoteCallback broker) {
        client.serviceBroker = broker;
    }

    // True when the service interface class is available in this process.
    static boolean canUseDynamicLookup(ServiceClient client) {
        // It also requires that the local service is not already in use and that both a descriptor
        // and a local start action are set; Class.forName loads and initializes the descriptor
        // class.
        if(!client.usingLocalService && !TextUtils.isEmpty(client.getServiceDescriptor()) && !TextUtils.isEmpty(client.getLocalStartServiceAction())) {
            try {
                Class.forName(client.getServiceDescriptor());
            } catch (ClassNotFoundException e) {
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    static Result getConnectionResult(ServiceClient client) {
        return client.connectionResult;
    }

    static void setStateAndService(ServiceClient client, int state, IInterface service) {
        client.setConnectState(state, null);
    }

    static boolean setStateIfMatches(ServiceClient client, int expectedState, int newState, IInterface service) {

        // The compare and the transition happen under one hold of connectionStateLock, which
        // setConnectState takes again reentrantly. Example: expecting 2 while the state is 1
        // returns false and changes nothing.
        synchronized(client.connectionStateLock) {
            if(client.connectState == expectedState) {
                client.setConnectState(newState, service);
                return true;
            }
        }

        return false;
    }

    static void setConnectionResult(ServiceClient client, Result result) {
        client.connectionResult = result;
    }

    static ConnectionFailedListener getConnectionFailedListener(ServiceClient client) {
        return client.connectionFailedListener;
    }

    /**
     * Callers that add entries should hold the list's monitor, as disconnect does.
     */
    static ArrayList getPendingCallbacks(ServiceClient client) {
        return client.pendingCallbacks;
    }
}
