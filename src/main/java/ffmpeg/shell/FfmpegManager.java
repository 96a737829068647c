/*
 * Locates the ffmpeg binary packaged with the app, remembers its path and runs ffmpeg command
 * lines as a child process. Building the shared manager calls installBinary, which finds the file
 * through findNativeBinary, marks it executable and saves its absolute path under "NATIVE_PATH".
 * runCommand reads that saved path, puts it first in the arguments and hands them to runProcess.
 * runProcess starts the process, streams its error output line by line to a ShellCallback from a
 * separate thread, and returns the exit code. probeMedia runs ffmpeg on one input and lets
 * ClipInfoParser copy the printed stream details into a MediaInfo.
 */
package ffmpeg.shell;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;

import com.galvolix.fmpegmediaconverter.ffmpeg.archextractor.NativeLoader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.log.Logger;

public class FfmpegManager {

    /**
     * getInstance replaces this whenever its path is empty or names no existing file.
     */
    static private FfmpegManager instance = null;
    private static final List/*<String>*/ supportedAbis = Arrays.asList("armeabi-v7a", "arm64");
    private Context context;
    private SharedPreferences prefs;

    private String nativePath;

    /**
     * Only the application context is kept, so the long-lived singleton holds no Activity; the
     * preferences file is named after the package.
     */
    private FfmpegManager(Context context) {

        this.context = context.getApplicationContext();
        this.prefs = this.context.getSharedPreferences(this.context.getPackageName(), Context.MODE_PRIVATE);

        init(this.context);
    }//end constructor

    private void init(Context context) {
        nativePath = installBinary(context);
    }

    static public FfmpegManager getInstance(Context context) {
        if (instance == null
                || TextUtils.isEmpty(instance.getNativePath())
                || !new File(instance.getNativePath()).exists()) {

            instance = new FfmpegManager(context);
        }
        return instance;
    }

    private int execute(List/*<String>*/ command, ShellCallback shellCallback) throws IOException {
        return runProcess(command, shellCallback);
    }//end execute()

    private static boolean isArm64Allowed() {
        return true;
    }

    /**
     * Always returns "arm64" or "armeabi-v7a". An ABI from NativeLoader that starts with a listed
     * prefix wins, e.g. "arm64-v8a" gives "arm64". Otherwise Build.CPU_ABI equal to "arm64-v8a"
     * gives "arm64", and anything else falls back to "armeabi-v7a".
     */
    @SuppressWarnings("deprecation")
    private static String detectAbi() {
        String abi = NativeLoader.getCPUABI();
        // A null ABI becomes empty so the prefix checks cannot throw.
        if (abi == null) abi = "";

        for (String supported : (List<String>) supportedAbis) {
            if (abi.trim().startsWith(supported)) {
                return "arm64".equals(abi) && !isArm64Allowed()
                        ? "armeabi-v7a": supported;
            }
        }

        abi = Build.CPU_ABI;
        if (abi != null) {
            if (abi.toLowerCase().equals("arm64-v8a")) {
                return isArm64Allowed()
                        ? "arm64": "armeabi-v7a";
            } else if (abi.toLowerCase().contains("armeabi")) {
                //falback binary
                return "armeabi-v7a";
            }
        }

        //use v7a binary
        return "armeabi-v7a";
    }

