/*
 * Operations of a measurement client: setting default event parameters, logging events, reading
 * and clearing user and conditional properties, and setting the user id and session timeout. It
 * also returns ids, the current time, the origin and the screen name.
 */
package L1;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface MeasurementBridge {
    void setDefaultEventParameters(Bundle bundle);

    void logEvent(String origin, String name, Bundle bundle);

    void clearConditionalUserProperty(String origin, String name, Bundle bundle);

    Map getUserProperties(String origin, String name, boolean includeInternal);

    List getConditionalUserProperties(String origin, String name);

    void setUserIdProperty(String id);

    int getMaxUserProperties(String scope);

    long getCurrentTimeMillis();

    String getAppInstanceId();

    String getGmpAppId();

    String getAppIdOrigin();

    String getCurrentScreenName();

    void setSessionTimeout(String timeoutSeconds);
}
