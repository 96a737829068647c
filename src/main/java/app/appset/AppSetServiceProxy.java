/*
 * Client-side binder proxy for the app set service; it packs an ID request and its callback into
 * one outgoing call.
 */
package app.appset;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import appsetid.AppSetIdRequest;

public final class AppSetServiceProxy extends RemoteProxy implements IInterface {

    AppSetServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.appset.internal.IAppSetService");
    }

    public final void requestAppSetId(AppSetIdRequest request, IAppSetIdCallback iAppSetIdCallback) {
        // Arguments follow the interface token, request first and then callback; the answer comes
        // back through the callback.
        Parcel requestParcel = createRequestParcel();
        ParcelHelper.writeTyped(requestParcel, request);
        ParcelHelper.writeInterface(requestParcel, iAppSetIdCallback);
        transact(1, requestParcel);
    }

}
