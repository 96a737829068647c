/*
 * Consent SDK stand-in (see UserMessagingPlatform): the parameters of a consent request.
 */
package com.google.android.ump;

public class ConsentRequestParameters {

    public static class Builder {
        /**
         * The setters drop their values, so every built request is the same.
         */
        public Builder setTagForUnderAgeOfConsent(boolean underAge) {
            return this;
        }

        public Builder setConsentDebugSettings(ConsentDebugSettings settings) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
