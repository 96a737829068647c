/*
 * Options value keyed by a single optional API name string. Builder creates instances, and EMPTY
 * is one built with no name set. equals and hashCode both use only that key, and toBundle stores
 * it under "api".
 */
package account;

import android.os.Bundle;

import api.ApiSpec;

public class ApiKey implements ApiSpec.ApiOptions {

    public static class Builder {

        private String apiName;

        Builder(BuilderToken token) {}

        public ApiKey build() {
            return new ApiKey(apiName, null);
        }
    }

    public static final ApiKey EMPTY = ApiKey.builder().build();

    public static Builder builder() {
        return new Builder(null);
    }

    /**
     * The ClientUtils argument is ignored and only the string is kept.
     */
    ApiKey(String s, ClientUtils clientUtils) {
        key = s;
    }

    @Override
    public final boolean equals(Object ob) {
        if (ob == this) {
            return true;
        }
        if (!(ob instanceof ApiKey)) {
            return false;
        }
        ApiKey ob2 = (ApiKey) ob;
        return ObjectHelper.equal(key, ob2.key);
    }

    @Override
    public final int hashCode() {
        return ObjectHelper.hash(key);
    }

    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        String str = key;
        // A null key leaves the bundle empty instead of storing a null entry.
        if (str != null) {
            bundle.putString("api", str);
        }
        return bundle;
    }

    private final String key;
}
