/*
 * Client-side proxy for a remote ICertData binder. Each call builds a request parcel, sends it
 * with a transaction code and reads the reply before recycling it.
 */
package account;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.ipc.RemoteProxy;
import remote.RemoteHandle;

public final class CertDataProxy extends RemoteProxy implements ICertData {

    CertDataProxy(IBinder remote) {
        // This interface descriptor identifies the remote interface on each request.
        super(remote, "com.google.android.gms.common.internal.ICertData");
    }

    @Override
    public final int getVersion() throws RemoteException {
        Parcel newRequest = newRequest();
        // Transaction code 2 returns the version as one int in the reply.
        Parcel transactRemote = transactRemote(2, newRequest);
        int version = transactRemote.readInt();
        transactRemote.recycle();
        return version;
    }

    @Override
    public final RemoteHandle getCertData() throws RemoteException {
        Parcel newRequest = newRequest();
        // Transaction code 1 returns a binder, which is wrapped as a RemoteHandle before the reply
        // is recycled.
        Parcel transactRemote = transactRemote(1, newRequest);
        RemoteHandle handle = RemoteHandle.Stub.asInterface(transactRemote.readStrongBinder());
        transactRemote.recycle();
        return handle;
    }
}
