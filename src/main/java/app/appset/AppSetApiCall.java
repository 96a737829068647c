/*
 * Carries out the remote step of an app set ID request. It takes the service proxy from the
 * connected service client and sends it an AppSetIdRequest, with an AppSetIdCallback tied to the
 * caller's task source to receive the answer.
 */
package app.appset;

import account.ServiceClient;
import appsetid.AppSetIdRequest;
import remote.ServiceCall;
import tasks.internal.TaskCompletionSource;

public final class AppSetApiCall implements ServiceCall {

    public final AppSetClient client;

    public AppSetApiCall(AppSetClient appSetClient) {
        this.client = appSetClient;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        AppSetClient appSetClient = this.client;
        // The arguments come in untyped, so these casts fix their order: service client first,
        // task source second.
        ServiceClient serviceClient = (AppSetServiceClient) obj;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) obj2;
        AppSetServiceProxy appSetServiceProxy = (AppSetServiceProxy) serviceClient.getService();
        AppSetIdRequest request = new AppSetIdRequest(null, null);
        AppSetIdCallback appSetIdCallback = new AppSetIdCallback(appSetClient, taskCompletionSource);
        appSetServiceProxy.requestAppSetId(request, appSetIdCallback);
    }

}
