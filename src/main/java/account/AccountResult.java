/*
 * Immutable parcelable result holding a version, an account-accessor binder, a ConnectionResult
 * and two flags, all fixed by the package-private constructor. getAccountAccessor turns the stored
 * binder into an AccountAccessor through the Stub's asInterface. Equality looks only at the
 * connection result and the converted accessors, ignoring the version and both flags.
 * writeToParcel emits fields 1 to 5 between the begin and finish header calls, and CREATOR is a
 * ResponseCreator2.
 */
package account;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import app.common2.ConnectionResult;
import parcel.ParcelWriter;
import parcel.ResultBase;

public final class AccountResult extends ResultBase {

    AccountResult(int i, IBinder iBinder, ConnectionResult connectionResult, boolean z, boolean z2) {
        version = i;
        accountAccessor = iBinder;
        this.connectionResult = connectionResult;
        saveDefaultAccount = z;
        resolved = z2;
    }

    public final ConnectionResult getConnectionResult() {
        return connectionResult;
    }

    @Override
    public final boolean equals(Object otherObj) {
        if (otherObj == null) {
            return false;
        }
        if (this == otherObj) {
            return true;
        }
        if (!(otherObj instanceof AccountResult)) {
            return false;
        }
        AccountResult other = (AccountResult) otherObj;
        // connectionResult is dereferenced directly, so it must be non-null here, while the
        // accessors go through ObjectHelper.equal, which treats two nulls as equal.
        return connectionResult.equals(other.connectionResult)
                && ObjectHelper.equal(getAccountAccessor(), other.getAccountAccessor());
    }

    public final AccountAccessor getAccountAccessor() {
        IBinder iBinder = accountAccessor;
        if (iBinder == null) {
            return null;
        }
        return AccountAccessor.Stub.asInterface(iBinder);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The position returned here is handed to finishObjectHeader, so every field write has to
        // sit between the two calls.
        int beginHeaderPos = ParcelWriter.beginObjectHeader(dest);
        ParcelWriter.writeInt(dest, 1, version);
        ParcelWriter.writeIBinder(dest, 2, accountAccessor, false);
        ParcelWriter.writeParcelable(dest, 3, connectionResult, flags, false);
        ParcelWriter.writeBoolean(dest, 4, saveDefaultAccount);
        ParcelWriter.writeBoolean(dest, 5, resolved);
        ParcelWriter.finishObjectHeader(dest, beginHeaderPos);
    }

    final int version;

    private final ConnectionResult connectionResult;

    final IBinder accountAccessor;

    private final boolean saveDefaultAccount;

    private final boolean resolved;

    public static final Parcelable.Creator<AccountResult> CREATOR = new ResponseCreator2();
}
