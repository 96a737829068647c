package app.appset;

import O1.COm6;
import account.ServiceClient;
import appsetid.AppSetIdRequest;
import remote.ServiceCall;

public final class AppSetApiCall implements ServiceCall {

    public final AppSetClient client;

    public AppSetApiCall(AppSetClient appSetClient) {
        this.client = appSetClient;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        AppSetClient appSetClient = this.client;
        ServiceClient serviceClient = (AppSetServiceClient) obj;
        COm6 taskCompletionSource = (COm6) obj2;
        AppSetServiceProxy appSetServiceProxy = (AppSetServiceProxy) serviceClient.getService();
        // The result arrives later through the callback, not from this call.
        AppSetIdRequest request = new AppSetIdRequest(null, null);
        AppSetIdCallback appSetIdCallback = new AppSetIdCallback(appSetClient, taskCompletionSource);
        appSetServiceProxy.requestAppSetId(request, appSetIdCallback);
    }

}
