package app.appset;

import android.content.Context;

import com.google.android.gms.common.api.Status;

import O1.LPt9;
import apiclient.ApiDescriptor;
import apiclient.RemoteApiClient;
import apiclient.RemoteApiException;
import app.common2.ServiceAvailability;
import appsetid.AppSetFeatures;
import appsetid.AppSetIdSource;
import tasks.internal.TaskResults;

public final class AppSetClient extends RemoteApiClient implements AppSetIdSource {
    private static final ApiDescriptor.Key CLIENT_KEY;
    private static final ApiDescriptor.ClientFactory CLIENT_BUILDER;

    private static final ApiDescriptor API;

    private final Context context;
    private final ServiceAvailability availability;

    static {
        CLIENT_KEY = new ApiDescriptor.Key();
        CLIENT_BUILDER = new AppSetClientFactory();
        API = new ApiDescriptor("AppSet.API", CLIENT_BUILDER, CLIENT_KEY);
    }

    AppSetClient(Context context, ServiceAvailability availability) {
        super(context, API, ApiDescriptor.Options.NONE, RemoteApiClient.Config.DEFAULT);
        this.context = context;
        this.availability = availability;
    }

    @Override
    public final LPt9 fetchAppSetId() {
        if (this.availability.checkAvailability(this.context, 212800000) == 0) {
            return submitCall(com.google.android.gms.common.api.internal.COm9.finally__2()
                    .return__2(AppSetFeatures.APP_SET_ID)
                    .volatile__2(new AppSetApiCall(this))
                    .abstract__2(false)
                    .super__2(27601)
                    .finally__2());
        }
        // The service is too old or missing
        return TaskResults.failed(new RemoteApiException(new Status(17)));
    }
}
