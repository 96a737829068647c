/*
 * Consent SDK stand-in (see ConsentManager): the debug settings of a consent request.
 */
package app.consent;

import android.content.Context;

public class ConsentDebugSettings {

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder addTestDeviceHashedId(String hashedId) {
            return this;
        }

        public Builder setDebugGeography(int geography) {
            return this;
        }

        public ConsentDebugSettings build() {
            return new ConsentDebugSettings();
        }
    }
}
