/*
 * Binder-side receiver for the service's reply: it unpacks transaction 1 and forwards it to
 * onResult.
 */
package app.appset;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;

import appsetid.AppSetIdParcel;

public abstract class AppSetIdCallbackStub extends RemoteBinderStub implements IAppSetIdCallback {

    public AppSetIdCallbackStub() {
        super("com.google.android.gms.appset.internal.IAppSetIdCallback");
    }

    @Override
    protected final boolean handleTransaction(int i, Parcel parcel, Parcel parcel2, int i2) {
        if (i != 1) {
            return false;
        }
        // Values are read in the order they were sent, Status first and then AppSetIdParcel; any
        // other transaction code returns false.
        onResult((Status) ParcelHelper.readTyped(parcel, Status.CREATOR), (AppSetIdParcel) ParcelHelper.readTyped(parcel, AppSetIdParcel.CREATOR));
        return true;
    }

}
