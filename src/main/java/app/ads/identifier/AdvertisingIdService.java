/*
 * Turns an IBinder into an AdvertisingIdInterface: a null binder gives null, a same-process object
 * that already implements the interface is returned as is, and any other binder is wrapped in an
 * AdvertisingIdServiceProxy.
 */
package app.ads.identifier;

import android.os.IBinder;
import android.os.IInterface;

public abstract class AdvertisingIdService extends BinderStub implements AdvertisingIdInterface {

    public static AdvertisingIdInterface asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface iface =
                binder.queryLocalInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        if (iface instanceof AdvertisingIdInterface) {
            return (AdvertisingIdInterface) iface;
        }
        return new AdvertisingIdServiceProxy(binder);
    }
}
