/*
 * Binder interface for the measurement service. MeasurementServiceStub implements the incoming
 * side and maps each transaction code to one method here. Most methods declare RemoteException;
 * unregisterEventListener, logEventAsync and getUserPropertiesForApp do not. Every list-returning
 * method's result is written back as a typed list.
 */
package L1;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.AppMetadata;
import com.google.android.gms.measurement.internal.EventListenerParcel;
import com.google.android.gms.measurement.internal.EventParcel;
import com.google.android.gms.measurement.internal.UploadBatchParcel;

import java.util.List;

public interface MeasurementServiceInterface extends IInterface {
    /**
     * Transaction 11; the returned id goes back in the reply as a string.
     */
    String getAppInstanceId(AppMetadata requestInfo) throws RemoteException;

    /**
     * Transaction 9; the returned bytes go back as a byte array.
     */
    byte[] performActionSync(EventParcel event, String instanceName) throws RemoteException;

    void resetAnalyticsData(AppMetadata requestInfo) throws RemoteException;

    void unregisterEventListener(EventListenerParcel eventListener);

    List getConditionalUserPropertiesByOrigin(String packageName, String origin, String instanceName) throws RemoteException;

    /**
     * Transaction 10, the only call that reads a long before its strings.
     */
    void logEventWithTimestamp(long timestamp, String previousScope, String location, String nextScope) throws RemoteException;

    List getUserPropertiesFiltered(String scope, String key, boolean internal, AppMetadata info) throws RemoteException;

    void logEventAsync(EventParcel event, String packageName, String instanceName);

    void setDefaultConsentState(AppMetadata requestInfo) throws RemoteException;

    List getConditionalUserProperties(String scope, String channel, AppMetadata info) throws RemoteException;

    void setConsentSettings(Bundle bundle, AppMetadata requestInfo) throws RemoteException;

    /**
     * Transaction 12; unregistering through transaction 13 sends only the listener, with no
     * AppMetadata.
     */
    void registerEventListener(EventListenerParcel eventListener, AppMetadata requestInfo) throws RemoteException;

    void beginAdUnitSession(AppMetadata requestInfo) throws RemoteException;

    List getUserPropertiesByOrigin(String packageName, String origin, String instanceName, boolean internal) throws RemoteException;

    void uploadBatch(UploadBatchParcel batch, AppMetadata requestInfo) throws RemoteException;

    void logEventWithParams(EventParcel event, AppMetadata requestInfo) throws RemoteException;

    void resetSession(AppMetadata requestInfo) throws RemoteException;

    /**
     * Transaction 7, whose boolean is read after the AppMetadata.
     */
    List getUserPropertiesForApp(AppMetadata packageName, boolean instanceName);

}