    /**
     * Returns the first libffmpeg.so that exists, checked in this order: nativeLibraryDir, the
     * arm64 then arm folders under nativeLibraryRootDir, lib under dataDir, then lib beside the
     * files directory. If none exists it returns an unchecked path inside the APK. It returns null
     * only when sourceDir is empty.
     */
    public static File findNativeBinary(Context context) {
        context = context.getApplicationContext();
        ApplicationInfo appInfo = context.getApplicationInfo();
        String dataDir = appInfo.nativeLibraryDir;
        String appDataDir = appInfo.dataDir;
        String sourceDir = appInfo.sourceDir;

        if (!TextUtils.isEmpty(dataDir)) {
            File file = new File(dataDir, "libffmpeg.so");
            if (file.exists()) return file;
        }

        try {
            // The field is read by reflection; if it is absent or unreadable, the exception is
            // swallowed and the search goes on.
            Field field = ApplicationInfo.class.getField("nativeLibraryRootDir");
            String nativeLibraryRootDir = (String) field.get(appInfo);
            File fileArm64 = new File(nativeLibraryRootDir, "arm64");
            File fileArm32 = new File(nativeLibraryRootDir, "arm");

            if (new File(fileArm64, "libffmpeg.so").exists()) {
                return new File(fileArm64, "libffmpeg.so");
            } else if (new File(fileArm32, "libffmpeg.so").exists()) {
                return new File(fileArm32, "libffmpeg.so");
            }

        } catch (IllegalAccessException ignored) {
        } catch (NoSuchFieldException ignored) {
        } catch (NullPointerException ignored) {
        }

        if (!TextUtils.isEmpty(appDataDir)) {
            File file = new File(appDataDir, "lib/" + "libffmpeg.so");
            if (file.exists()) return file;
        }

        File filesDir = context.getFilesDir();
        if (filesDir != null) {
            File parentFile = filesDir.getParentFile();
            if (parentFile != null) {
                File file = new File(parentFile, "lib/" + "libffmpeg.so");
                if (file.exists()) return file;
            }
        }

        if (TextUtils.isEmpty(sourceDir)) return null;

        // Dropping a trailing slash puts the "!" directly after the APK name.
        if (sourceDir.endsWith("/"))
            sourceDir = sourceDir.substring(0, sourceDir.length() - 1);

        String installedPath = !"armeabi-v7a".equals(detectAbi())
                ? "arm64-v8a" : "armeabi-v7a";

        // For sourceDir "/data/app/x/base.apk", when detectAbi gives "arm64", this is
        // "/data/app/x/base.apk!/lib/arm64-v8a/libffmpeg.so".
        return new File(sourceDir + "!", "lib/" + installedPath + "/" + "libffmpeg.so");
    }//end findNativeBinary

    /**
     * Returns the absolute path of the binary after saving it under NATIVE_PATH, or null when none
     * is found.
     */
    private String installBinary(Context context) {
        SharedPreferences.Editor editor = prefs.edit();

        String fileBinaryName19 = "libffmpeg.so",
               fileBinaryDir;

        // fileBinaryDir is assigned the key "NATIVE_PATH" inside this call and reused when saving
        // below.
        String fileBinaryVersionDir = prefs.getString(fileBinaryDir = "NATIVE_PATH", "");

        File file = findNativeBinary(context);
        // The saved path is used only when the search returns null, which needs an empty
        // sourceDir, and the saved value ends with libffmpeg.so.
        if (file == null && fileBinaryVersionDir.endsWith(fileBinaryName19)) {
            file = new File(fileBinaryVersionDir);
        }

        if (file == null) return null; // we failed to find the binary for some reason

        // The call waits for chmod to finish, and any failure is ignored, so the path is saved
        // either way.
        try {
            // Set permission (555 aka a+rx)
            Runtime.getRuntime().exec("chmod " + "555" + " " + file.toString()).waitFor();
        } catch (InterruptedException | IOException ignored) {
        }

        // commit writes synchronously, so runCommand can read the path as soon as construction
        // returns.
        editor.putString(fileBinaryDir, file.getAbsolutePath()).commit();

        return file.getAbsolutePath();
    }

