/*
 * Typed Bundle access: a type-checked read with a fallback, and a write that keeps Double and Long
 * as their own types.
 */
package L1;

import android.os.Bundle;

public abstract class BundleUtils {
    public BundleUtils() {
    }

    // Returns bundle.get(key), or fallback if absent; throws if the value is not of the expected type.

    public static Object getBundleValue(Bundle bundle, String key, Class expectedType, Object fallback) {
        // bundle.get gives null both for a missing key and for a stored null, so both cases return
        // fallback.
        Object value = bundle.get(key);
        if (value == null) {
            return fallback;
        }
        Class<?> valueType = value.getClass();
        // isAssignableFrom lets subclasses of expectedType pass.
        if (expectedType.isAssignableFrom(valueType)) {
            return value;
        }
        String message = String.format("Invalid conditional user property field type. '%s' expected [%s] but was [%s]", key, expectedType.getCanonicalName(), valueType.getCanonicalName());
        throw new IllegalStateException(message);
    }


    /**
     * Always writes under the fixed key "value". Double and Long keep their type and anything else
     * is stored as its toString text, so value must be non-null.
     */
    public static void putBundleValue(Bundle main, Object value) {
        if (value instanceof Double) {
            main.putDouble("value", (Double) value);
        } else if (value instanceof Long) {
            main.putLong("value", (Long) value);
        } else {
            main.putString("value", value.toString());
        }
    }
}
