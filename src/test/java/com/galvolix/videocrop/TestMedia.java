/*
 * Builds real media files for the tests by running ffmpeg as a child process, and reads their
 * properties back with ffprobe. It also drives Robolectric's main looper while background threads
 * do real work. The three builders each create the parent directory and overwrite any file already
 * there. All of them go through run, which fails the test with the tool's output on a non-zero
 * exit. waitFor and settle pair a fake-clock advance with a real sleep, so posted tasks and real
 * threads progress together.
 */
package com.galvolix.videocrop;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Media files made by Debian's ffmpeg, and what ffprobe reads from them. */
public final class TestMedia {

    private TestMedia() {
    }

    /** A video with a test pattern and a tone, h264 and aac in mp4. */
    public static File video(File dir, String name, int width, int height, int seconds) {
        File out = new File(dir, name);
        out.getParentFile().mkdirs();
        // -loglevel error leaves only errors in the output that a failure reports, and -shortest
        // ends the file with the shorter of the two generated inputs.
        run("ffmpeg", "-y", "-loglevel", "error",
                "-f", "lavfi", "-i", "testsrc=size=" + width + "x" + height + ":rate=25:duration=" + seconds,
                "-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds,
                "-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p", "-c:a", "aac", "-shortest",
                out.getPath());
        return out;
    }

    /** An animated GIF of a test pattern. */
    public static File gif(File dir, String name) {
        File out = new File(dir, name);
        out.getParentFile().mkdirs();
        run("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "testsrc=size=64x48:rate=5:duration=1", out.getPath());
        return out;
    }

    /** A tone in an m4a file. */
    public static File audio(File dir, String name, int seconds) {
        File out = new File(dir, name);
        out.getParentFile().mkdirs();
        run("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds,
                "-c:a", "aac", out.getPath());
        return out;
    }

    /** Runs main-looper tasks, the clock going as in real time, until the condition holds while other threads work. */
    public static void waitFor(java.util.function.BooleanSupplier condition) {
        // The 20 s limit is fixed. Each pass advances the looper clock 20 ms and sleeps 20 ms of
        // real time, so the fake clock keeps pace with the threads doing real work.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs main-looper tasks for a while in real time, while other threads work. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        // waitFor's own 20 s limit starts just after this deadline is set, so a millis above about
        // 20000 ends in the timed out error.
        waitFor(() -> System.currentTimeMillis() >= end);
    }

    /** ffprobe's value of one video stream entry (width, height) or format entry (duration). */
    public static String probe(File file, String entry) {
        // duration lives in the format section, while width and height come from the first video
        // stream's section. The nokey writer prints the bare value, and trim drops its trailing
        // newline.
        String section = entry.equals("duration") ? "format=duration" : "stream=" + entry;
        return run("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries", section,
                "-of", "default=noprint_wrappers=1:nokey=1", file.getPath()).trim();
    }

    static String run(String... command) {
        try {
            Process process = new ProcessBuilder(new ArrayList<>(Arrays.asList(command))).redirectErrorStream(true).start();
            // Error output is merged into stdout and read to the end before waitFor. This way the
            // child can't block on a full pipe, and the failure message carries what the tool
            // printed.
            String output = new String(process.getInputStream().readAllBytes());
            if (process.waitFor() != 0) throw new IllegalStateException(String.join(" ", command) + "\n" + output);
            return output;
        } catch (IOException | InterruptedException e) {
            // A missing tool surfaces here as an IOException from start.
            throw new IllegalStateException(e);
        }
    }
}
