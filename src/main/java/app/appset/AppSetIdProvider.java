/*
 * Gets an app set ID from the remote service first and, for some failures, falls back to a local
 * store. Success and cancellation pass straight through. For a RemoteApiException, the error code
 * picks the next step, and any other failure is returned as it is.
 */
package app.appset;

import android.content.Context;

import apiclient.RemoteApiException;
import app.common2.ServiceAvailability;
import appsetid.AppSetIdSource;
import tasks.internal.Task;
import tasks.internal.TaskResults;

public final class AppSetIdProvider implements AppSetIdSource {
    private final AppSetIdSource appSetClient;

    private final AppSetIdSource fallbackClient;


    public AppSetIdProvider(Context context) {
        ServiceAvailability availability = ServiceAvailability.getInstance();
        this.appSetClient = new AppSetClient(context, availability);
        this.fallbackClient = LocalAppSetIdStore.getInstance(context);
    }

    @Override
    public final Task fetchAppSetId() {
        AppSetIdProvider appSetIdProvider = this;
        // Successful and canceled tasks are returned unchanged.
        return this.appSetClient.fetchAppSetId().continueWithTask(task -> {
            if (task.isSuccessful() || task.isCanceled()) {
                return task;
            }
            Exception e = task.getException();
            if (e instanceof RemoteApiException) {
                int errorCode = ((RemoteApiException) e).getErrorCode();
                // These errors are answered by the local fallback source
                if (errorCode == 43001 || errorCode == 43002 || errorCode == 43003 || errorCode == 17) {
                    return appSetIdProvider.fallbackClient.fetchAppSetId();
                } else if (errorCode == 43000) {
                    return TaskResults.failed(new Exception("Failed to get app set ID due to an internal error. Please try again later."));
                } else if (errorCode == 15) {
                    return TaskResults.failed(new Exception("The operation to get app set ID timed out. Please try again later."));
                }
            }
            return task;
        });
    }
}
