/*
 * Binder interface exposing a version number and a certificate data handle, served by
 * CertDataStub.
 */
package account;

import android.os.IInterface;
import android.os.RemoteException;

import remote.RemoteHandle;

public interface ICertData extends IInterface {

    int getVersion() throws RemoteException;

    RemoteHandle getCertData() throws RemoteException;
}