    @SuppressWarnings({"TryWithIdenticalCatches", "unused"})
    private int runProcess(List/*<String>*/ cmds, ShellCallback shellCallback)
            throws IOException {

        // A null or empty list throws IllegalArgumentException before any process starts.
        if (cmds == null || cmds.isEmpty()) {
            throw new IllegalArgumentException("cmds list is empty");
        }

        // Each element becomes text through "%s", so a null argument turns into the word null.
        String[] officialCommands = new String[cmds.size()];
        StringBuilder osb = new StringBuilder();
        for (int i = 0; i < cmds.size(); i++) {
            officialCommands[i] = String.format(Locale.US, "%s", cmds.get(i));
            osb.append(officialCommands[i]).append(' ');
        }

        // An uppercased copy of the command line, which gets a trailing "*" and is passed to the
        // reader as its name.
        String cmdToLog = osb.toString().toUpperCase(Locale.ENGLISH);
        ProcessBuilder processBuilder = new ProcessBuilder(officialCommands);

        // The callback sees the full command line as its first output, before the process exists.
        if (shellCallback != null) shellCallback.onOutput(osb.toString());

        Process process = processBuilder.start();

        if (shellCallback != null) shellCallback.onStart(process);

        // Only the error stream is read, where ffmpeg prints its log. Each line reaches the
        // callback on this reader thread, not on the caller's.
        ShellOutputThread shellObserver = new ShellOutputThread(cmdToLog + "*", process.getErrorStream(), shellCallback);
        shellObserver.start();

        // Stays 1 when the wait is interrupted, so an interrupted run reports 1.
        int result = 1;
        //command execution....
        try {
            Logger.log("Shell::", "Wait for Process");
            result = process.waitFor();
            Logger.log("Shell::", "Process finished");
        } catch (InterruptedException e) {
            // The caller stops waiting, so ffmpeg is stopped too and its pipes are closed.
            process.destroy();
            try {
                shellObserver.interrupt();
            } catch (Throwable ignored) {
            }

            Logger.log("Shell::", "Processed Interrupted: " + e.getMessage());
        }

        try {
            long shellObserverInitTime = System.currentTimeMillis(),
                    shellObserverDeathTime;

            Logger.log("Shell::", "Wait for shellObserver: " + shellObserverInitTime);
            // Waits at most 200 ms for the reader to drain the remaining lines, so output usually
            // arrives before onFinish. A reader still running after that keeps delivering lines
            // later.
            shellObserver.join(deathTimeout);
            shellObserverDeathTime = System.currentTimeMillis();

            Logger.log("Shell::", "shellObserver is Dead: " + shellObserverDeathTime + ":" + (shellObserverInitTime + deathTimeout));
        } catch (InterruptedException e) {
            Logger.log("Shell::", "Failed Wait for shellObserver");
        }

        Logger.log("Shell::", "Result code: " + result);

        if (shellCallback != null) shellCallback.onFinish(result);

        return result;
    }//runProcess

    private static final long deathTimeout = 200l; //0.2sec

    public String getNativePath() {
        return nativePath;
    }

    /**
     * Implementing LineListener makes the base constructor register this object, so each error
     * line goes to the callback's onOutput.
     */
    private class ShellOutputThread
            extends LineReaderThread
            implements LineReaderThread.LineListener {

        private ShellCallback listener;

        ShellOutputThread(String cmdToLog, InputStream stdErrorStream, ShellCallback shellCallback) {
            super(cmdToLog, stdErrorStream);
            this.listener = shellCallback;
        }

        @Override
        public void onLine(String line) {
            if (listener != null) listener.onOutput(line);
        }

    }

    /**
     * Runs ffmpeg with only "-i" and the absolute input path. It fills the given MediaInfo in
     * place and returns that same object; the exit code is ignored.
     */
    public MediaInfo probeMedia(MediaInfo media) throws IOException {
        CommandList.CommandBuilder mediaParserCommand = new CommandList.CommandBuilder();
        mediaParserCommand.addOptionValue("-i", new File(media.path).getAbsolutePath());

        ClipInfoParser clipInfoParser = new ClipInfoParser(media);
        runCommand(mediaParserCommand.build(), clipInfoParser);

        return media;
    }

    /**
     * Changes the CommandList's own list in place. A leading "./ffmpeg" is removed, the saved path
     * goes first unless already there, and "-y" goes second when absent. ["-i","a.mp4","b.mp3"]
     * becomes [path,"-y","-i","a.mp4","b.mp3"], and a repeated call adds nothing.
     */
    public int runCommand(CommandList commandChain, ShellCallback shellCallback) throws IOException {
        if (commandChain == null) {
            throw new IllegalArgumentException("command is null");
        }

        List/*<String>*/ cmds = commandChain.getArgs();
        if (cmds == null || cmds.isEmpty()) {
            throw new IllegalArgumentException("commandChain is null");
        }

        // The path comes from preferences, not from the nativePath field.
        String preferencePath = prefs.getString("NATIVE_PATH", "");

        if (((String) cmds.get(0)).equals("./ffmpeg")) {
            cmds.remove(0);
        }

        // Returns -1 without running anything when no path was saved; by then the "./ffmpeg"
        // removal above has already happened.
        if (TextUtils.isEmpty(preferencePath)) return -1;

        if (!preferencePath.equals(cmds.get(0))) {
            cmds.add(0, preferencePath);
        }

        if (!cmds.contains("-y")) {
            cmds.add(1, "-y");
        }

        return execute(cmds, shellCallback);
    }

