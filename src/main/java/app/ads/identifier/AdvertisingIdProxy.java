package app.ads.identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Base class for a binder proxy. */
public abstract class AdvertisingIdProxy implements IInterface {
    private final IBinder binder;

    private final String descriptor;

    protected AdvertisingIdProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        // The descriptor is always the advertising ID service interface; the argument is not used.
        this.descriptor = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }

    /**
     * @return A request {@link Parcel} with interface token header already written.
     */
    protected final Parcel newRequestParcel() {
        Parcel parcel = Parcel.obtain();
        // The service checks this token against its own descriptor and rejects calls that do not
        // match.
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    /**
     * Transacts the given binder code with the given request parcel. This handles all errors and
     * recycling of the supplied request parcel.
     */
    protected final Parcel transactAndRead(int binderCode, Parcel requestParcel)
            throws RemoteException {
        // On success the caller owns the returned parcel and must recycle it; on a runtime
        // exception it is recycled here.
        Parcel response = Parcel.obtain();
        try {
            binder.transact(binderCode, requestParcel, response, 0);
            // Rethrows any exception the remote side wrote into the reply, before the caller reads
            // results.
            response.readException();
        } catch (RuntimeException e) {
            response.recycle();
            throw e;
        } finally {
            requestParcel.recycle();
        }
        return response;
    }
}
