package L1;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.l1_2;
import com.google.android.gms.measurement.internal.t1_2;

import java.util.List;

/**
 * Binder interface served by MeasurementServiceStub. Each method is reached through one fixed
 * transaction code there, so renaming or reordering methods here does not change the codes.
 * Methods declaring RemoteException can fail across the process boundary.
 */
public interface MeasurementServiceInterface extends IInterface {
    String getAppInstanceId(t1_2 requestInfo) throws RemoteException;

    byte[] performActionSync(com.google.android.gms.measurement.internal.Com8 event, String instanceName) throws RemoteException;

    void resetAnalyticsData(t1_2 requestInfo) throws RemoteException;

    void unregisterEventListener(com.google.android.gms.measurement.internal.COm9 eventListener);

    List getConditionalUserPropertiesByOrigin(String packageName, String origin, String instanceName) throws RemoteException;

    void logEventWithTimestamp(long timestamp, String previousScope, String location, String nextScope) throws RemoteException;

    List getUserPropertiesFiltered(String scope, String key, boolean internal, t1_2 info) throws RemoteException;

    void logEventAsync(com.google.android.gms.measurement.internal.Com8 event, String packageName, String instanceName);

    void setDefaultConsentState(t1_2 requestInfo) throws RemoteException;

    List getConditionalUserProperties(String scope, String channel, t1_2 info) throws RemoteException;

    void setConsentSettings(Bundle bundle, t1_2 requestInfo) throws RemoteException;

    void registerEventListener(com.google.android.gms.measurement.internal.COm9 eventListener, t1_2 requestInfo) throws RemoteException;

    void beginAdUnitSession(t1_2 requestInfo) throws RemoteException;

    List getUserPropertiesByOrigin(String packageName, String origin, String instanceName, boolean internal) throws RemoteException;

    void uploadBatch(l1_2 batch, t1_2 requestInfo) throws RemoteException;

    void logEventWithParams(com.google.android.gms.measurement.internal.Com8 event, t1_2 requestInfo) throws RemoteException;

    void resetSession(t1_2 requestInfo) throws RemoteException;

    /**
     * The stub calls this with request info, then with a boolean read after it for code 7.
     */
    List getUserPropertiesForApp(t1_2 packageName, boolean instanceName);

}