    /**
     * Reads ffmpeg's probe output line by line and writes duration, stream and rotation details
     * into the given MediaInfo. Every field is text except durationMs.
     */
    private class ClipInfoParser extends ShellCallback {

        private MediaInfo mediaInfo;

        public ClipInfoParser(MediaInfo mediaInfo) {
            this.mediaInfo = mediaInfo;
        }

        /**
         * "00:01:30.50" gives (0*3600 + 1*60 + 30.5)*1000 = 90500 ms. Fewer than three parts, or a
         * part that is not a number, gives -1.
         */
        private double parseDuration(String durationTimestamp) {

            double result = -1;

            if (durationTimestamp == null) {
                durationTimestamp = "";
            }
            String[] timeFrags = durationTimestamp.split(":");
            if (timeFrags.length < 3) {
                return result;
            }

            try {
                double H_in_ms = Double.parseDouble(timeFrags[0]) * 60 * 60;
                double M_in_ms = Double.parseDouble(timeFrags[1]) * 60;
                double S_ = Double.parseDouble(timeFrags[2]);

                result = (H_in_ms + M_in_ms + S_) * 1000;

            } catch (NumberFormatException ignored) {
            }

            return result;
        }

        /**
         * Returns "codec,resolution,bitrate,fps" from a lowercased line. For "stream #0:0: video:
         * h264 (high), yuv420p, 1920x1080, 4000 kb/s, 30 fps" the result is "h264,1920x1080,4000
         * kb/s,30 fps". The codec is the first word after "video:", and a missing field is joined
         * as the text "null".
         */
        private String parseVideoInfo(String text) {
            if (TextUtils.isEmpty(text) || !text.contains("video:") || text.length() < 6) {
                return null;
            }

            List/*<String>*/ vInfoList = new ArrayList/*<String>*/();

            text = text.trim();
            text = text.substring(text.indexOf("video:") + 6);
            text = text.trim();

            String vInfo = text.split(",")[0];
            vInfo = vInfo.trim();

            String videoCodec = vInfo.split(" ")[0];
            vInfoList.add(videoCodec.trim());

            // Each side of the x needs at least two characters, the first not "0", so a tag such
            // as 0x31 does not match.
            Pattern pattern = Pattern.compile("(\\b[^0]\\d+x[^0]\\d+\\b)", Pattern.MULTILINE);
            Matcher matcher = pattern.matcher(text);
            String resolution = matcher.find() ? matcher.group(0).trim() : null;
            vInfoList.add(resolution);

            pattern = Pattern.compile("[ ]*[\\d.]*[ ]*(kb\\/s)", Pattern.MULTILINE);
            matcher = pattern.matcher(text);
            String bitrate = matcher.find() ? matcher.group(0).toLowerCase().trim() : null;
            vInfoList.add(bitrate);

            pattern = Pattern.compile("([ ]*[\\d.]*[ ]*)(fps)", Pattern.MULTILINE);
            matcher = pattern.matcher(text);
            String fps = matcher.find() ? matcher.group(0).toLowerCase().trim() : null;
            vInfoList.add(fps);

            return TextUtils.join(",", vInfoList);
        }

