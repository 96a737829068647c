/*
 * Binder stub base for ICertificateService. Its asInterface returns null for a null binder, the
 * local ICertificateService when queryLocalInterface yields one, and a CertificateServiceProxy
 * otherwise.
 */
package account;

import android.os.IBinder;
import android.os.IInterface;

import app.ipc.BinderStub;

public abstract class CertificatesApiStub extends BinderStub implements ICertificateService {

    public static ICertificateService asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.IGoogleCertificatesApi");
        return (queryLocalInterface instanceof ICertificateService) ? (ICertificateService) queryLocalInterface : new CertificateServiceProxy(iBinder);
    }

    protected CertificatesApiStub() {
        super(null);
    }
}
