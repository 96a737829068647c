package app.util;

import android.util.Base64;

/**Shared Base64 utilities.*/
public abstract class Base64Utils {

    /** Base64 encodes bytes into a string. Returns null if input is null.*/
    public static String encodeBase64(byte[] input) {
        if (input == null) {
            return null;
        }

        // DEFAULT keeps padding and inserts line breaks into long output.
        return Base64.encodeToString(input, Base64.DEFAULT);
    }

    public static String encodeBase64UrlSafe(byte[] input) {
        if (input == null) {
            return null;
        }

        // No padding, no line breaks, and '-' and '_' instead of '+' and '/', so the result fits
        // in URLs.
        return Base64.encodeToString(input, Base64.NO_WRAP | Base64.NO_PADDING | Base64.URL_SAFE);
    }
}
