/*
 * Contract for handlers that take a named message with JSON parameters.
 */
package app.di;

import java.util.concurrent.Executor;

import org.json.JSONObject;

public interface ConsentMessageHandler {
    Executor executor();

    boolean handleMessage(String str, JSONObject params);
}
