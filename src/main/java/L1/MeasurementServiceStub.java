/*
 * Server side of the measurement binder interface: handleTransaction reads each call's arguments
 * from the incoming parcel, runs the matching abstract method a subclass provides, and writes the
 * reply. Every handled case follows the same order: unpack arguments, call
 * Codecs.enforceNoDataAvail, invoke the method, write the no-exception header, then write any
 * result. Codes 3 and 8 are not handled, and neither is any code above 20.
 */
package L1;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import app.ipc.BinderStub;

import com.google.android.gms.internal.measurement.Codecs;
import com.google.android.gms.measurement.internal.AppMetadata;
import com.google.android.gms.measurement.internal.EventListenerParcel;
import com.google.android.gms.measurement.internal.EventParcel;
import com.google.android.gms.measurement.internal.UploadBatchParcel;

import java.util.List;

public abstract class MeasurementServiceStub extends BinderStub implements MeasurementServiceInterface {
    /**
     * Hands BinderStub the interface name string that identifies this service.
     */
    public MeasurementServiceStub() {
        super("com.google.android.gms.measurement.internal.IMeasurementService");
    }

    @Override
    protected final boolean handleTransaction(int code, Parcel parcelIn, Parcel parcelOut, int flags) throws RemoteException {
        switch (code) {
            // Code 1 reads an event and then an AppMetadata for logEventWithParams and returns no
            // value.
            case 1:
                EventParcel event = (EventParcel) Codecs.createParcelable(parcelIn,
                        EventParcel.CREATOR);
                AppMetadata request = (AppMetadata) Codecs.createParcelable(parcelIn, AppMetadata.CREATOR);
                Codecs.enforceNoDataAvail(parcelIn);
                logEventWithParams(event, request);
                parcelOut.writeNoException();
                return true;
            // Code 2 reads a batch and then an AppMetadata for uploadBatch.
            case 2:
                UploadBatchParcel batch = (UploadBatchParcel) Codecs.createParcelable(parcelIn, UploadBatchParcel.CREATOR);
                AppMetadata requestInfo = (AppMetadata) Codecs.createParcelable(parcelIn, AppMetadata.CREATOR);
                Codecs.enforceNoDataAvail(parcelIn);
                uploadBatch(batch, requestInfo);
                parcelOut.writeNoException();
                return true;
            // Codes 4, 6, 18 and 20 each read one AppMetadata and return nothing.
            case 4:
                AppMetadata requestInfo2 = (AppMetadata) Codecs.createParcelable(parcelIn, AppMetadata.CREATOR);
                Codecs.enforceNoDataAvail(parcelIn);
                setDefaultConsentState(requestInfo2);
                parcelOut.writeNoException();
                return true;
            // Code 5 reads the event followed by two plain strings instead of an AppMetadata.
            case 5:
                EventParcel event_async = (EventParcel) Codecs.createParcelable(parcelIn,
                        EventParcel.CREATOR);
                String event_packageName = parcelIn.readString();
                String event_instanceName = parcelIn.readString();
                Codecs.enforceNoDataAvail(parcelIn);
                logEventAsync(event_async, event_packageName, event_instanceName);
                parcelOut.writeNoException();
                return true;
            case 6:
                AppMetadata requestInfo3 = (AppMetadata) Codecs.createParcelable(parcelIn, AppMetadata.CREATOR);
                Codecs.enforceNoDataAvail(parcelIn);
                beginAdUnitSession(requestInfo3);
                parcelOut.writeNoException();
                return true;
            // Code 7 reads an AppMetadata, then a boolean decoded by Codecs.createBoolean, and
            // writes the returned list with writeTypedList.
            case 7:
                AppMetadata propertiesRequest = (AppMetadata) Codecs.createParcelable(parcelIn, AppMetadata.CREATOR);
                boolean applicable = Codecs.createBoolean(parcelIn);
                Codecs.enforceNoDataAvail(parcelIn);
                List userProperties = getUserPropertiesForApp(propertiesRequest, applicable);
                parcelOut.writeNoException();
                parcelOut.writeTypedList(userProperties);
                return true;
            // Code 9 returns a byte array, written after the no-exception header.
            case 9:
                EventParcel actionEvent = (EventParcel) Codecs.createParcelable(parcelIn,
                        EventParcel.CREATOR);
                String appId = parcelIn.readString();
                Codecs.enforceNoDataAvail(parcelIn);
                byte[] actionResult = performActionSync(actionEvent, appId);
                parcelOut.writeNoException();
                parcelOut.writeByteArray(actionResult);
                return true;
            // Code 10 reads a long before three strings. The local names differ from the
            // interface's parameter names, but position decides which argument each value becomes.
            case 10:
                long timestamp = parcelIn.readLong();
                String packageName = parcelIn.readString();
                String location = parcelIn.readString();
                String instance = parcelIn.readString();
                Codecs.enforceNoDataAvail(parcelIn);
                logEventWithTimestamp(timestamp, packageName, location, instance);
                parcelOut.writeNoException();
                return true;
            // Code 11 writes the returned instance id as a string.
            case 11:
                AppMetadata req = (AppMetadata) Codecs.createParcelable(parcelIn, AppMetadata.CREATOR);
                Codecs.enforceNoDataAvail(parcelIn);
                String instanceId = getAppInstanceId(req);
                parcelOut.writeNoException();
                parcelOut.writeString(instanceId);
                return true;
            // Codes 12 and 13 register and unregister a listener; only registration also reads an
            // AppMetadata.
            case 12:
                EventListenerParcel listener = (EventListenerParcel) Codecs.createParcelable(parcelIn,
                        EventListenerParcel.CREATOR);
                AppMetadata listenerRequest = (AppMetadata) Codecs.createParcelable(parcelIn, AppMetadata.CREATOR);
                Codecs.enforceNoDataAvail(parcelIn);
                registerEventListener(listener, listenerRequest);
                parcelOut.writeNoException();
                return true;
            case 13:
                EventListenerParcel removedListener = (EventListenerParcel) Codecs.createParcelable(parcelIn,
                        EventListenerParcel.CREATOR);
                Codecs.enforceNoDataAvail(parcelIn);
                unregisterEventListener(removedListener);
                parcelOut.writeNoException();
                return true;
            // Code 14 reads two strings and a boolean before the AppMetadata, so the boolean comes
            // first here, unlike in code 7.
            case 14:
                String origin = parcelIn.readString();
                String prop = parcelIn.readString();
                boolean filter = Codecs.createBoolean(parcelIn);
                AppMetadata filteredRequest = (AppMetadata) Codecs.createParcelable(parcelIn, AppMetadata.CREATOR);
                Codecs.enforceNoDataAvail(parcelIn);
                List list = getUserPropertiesFiltered(origin, prop, filter, filteredRequest);
                parcelOut.writeNoException();
                parcelOut.writeTypedList(list);
                return true;
            // Code 15 reads three strings and a boolean and no AppMetadata.
            case 15:
                String userPropApp = parcelIn.readString();
                String userPropValue = parcelIn.readString();
                String userPropType = parcelIn.readString();
                boolean userPropFiltered = Codecs.createBoolean(parcelIn);
                Codecs.enforceNoDataAvail(parcelIn);
                List byOrigin = getUserPropertiesByOrigin(userPropApp, userPropValue, userPropType, userPropFiltered);
                parcelOut.writeNoException();
                parcelOut.writeTypedList(byOrigin);
                return true;
            // Code 16 reads two strings and then an AppMetadata.
            case 16:
                String origin2 = parcelIn.readString();
                String prop2 = parcelIn.readString();
                AppMetadata params = (AppMetadata) Codecs.createParcelable(parcelIn, AppMetadata.CREATOR);
                Codecs.enforceNoDataAvail(parcelIn);
                List conditionalUserProperties = getConditionalUserProperties(origin2, prop2, params);
                parcelOut.writeNoException();
                parcelOut.writeTypedList(conditionalUserProperties);
                return true;
            // Code 17 reads three strings only.
            case 17:
                String conditionApp = parcelIn.readString();
                String conditionValue = parcelIn.readString();
                String conditionType = parcelIn.readString();
                Codecs.enforceNoDataAvail(parcelIn);
                List conditionalUserPropertiesByOrigin = getConditionalUserPropertiesByOrigin(conditionApp, conditionValue, conditionType);
                parcelOut.writeNoException();
                parcelOut.writeTypedList(conditionalUserPropertiesByOrigin);
                return true;
            case 18:
                AppMetadata resetRequest = (AppMetadata) Codecs.createParcelable(parcelIn, AppMetadata.CREATOR);
                Codecs.enforceNoDataAvail(parcelIn);
                resetSession(resetRequest);
                parcelOut.writeNoException();
                return true;
            case 19:
                // Code 19 reads a Bundle through Bundle.CREATOR before the AppMetadata, then
                // forwards both to setConsentSettings.
                Bundle bundle = (Bundle) Codecs.createParcelable(parcelIn, Bundle.CREATOR);
                AppMetadata consentInfo = (AppMetadata) Codecs.createParcelable(parcelIn, AppMetadata.CREATOR);
                Codecs.enforceNoDataAvail(parcelIn);
                setConsentSettings(bundle, consentInfo);
                parcelOut.writeNoException();
                return true;
            case 20:
                AppMetadata resetAnalyticsRequest = (AppMetadata) Codecs.createParcelable(parcelIn, AppMetadata.CREATOR);
                Codecs.enforceNoDataAvail(parcelIn);
                resetAnalyticsData(resetAnalyticsRequest);
                parcelOut.writeNoException();
                return true;
            // Any other code returns false without reading or writing either parcel.
            default:
                return false;
        }
    }
}
