/*
 * Remote API client that asks the app set service for an app set ID, but only after an
 * availability check passes, and returns the outcome as a Task. The API descriptor, its key and
 * its client factory are built once in the static block and shared by every instance.
 */
package app.appset;

import android.content.Context;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskApiCall;

import apiclient.ApiDescriptor;
import apiclient.RemoteApiClient;
import apiclient.RemoteApiException;
import app.common2.ServiceAvailability;
import appsetid.AppSetFeatures;
import appsetid.AppSetIdSource;
import tasks.internal.Task;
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
    public final Task fetchAppSetId() {
        // Only a check result of 0 lets the call go ahead. The failed task built otherwise carries
        // status code 17, which AppSetIdProvider hands on to its local fallback.
        if (this.availability.checkAvailability(this.context, 212800000) == 0) {
            // The call declares the APP_SET_ID feature and runs AppSetApiCall to send the request
            // to the service.
            return submitCall(TaskApiCall.builder()
                    .setFeatures(AppSetFeatures.APP_SET_ID)
                    .run(new AppSetApiCall(this))
                    .setAutoResolveMissingFeatures(false)
                    .setMethodKey(27601)
                    .build());
        }
        // The service is too old or missing
        return TaskResults.failed(new RemoteApiException(new Status(17)));
    }
}
