/*
 * Builds a service client tied to one account and its resolved scopes, both taken from an
 * AuthRequest. The constructors chain downward. The Api-typed one casts its listeners, the next
 * rejects null listeners and supplies the shared ServiceConnector and default ClientFactory, and
 * the last wraps each listener in an adapter before calling ServiceClient. Scopes are fixed once,
 * during construction, by validateScopes, and that result backs getRequiredScopes and, for sign-in
 * clients, getScopes.
 */
package account;

import android.accounts.Account;
import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;

import api.Api;
import api.GoogleApi;
import callbacks.ApiConnectionCallbacks;
import callbacks.ApiConnectionFailedListener;
import common.ClientFactory;

public abstract class AccountScopedClient extends ServiceClient implements GoogleApi.Client {
    private final AuthRequest authRequest;
    private final Account account;
    private final Set validatedScopes;

    protected AccountScopedClient(Context context, Looper looper, int gCoreServiceId, AuthRequest authRequest, Api.ConnectionCallbacks connectionCallbacks, Api.ConnectionFailedListener connectionFailedListener) {
        // The casts throw ClassCastException when the Api callbacks are not also the ApiConnection
        // types; a null passes through and is rejected by the next constructor.
        this(context, looper, gCoreServiceId, authRequest, (ApiConnectionCallbacks) connectionCallbacks, (ApiConnectionFailedListener) connectionFailedListener);
    }

    protected AccountScopedClient(Context context, Looper looper, int gCoreServiceId, AuthRequest authRequest, ApiConnectionCallbacks connectionCallbacks, ApiConnectionFailedListener connectionFailedListener) {
        this(
                context,
                looper,
                ServiceConnector.getInstance(context),
                ClientFactory.getDefaultFactory(),
                gCoreServiceId,
                authRequest,
                (ApiConnectionCallbacks) Preconditions.checkNotNull(connectionCallbacks),
                (ApiConnectionFailedListener) Preconditions.checkNotNull(connectionFailedListener)
        );
    }
 
    protected AccountScopedClient(Context context, Looper looper, ServiceConnector supervisor, ClientFactory apiAvailability, int gCoreServiceId, AuthRequest authRequest, ApiConnectionCallbacks connectionCallbacks, ApiConnectionFailedListener connectionFailedListener) {
        // A null listener becomes a null adapter, not an adapter around null; the request's
        // calling package becomes actionOverride, which getEndpointName returns instead of the
        // context class name when it is not null.
        super(
                context,
                looper,
                supervisor,
                apiAvailability,
                gCoreServiceId,
                connectionCallbacks == null ? null : new ListenerAdapter(connectionCallbacks),
                connectionFailedListener != null ? new CallbackAdapter(connectionFailedListener) : null,
                authRequest.getCallingPackage()
        );
        this.authRequest = authRequest;
        this.account = authRequest.getAccount();
        // expandScopes is overridable and runs here, before a subclass's own constructor body and
        // field initializers, so an override must not depend on subclass fields.
        this.validatedScopes = this.validateScopes(authRequest.getResolvedScopes());
    }

    // Subclasses may only narrow the requested scopes, never add new ones.
    private final Set validateScopes(Set scopes) {
        Set expandedScopes = this.expandScopes(scopes);
        // Example: with {A, B} requested, an expansion to {A} passes and is stored, while one to
        // {A, C} throws because C was never requested.
        for (Scope scope : (Set<Scope>) expandedScopes) {
            if (!scopes.contains(scope)) {
                throw new IllegalStateException("Expanding scopes is not permitted, use implied scopes instead");
            }
        }
        return expandedScopes;
    }

    protected Set expandScopes(Set scopes) {
        return scopes;
    }

    @Override
    protected final Set getRequiredScopes() {
        return this.validatedScopes;
    }

    @Override
    protected Executor getExecutor() {
        return null;
    }

    @Override
    public Set getScopes() {
        // requiresSignIn is false in ServiceClient, so without an override this returns an empty
        // set even when scopes were requested.
        return this.requiresSignIn() ? this.validatedScopes : Collections.EMPTY_SET;
    }

    @Override
    public final Account getAccount() {
        return this.account;
    }
}
