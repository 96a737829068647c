/*
 * Binder interface through which the service returns a status and an app set ID parcel.
 */
package app.appset;

import android.os.IInterface;

import com.google.android.gms.common.api.Status;

import appsetid.AppSetIdParcel;

public interface IAppSetIdCallback extends IInterface {
    void onResult(Status status, AppSetIdParcel info);
}
