package L1;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.com2;
import com.google.android.gms.internal.measurement.lpt5;
import com.google.android.gms.measurement.internal.l1_2;
import com.google.android.gms.measurement.internal.t1_2;

import java.util.List;

/**
 * Binder stub for IMeasurementService. The descriptor passed to super must equal the one the proxy
 * sends, or the interface check fails.
 */
public abstract class MeasurementServiceStub extends com2 implements MeasurementServiceInterface {
    public MeasurementServiceStub() {
        super("com.google.android.gms.measurement.internal.IMeasurementService");
    }

    @Override
    protected final boolean for__2(int code, Parcel parcelIn, Parcel parcelOut, int flags) throws RemoteException {
        switch (code) {
            case 1:
                com.google.android.gms.measurement.internal.Com8 event = (com.google.android.gms.measurement.internal.Com8) lpt5.finally__2(parcelIn,
                        com.google.android.gms.measurement.internal.Com8.CREATOR);
                t1_2 request = (t1_2) lpt5.finally__2(parcelIn, t1_2.CREATOR);
                lpt5.abstract__2(parcelIn);
                logEventWithParams(event, request);
                parcelOut.writeNoException();
                return true;
            case 2:
                l1_2 batch = (l1_2) lpt5.finally__2(parcelIn, l1_2.CREATOR);
                t1_2 requestInfo = (t1_2) lpt5.finally__2(parcelIn, t1_2.CREATOR);
                lpt5.abstract__2(parcelIn);
                uploadBatch(batch, requestInfo);
                parcelOut.writeNoException();
                return true;
            case 4:
                t1_2 requestInfo2 = (t1_2) lpt5.finally__2(parcelIn, t1_2.CREATOR);
                lpt5.abstract__2(parcelIn);
                setDefaultConsentState(requestInfo2);
                parcelOut.writeNoException();
                return true;
            case 5:
                com.google.android.gms.measurement.internal.Com8 event_async = (com.google.android.gms.measurement.internal.Com8) lpt5.finally__2(parcelIn,
                        com.google.android.gms.measurement.internal.Com8.CREATOR);
                // Code 5 reads two plain strings after the event, not request info.
                String event_packageName = parcelIn.readString();
                String event_instanceName = parcelIn.readString();
                lpt5.abstract__2(parcelIn);
                logEventAsync(event_async, event_packageName, event_instanceName);
                parcelOut.writeNoException();
                return true;
            case 6:
                t1_2 requestInfo3 = (t1_2) lpt5.finally__2(parcelIn, t1_2.CREATOR);
                lpt5.abstract__2(parcelIn);
                beginAdUnitSession(requestInfo3);
                parcelOut.writeNoException();
                return true;
            case 7:
                t1_2 propertiesRequest = (t1_2) lpt5.finally__2(parcelIn, t1_2.CREATOR);
                // The flag is read after the request info. Code 14 reads its flag before the
                // request info, so neither layout can be copied from the other.
                boolean applicable = lpt5.default__2(parcelIn);
                lpt5.abstract__2(parcelIn);
                List userProperties = getUserPropertiesForApp(propertiesRequest, applicable);
                parcelOut.writeNoException();
                // The typed list always follows the no-exception header.
                parcelOut.writeTypedList(userProperties);
                return true;
            case 9:
                com.google.android.gms.measurement.internal.Com8 actionEvent = (com.google.android.gms.measurement.internal.Com8) lpt5.finally__2(parcelIn,
                        com.google.android.gms.measurement.internal.Com8.CREATOR);
                String appId = parcelIn.readString();
                lpt5.abstract__2(parcelIn);
                byte[] actionResult = performActionSync(actionEvent, appId);
                parcelOut.writeNoException();
                // A null result is written as length -1, and the caller gets null back.
                parcelOut.writeByteArray(actionResult);
                return true;
            case 10:
                // The long comes first, then three strings, matching the order of
                // logEventWithTimestamp's parameters.
                long timestamp = parcelIn.readLong();
                String packageName = parcelIn.readString();
                String location = parcelIn.readString();
                String instance = parcelIn.readString();
                lpt5.abstract__2(parcelIn);
                logEventWithTimestamp(timestamp, packageName, location, instance);
                parcelOut.writeNoException();
                return true;
            case 11:
                t1_2 req = (t1_2) lpt5.finally__2(parcelIn, t1_2.CREATOR);
                lpt5.abstract__2(parcelIn);
                String instanceId = getAppInstanceId(req);
                parcelOut.writeNoException();
                parcelOut.writeString(instanceId);
                return true;
            case 12:
                com.google.android.gms.measurement.internal.COm9 listener = (com.google.android.gms.measurement.internal.COm9) lpt5.finally__2(parcelIn,
                        com.google.android.gms.measurement.internal.COm9.CREATOR);
                t1_2 listenerRequest = (t1_2) lpt5.finally__2(parcelIn, t1_2.CREATOR);
                lpt5.abstract__2(parcelIn);
                registerEventListener(listener, listenerRequest);
                parcelOut.writeNoException();
                return true;
            case 13:
                com.google.android.gms.measurement.internal.COm9 removedListener = (com.google.android.gms.measurement.internal.COm9) lpt5.finally__2(parcelIn,
                        com.google.android.gms.measurement.internal.COm9.CREATOR);
                lpt5.abstract__2(parcelIn);
                unregisterEventListener(removedListener);
                parcelOut.writeNoException();
                return true;
            case 14:
                String origin = parcelIn.readString();
                String prop = parcelIn.readString();
                boolean filter = lpt5.default__2(parcelIn);
                t1_2 filteredRequest = (t1_2) lpt5.finally__2(parcelIn, t1_2.CREATOR);
                lpt5.abstract__2(parcelIn);
                List list = getUserPropertiesFiltered(origin, prop, filter, filteredRequest);
                parcelOut.writeNoException();
                parcelOut.writeTypedList(list);
                return true;
            case 15:
                String userPropApp = parcelIn.readString();
                String userPropValue = parcelIn.readString();
                String userPropType = parcelIn.readString();
                boolean userPropFiltered = lpt5.default__2(parcelIn);
                lpt5.abstract__2(parcelIn);
                List byOrigin = getUserPropertiesByOrigin(userPropApp, userPropValue, userPropType, userPropFiltered);
                parcelOut.writeNoException();
                parcelOut.writeTypedList(byOrigin);
                return true;
            case 16:
                String origin2 = parcelIn.readString();
                String prop2 = parcelIn.readString();
                t1_2 params = (t1_2) lpt5.finally__2(parcelIn, t1_2.CREATOR);
                lpt5.abstract__2(parcelIn);
                List conditionalUserProperties = getConditionalUserProperties(origin2, prop2, params);
                parcelOut.writeNoException();
                parcelOut.writeTypedList(conditionalUserProperties);
                return true;
            case 17:
                String conditionApp = parcelIn.readString();
                String conditionValue = parcelIn.readString();
                String conditionType = parcelIn.readString();
                lpt5.abstract__2(parcelIn);
                List conditionalUserPropertiesByOrigin = getConditionalUserPropertiesByOrigin(conditionApp, conditionValue, conditionType);
                parcelOut.writeNoException();
                parcelOut.writeTypedList(conditionalUserPropertiesByOrigin);
                return true;
            case 18:
                t1_2 resetRequest = (t1_2) lpt5.finally__2(parcelIn, t1_2.CREATOR);
                lpt5.abstract__2(parcelIn);
                resetSession(resetRequest);
                parcelOut.writeNoException();
                return true;
            case 19:
                // Bundle first, then request info, the same order as setConsentSettings'
                // parameters.
                Bundle bundle = (Bundle) lpt5.finally__2(parcelIn, Bundle.CREATOR);
                t1_2 consentInfo = (t1_2) lpt5.finally__2(parcelIn, t1_2.CREATOR);
                lpt5.abstract__2(parcelIn);
                setConsentSettings(bundle, consentInfo);
                parcelOut.writeNoException();
                return true;
            case 20:
                t1_2 resetAnalyticsRequest = (t1_2) lpt5.finally__2(parcelIn, t1_2.CREATOR);
                lpt5.abstract__2(parcelIn);
                resetAnalyticsData(resetAnalyticsRequest);
                parcelOut.writeNoException();
                return true;
            // Unlisted codes return false so Binder treats the transaction as unhandled.
            default:
                return false;
        }
    }
}
