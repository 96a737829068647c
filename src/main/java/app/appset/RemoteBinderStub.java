/*
 * Base for binder objects that receive calls. It registers itself under the callback interface
 * descriptor, checks each incoming call, and passes it to the subclass's handleTransaction.
 */
package app.appset;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteBinderStub extends Binder implements IInterface {

    protected RemoteBinderStub(String descriptor) {
        this.attachInterface(this, "com.google.android.gms.appset.internal.IAppSetIdCallback");
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Codes above 16777215 lie outside the user transaction range and get Binder's built-in
        // handling first. Lower codes must start with the matching interface token, or
        // enforceInterface throws SecurityException.
        if (i > 16777215) {
            if (super.onTransact(i, parcel, parcel2, i2)) {
                return true;
            }
        } else {
            parcel.enforceInterface(getInterfaceDescriptor());
        }
        return this.handleTransaction(i, parcel, parcel2, i2);
    }

    protected abstract boolean handleTransaction(int i, Parcel parcel, Parcel parcel2, int i2);
}
