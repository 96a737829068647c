package app.util;

import java.util.regex.Pattern;

public abstract class StringUtils {
    private static final Pattern PLACEHOLDER_PATTERN = Pattern.compile("\\$\\{(.*?)\\}");

    /** Checks if a given String value is null or blank. */
    public static boolean isNullOrBlank(String str) {
        // trim removes only characters up to U+0020, so other Unicode spaces count as content.
        return str == null || str.trim().isEmpty();
    }
}
