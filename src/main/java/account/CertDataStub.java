/*
 * Binder stub for the ICertData interface, where subclasses supply getCertData and getVersion.
 * handleTransaction maps incoming transaction codes to those two methods and writes their replies.
 * asInterface gives callers either the local implementation or a CertDataProxy wrapping the
 * binder.
 */
package account;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import remote.RemoteHandle;
import app.ipc.BinderStub;
import app.ipc.ParcelCompat;

public abstract class CertDataStub extends BinderStub implements ICertData {

    public CertDataStub() {
        super("com.google.android.gms.common.internal.ICertData");
    }

    public static ICertData asInterface(IBinder iBinder) {
        // A local object that implements ICertData is returned directly, so in-process callers
        // skip the proxy.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.ICertData");
        return queryLocalInterface instanceof ICertData ? (ICertData) queryLocalInterface : new CertDataProxy(iBinder);
    }

    @Override
    protected final boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Code 1 replies with the cert handle as a strong interface and code 2 with the version
        // int. Any other code returns false, so the transaction counts as unhandled.
        switch (code) {
            case 1:
                RemoteHandle certData = this.getCertData();
                reply.writeNoException();
                ParcelCompat.writeStrongInterface(reply, certData);
                return true;
            case 2:
                int version = this.getVersion();
                reply.writeNoException();
                reply.writeInt(version);
                return true;
            default:
                return false;
        }
    }
}
