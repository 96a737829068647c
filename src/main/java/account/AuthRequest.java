/*
 * Describes an authorization request: an account, a set of scopes, extras and client options,
 * usually assembled through the nested Builder. The constructor replaces null inputs with empty
 * collections or default options, so the getters for scopes, extras and options never return null.
 * It also copies the scopes into a separate resolved set. The session id is the only field that
 * can change after construction, through setSessionId.
 */
package account;

import android.accounts.Account;
import android.view.View;

import app.connection.ClientOptions;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class AuthRequest {
    private final Account account;
    private final String callingPackage;
    private final ClientOptions options;
    private final String packageName;
    private final Set scopes;
    private final Set resolvedScopes;
    private final Map extras;
    private final int flags;
    private final View view;
    private Integer sessionId;

    public AuthRequest(Account account, Set scopes, Map extras,
            int flags,
            View view, String packageName,
            String callingPackage, ClientOptions clientOptions, boolean flag) {
        this.account = account;
        // Collections.unmodifiableSet returns a read-only view, so later changes to the caller's
        // set still show through getScopes.
        this.scopes = scopes == null ? Collections.EMPTY_SET : Collections.unmodifiableSet(scopes);
        // The map reference is stored as passed, with no copy.
        this.extras = extras == null ? Collections.EMPTY_MAP : extras;
        this.view = view;
        this.flags = flags;
        this.packageName = packageName;
        this.callingPackage = callingPackage;
        // A null argument falls back to the shared default options, so getOptions never returns
        // null.
        this.options = clientOptions == null ? ClientOptions.DEFAULT_OPTIONS : clientOptions;
        // The resolved set is a separate HashSet copy, so it does not follow later changes to the
        // caller's scope set.
        Set hashSet = new HashSet(this.scopes);
        Iterator it = this.extras.values().iterator();
        if (it.hasNext()) {
            // Any extra entry ends here with a NullPointerException.
            androidx.appcompat.app.COm8.finally__2(it.next());
            throw null;
        }
        this.resolvedScopes = Collections.unmodifiableSet(hashSet);
    }

    public Set getScopes() {
        return this.scopes;
    }

    public final void setSessionId(Integer num) {
        this.sessionId = num;
    }

    public final String getCallingPackage() {
        return this.callingPackage;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public Account getAccount() {
        return this.account;
    }

    public final ClientOptions getOptions() {
        return this.options;
    }

    public final Integer getSessionId() {
        return this.sessionId;
    }

    /**
     * Returns the stored account, or a fixed placeholder account when none was set, so callers
     * always receive a non-null Account.
     */
    public Account getEffectiveAccount() {
        Account account = this.account;
        return account != null ? account
                : new Account("<<default account>>", "com.google");
    }

    public Set getResolvedScopes() {
        return this.resolvedScopes;
    }

    /**
     * Fluent builder; every setter returns this so that calls can be chained before build.
     */
    public static final class Builder {
        private Account account;
        private String packageName;
        private String tag;
        private final_.lpT8 scopes;
        private final ClientOptions defaultOptions = ClientOptions.DEFAULT_OPTIONS;

        /**
         * The scope collection is created on the first call, so a builder with no scopes passes
         * null and the request ends up with an empty set.
         */
        public final Builder addScopes(Collection scopes) {
            if (this.scopes == null) {
                this.scopes = new final_.lpT8();
            }
            this.scopes.addAll(scopes);
            return this;
        }

        /**
         * Argument order matters: the tag goes into the request's packageName and the builder's
         * packageName goes into callingPackage. Flags are 0, there are no extras or view, and the
         * default options are used.
         */
        public AuthRequest build() {
            return new AuthRequest(this.account, this.scopes, null, 0, null, this.tag,
                    this.packageName, this.defaultOptions, false);
        }

        public final Builder setAccount(Account account) {
            this.account = account;
            return this;
        }

        public final Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }
    }
}
