/*
 * Receives the service's answer and turns the ID parcel into AppSetIdDetails. It then passes the
 * status, the result and the waiting task source on to ResultDispatcher.
 */
package app.appset;

import com.google.android.gms.common.api.Status;

import appsetid.AppSetIdDetails;
import appsetid.AppSetIdParcel;
import remote.ResultDispatcher;
import tasks.internal.TaskCompletionSource;

final class AppSetIdCallback extends AppSetIdCallbackStub {

    final TaskCompletionSource owner;

    AppSetIdCallback(AppSetClient appSetClient, TaskCompletionSource taskCompletionSource) {
        this.owner = taskCompletionSource;
    }

    @Override
    public final void onResult(Status status, AppSetIdParcel info) {
        AppSetIdDetails result;
        // A missing parcel gives a null result, but the status is still delivered.
        if (info != null) {
            result = new AppSetIdDetails(info.getId(), info.getScope());
        } else {
            result = null;
        }
        ResultDispatcher.deliver(status, result, this.owner);
    }
}
