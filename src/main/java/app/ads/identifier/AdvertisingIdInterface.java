/*
 * Binder-facing contract for reading the advertising ID and the limit-ad-tracking flag, and for
 * setting that flag; every call may throw RemoteException.
 */
package app.ads.identifier;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdvertisingIdInterface extends IInterface {

    String getId() throws RemoteException;

    boolean isLimitAdTrackingEnabled() throws RemoteException;

    boolean setLimitAdTracking(boolean limitAdTracking) throws RemoteException;

}
