/*
 * The host's part of running the app under Robolectric, done as Android does it on a device:
 * it installs the app's native executable (stubs/native/libffmpeg.so) in the folder that
 * ApplicationInfo.nativeLibraryDir names.
 */
package host;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class AndroidHost {

    private AndroidHost() {
    }

    public static void install(Application application) {
        ApplicationInfo appInfo = application.getApplicationInfo();
        File libDir = new File(appInfo.dataDir, "lib");
        File ffmpeg = new File(libDir, "libffmpeg.so");
        try (InputStream in = AndroidHost.class.getResourceAsStream("/native/libffmpeg.so")) {
            Files.createDirectories(libDir.toPath());
            Files.copy(in, ffmpeg.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new IllegalStateException("cannot install " + ffmpeg, e);
        }
        ffmpeg.setExecutable(true);
        appInfo.nativeLibraryDir = libDir.getPath();
    }
}
