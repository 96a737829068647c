/*
 * Declares a client that is told of disconnection and receives SessionCallback results.
 */
package app.connection;

import api.Api;
import session.SessionCallback;

public interface ClientListener extends Api.Client {
    void onDisconnected();

    void onResult(SessionCallback resultHolder);
}