        /**
         * For "stream #0:1: audio: aac (lc), 44100 hz, stereo, fltp, 128 kb/s" this returns
         * "aac,44100 hz,stereo,128 kb/s". Any layout without "stereo" is reported as "mono".
         */
        private String parseAudioInfo(String text) {
            if (TextUtils.isEmpty(text) || !text.contains("audio:") || text.length() < 6) {
                return null;
            }

            List/*<String>*/ aInfoList = new ArrayList/*<String>*/();

            text = text.trim();
            text = text.substring(text.indexOf("audio:") + 6);

            text = text.trim();

            String aInfo = text.split(",")[0];
            aInfo = aInfo.trim();

            String audioCodec = aInfo.split(" ")[0];
            aInfoList.add(audioCodec.trim());

            Pattern pattern = Pattern.compile("([ ]*[\\d.]*[ ]*)(hz)", Pattern.MULTILINE);
            Matcher matcher = pattern.matcher(text);
            String sampleRate = matcher.find() ? matcher.group(0).trim() : null;

            aInfoList.add(sampleRate);

            String chanels = text.toLowerCase().contains("stereo") ? "stereo" : "mono";
            aInfoList.add(chanels);

            pattern = Pattern.compile("([ ]*[\\d.]*[ ]*)(kb\\/s)", Pattern.MULTILINE);
            matcher = pattern.matcher(text);
            String bitrate = matcher.find() ? matcher.group(0).toLowerCase().trim() : null;
            aInfoList.add(bitrate);

            return TextUtils.join(",", aInfoList);
        }

        /**
         * "duration: 00:01:30.50, start: 0.000000" yields "00:01:30.50"; text without "duration:"
         * yields null.
         */
        private String extractDuration(String text) {
            String duration = null;

            text = text.toLowerCase().trim();

            if (!TextUtils.isEmpty(text) && text.contains("duration:")) {
                Pattern pattern = Pattern.compile("(?<=duration:)[ ]*[\\d:.]*", Pattern.MULTILINE);
                Matcher matcher = pattern.matcher(text);
                duration = matcher.find() ? matcher.group(0).replace("duration:", "").trim() : null;
            }

            return duration;
        }

        /**
         * Each line is lowercased and trimmed, so all patterns below are lower case. At most one
         * of duration, video or audio is handled per line, while the rotation check runs on every
         * line.
         */
        @Override
        public void onOutput(String output) {
            Logger.log("Shell::ClipInfo::", output);

            String line = output == null
                    ? ""
                    : output;

            line = line.toLowerCase();
            line = line.trim();

            if (line.contains("duration:")) {
                String durationRaw = extractDuration(line);
                mediaInfo.durationText = durationRaw;
                mediaInfo.durationMs = (long) parseDuration(durationRaw);

                Logger.log("Shell::VideoInfo::duration: ", durationRaw + ", " + mediaInfo.durationMs);
            } else if (line.contains(": video:")) {

                String videoInfoAll = parseVideoInfo(line);
                Logger.log("Shell::VideoInfo: ", videoInfoAll);

                if (videoInfoAll != null) {
                    String[] props = videoInfoAll.split(",");
                    mediaInfo.videoCodec = props[0];
                    mediaInfo.resolution = props[1];
                    mediaInfo.videoBitrate = props[2];
                    mediaInfo.frameRate = props[3];
                }
            } else if (line.contains(": audio:")) {

                String audioInfoAll = parseAudioInfo(line);
                Logger.log("Shell::AudioInfo: ", audioInfoAll);

                if (audioInfoAll != null) {
                    String[] props = audioInfoAll.split(",");
                    mediaInfo.audioCodec = props[0];
                    mediaInfo.sampleRate = props[1];
                    mediaInfo.channels = props[2];
                    mediaInfo.audioBitrate = props[3];
                }
            }

            // "rotate          : 90" loses its spaces to "rotate:90" and sets rotation to "90". A
            // match without digits splits into one part and is skipped.
            Pattern pattern = Pattern.compile("rotate[ ]*:[ ]*[\\d+-]*", Pattern.MULTILINE);
            Matcher matcher = pattern.matcher(line);

            if (matcher.find()) {
                String rotationInfo = matcher.group(0);
                rotationInfo = rotationInfo.replaceAll(" ", ""); //spaces removed
                rotationInfo = rotationInfo.trim();

                String[] splitted = rotationInfo.split(":");
                if (splitted.length >= 2) {
                    mediaInfo.rotation = splitted[1].trim();
                    Logger.log("Shell::VideoInfo::rotate: ", mediaInfo.rotation);
                }
            }
        }

        @Override
        public void onStart(Process process) {
            super.onStart(process);
        }

        private int rotationValue;

        @Override
        public void onFinish(int resultCode) {
            rotationValue = resultCode;
        }
    }

}//end class
