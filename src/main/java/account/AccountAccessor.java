/*
 * Declares a binder interface that yields an Account. Its Stub's asInterface hands back the
 * in-process implementation when the binder is local, and otherwise wraps the binder in an
 * AccountAccessorProxy.
 */
package account;

import android.accounts.Account;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import app.ipc.BinderStub;

public interface AccountAccessor extends IInterface {

    public abstract Account getAccount() throws RemoteException;

    public abstract static class Stub extends BinderStub implements AccountAccessor {

        public static AccountAccessor asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // queryLocalInterface gives a non-null result only for a binder living in this process
            // under this descriptor, so same-process callers skip the proxy.
            var iInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
            if (iInterface instanceof AccountAccessor) {
                return (AccountAccessor) iInterface;
            }
            return new AccountAccessorProxy(iBinder);
        }

        /**
         * The Stub passes null to the BinderStub constructor.
         */
        protected Stub() {
            super(null);
        }
    }
}
