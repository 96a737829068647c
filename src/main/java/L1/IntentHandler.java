/*
 * Callback handed a Context and an Intent to process.
 */
package L1;

import android.content.Context;
import android.content.Intent;

public interface IntentHandler {
    void handleIntent(Context context, Intent intent);
}
