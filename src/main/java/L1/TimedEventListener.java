/*
 * Same event callback signature as EventListener, declared as a separate type.
 */
package L1;

import android.os.Bundle;

public interface TimedEventListener {
    void onEvent(String origin, String name, Bundle bundle, long timestamp);
}
