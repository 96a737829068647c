/*
 * Part of the device media stand-in (see DeviceVideoView): what a device's media framework reads
 * from a file, measured by Debian's ffprobe and ffmpeg.
 */
package host;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

final class DeviceMedia {

    private DeviceMedia() {
    }

    /** The file's duration in ms, or -1 when ffprobe finds no playable stream in it. */
    static int durationMs(String path) {
        String duration = run("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "default=noprint_wrappers=1:nokey=1", path);
        try {
            // Seconds become rounded ms, so 12.3456 gives 12346; output that is no number, such as
            // an error merged from stderr or nothing when ffprobe cannot start, gives -1.
            return (int) Math.round(Double.parseDouble(duration.trim()) * 1000);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Entries of the first video stream, such as "stream=width", or null when it has none. */
    static String videoEntry(String path, String entries) {
        String value = run("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries", entries,
                "-of", "default=noprint_wrappers=1:nokey=1", path).trim();
        return value.isEmpty() ? null : value;
    }

    /** A tag of the file's container, such as its title or artist, or null. */
    static String tag(String path, String key) {
        String value = run("ffprobe", "-v", "error", "-show_entries", "format_tags=" + key,
                "-of", "default=noprint_wrappers=1:nokey=1", path).trim();
        return value.isEmpty() ? null : value;
    }

    /** The clockwise rotation a device reports for the video, in degrees. */
    static String rotation(String path) {
        String counterClockwise = videoEntry(path, "stream_side_data=rotation");
        // Side data of -90 gives (360 + 90) % 360 = 90, and no side data gives 0.
        return String.valueOf(counterClockwise == null ? 0 : (360 - Math.round(Float.parseFloat(counterClockwise))) % 360);
    }

    /** The frame shown at timeUs, decoded as a device decodes it, or null past the end. */
    static Bitmap frameAt(String path, long timeUs) {
        try {
            File frame = File.createTempFile("frame", ".png");
            try {
                // Times below 0, such as -1 for any frame, become 0, and no seek option is passed,
                // so the frame is the one at that time rather than a sync frame.
                run("ffmpeg", "-v", "error", "-y", "-ss", String.format(Locale.US, "%.3f", Math.max(timeUs, 0) / 1e6),
                        "-i", path, "-frames:v", "1", frame.getPath());
                return frame.length() > 0 ? BitmapFactory.decodeFile(frame.getPath()) : null;
            } finally {
                frame.delete();
            }
        } catch (IOException e) {
            return null;
        }
    }

    static boolean isFile(String path) {
        return path != null && new File(path).isFile();
    }

    private static String run(String... command) {
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            String output = new String(process.getInputStream().readAllBytes());
            process.waitFor();
            return output;
        } catch (IOException e) {
            return "";
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return "";
        }
    }
}
