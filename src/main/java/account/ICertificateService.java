/*
 * Binder interface for certificate checks. It validates an account query with wrapped callbacks,
 * reports readiness, and fetches certificate results for a session in a general form and a
 * per-package form.
 */
package account;

import android.os.IInterface;
import android.os.RemoteException;

import app.common2.CertificateQuery;
import app.common2.ProviderResult;
import app.common2.SessionInfo;
import app.dynamic.ObjectWrapper;

//com.google.android.gms.common.internal.IGoogleCertificatesApi
public interface ICertificateService extends IInterface {
    boolean validateAccount(CertificateQuery query, ObjectWrapper callbacks) throws RemoteException;

    boolean isReady() throws RemoteException;

    ProviderResult getGoogleCertificates(SessionInfo sessionInfo) throws RemoteException;

    ProviderResult getGoogleCertificatesByPackage(SessionInfo sessionInfo) throws RemoteException;
}
