/*
 * Consent SDK stand-in (see UserMessagingPlatform): the debug settings of a consent request.
 */
package com.google.android.ump;

import android.content.Context;

public class ConsentDebugSettings {

    /** Where the device is to seem to be, for testing. */
    public interface DebugGeography {
        int DEBUG_GEOGRAPHY_EEA = 1;
    }

    public static class Builder {
        public Builder(Context context) {
        }

        /**
         * Test device IDs and geography are dropped, so these settings change nothing here.
         */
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
