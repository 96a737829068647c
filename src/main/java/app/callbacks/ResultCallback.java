/*
 * Callback that receives a Result for a key on success, or only the key on failure.
 */
package app.callbacks;

import result.Result;

public interface ResultCallback {
    void onResult(String key, Result result);

    void onFailure(String key);
}
