package app.appset;

import com.google.android.gms.common.api.Status;

import O1.COm6;
import appsetid.AppSetIdDetails;
import appsetid.AppSetIdParcel;
import remote.ResultDispatcher;

final class AppSetIdCallback extends AppSetIdCallbackStub {

    final COm6 owner;

    AppSetIdCallback(AppSetClient appSetClient, COm6 taskCompletionSource) {
        this.owner = taskCompletionSource;
    }

    @Override
    public final void onResult(Status status, AppSetIdParcel info) {
        AppSetIdDetails result;
        if (info != null) {
            result = new AppSetIdDetails(info.getId(), info.getScope());
        } else {
            result = null;
        }
        ResultDispatcher.deliver(status, result, this.owner);
    }
}
