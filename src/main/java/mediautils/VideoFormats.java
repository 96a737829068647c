/*
 * Checks an extension against a fixed set. The lookup is case-sensitive and expects no dot, as
 * FileTypes.getFileType returns it, so "MP4" or ".mp4" does not match.
 */
package mediautils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The video containers Android's media player plays.
 */
public abstract class VideoFormats {

    private static final Set<String> SUPPORTED = new HashSet<>(Arrays.asList("3gp", "mp4", "m4v", "mkv", "webm", "ts"));

    public static boolean isSupported(String fileType) {
        return SUPPORTED.contains(fileType);
    }
}
