/*
 * String formatters for file names, byte sizes and durations.
 */
package app.util2;

import android.text.TextUtils;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public abstract class FormatUtils {

    /**
     * Returns the full path with the part after its last dot removed, so "dir/clip.mp4" gives
     * "dir/clip". An empty input, or a file name with no dot, gives an empty string.
     */
    public static String stripExtension(String fullName) {
        if (TextUtils.isEmpty(fullName)) return "";

        File file = new File(fullName);
        String baseName = file.getName();

        if (TextUtils.isEmpty(baseName)) return "";

        // Only the file name is searched for a dot, so a dot in a directory name, as in
        // "a.b/clip", still gives an empty result.
        int lastDot = baseName.lastIndexOf(46);

        // The dot index is taken from the full path so that directories are kept
        return lastDot == -1 ? "" : fullName.substring(0, fullName.lastIndexOf(46));
    }

    /**
     * Units step by 1024 and keep one decimal, so 1536 gives "1.5 KB". Locale.US keeps the dot as
     * the decimal separator, and negative sizes fall into the bytes case.
     */
    public static String formatSize(long sizeInBytes) {
        if (sizeInBytes < 1024) {
            return String.format(Locale.US, "%d B", sizeInBytes);
        }
        if (sizeInBytes < 1024 * 1024) {
            float KB = sizeInBytes / 1024f;
            return String.format(Locale.US, "%.1f KB", KB);
        }

        if (sizeInBytes < 1024 * 1024 * 1024) {
            float MB = (sizeInBytes / 1024f) / 1024f;
            return String.format(Locale.US, "%.1f MB", MB);
        }

        float GB = ((sizeInBytes / 1024f) / 1024f) / 1024;
        return String.format(Locale.US, "%.1f GB", GB);
    }

    public static String formatDuration(long durationMillis) {

        // Hours are split off first, then minutes and seconds from the remainder: 3725000 ms gives
        // 01:02:05 and 65000 ms gives 01:05. Hours above 99 print with more digits.
        long hours = TimeUnit.MILLISECONDS.toHours(durationMillis);

        long minutes = TimeUnit.MILLISECONDS.toMinutes(
                durationMillis - TimeUnit.HOURS.toMillis(hours)
        );

        long seconds = TimeUnit.MILLISECONDS.toSeconds(
                durationMillis
                        - TimeUnit.HOURS.toMillis(hours)
                        - TimeUnit.MINUTES.toMillis(minutes)
        );

        if (hours > 0) {
            return String.format(Locale.ENGLISH, "%02d:%02d:%02d",
                    hours, minutes, seconds);
        } else {
            return String.format(Locale.ENGLISH, "%02d:%02d",
                    minutes, seconds);
        }
    }
}
