/*
 * Client-side proxy for the IGmsServiceBroker binder interface. dispatch marshals a callbacks
 * binder and an optional request, sends transaction 46 and rethrows any remote exception.
 */
package account;

import android.os.IBinder;
import android.os.Parcel;

final class ServiceBrokerProxy implements RemoteCallback {

    private final IBinder binder;

    ServiceBrokerProxy(IBinder iBinder){
        this.binder = iBinder;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }

    @Override
    public final void dispatch(TaskCallback iStatusCallbacks, ConnectionInfo getServiceRequest) {
        try {
            Parcel obtain = Parcel.obtain();
            Parcel obtain2 = Parcel.obtain();
            try {
                obtain.writeInterfaceToken("com.google.android.gms.common.internal.IGmsServiceBroker");
                obtain.writeStrongBinder(iStatusCallbacks != null ? iStatusCallbacks.asBinder() : null);
                // A 1 or 0 presence marker comes before the request, so the receiver can tell
                // whether a request body follows.
                if (getServiceRequest != null) {
                    obtain.writeInt(1);
                    ResponseCreator.write(getServiceRequest, obtain, 0);
                } else {
                    obtain.writeInt(0);
                }
                this.binder.transact(46, obtain, obtain2, 0);
                // readException throws in the caller if the remote side wrote an exception into
                // the reply.
                obtain2.readException();
            } finally {
                // Both parcels are recycled in finally, whether the call succeeded or threw.
                obtain2.recycle();
                obtain.recycle();
            }
        } catch (Throwable thrown) {
            // Every throwable, including a checked RemoteException, leaves dispatch as it was
            // thrown, without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions such as RemoteException without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
