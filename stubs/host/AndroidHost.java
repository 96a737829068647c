/*
 * The host's part of running the app under Robolectric, done as Android does it on a device:
 * it installs the app's native executable (stubs/native/libffmpeg.so) in the folder that
 * ApplicationInfo.nativeLibraryDir names, makes the native graphics' first lookup of their Java
 * classes on one thread, lays out shared storage with this machine's free space,
 * registers the media store (MediaStoreProvider), gives the device a camera app, and
 * starts the app's process without the state that an earlier start left in static fields.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class AndroidHost {

    private static MediaStoreProvider mediaStore;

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
        // Android's native graphics look up the Java classes they need (java.io.FileDescriptor,
        // java.nio buffers) on their first use of one, through a JNIEnv kept in a single shared
        // field: threads that come first at the same time, such as Glide's decoding the picker's
        // thumbnails, can each be handed the other's JNIEnv, and the JVM aborts ("Class not found:
        // java/nio/FloatBuffer"). The host makes that first use here, on one thread.
        try (FileInputStream file = new FileInputStream(ffmpeg)) {
            // The executable is not an image, so this decodes nothing and its null result is
            // dropped; only the first use matters.
            BitmapFactory.decodeFileDescriptor(file.getFD());
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + ffmpeg, e);
        }
        newProcess();
        // Shared storage as on a device: one root that holds Movies, Music, Pictures...
        Path sharedStorage = RuntimeEnvironment.getTempDirectory().createIfNotExists("sdcard");
        ShadowEnvironment.setExternalStorageDirectory(sharedStorage);
        ShadowEnvironment.setExternalStoragePublicDirectory(sharedStorage);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File disk = sharedStorage.toFile();
        ShadowStatFs.registerStats(disk, blocks(disk.getTotalSpace()), blocks(disk.getFreeSpace()), blocks(disk.getUsableSpace()));
        // A phone's camera app, which records videos for the apps that ask it to.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "com.android.camera.VideoCamera";
        shadowOf(application.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), camera);
        shadowOf(application.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        // The provider is created once per JVM; later installs register that same instance again
        // under the media store authority.
        if (mediaStore == null) mediaStore = Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        else ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, mediaStore);
    }

    /** The size in StatFs blocks, as the storage this machine has. */
    private static int blocks(long bytes) {
        // Counts are capped at Integer.MAX_VALUE blocks, so a larger disk reports less space than
        // it holds.
        return (int) Math.min(Integer.MAX_VALUE, bytes / ShadowStatFs.BLOCK_SIZE);
    }

    /**
     * A new app process starts with the static fields of the app and its libraries at their
     * initial values; under Robolectric the classes of earlier runs keep theirs, so they are set back.
     */
    private static void newProcess() {
        resetStatic("androidx.core.content.FileProvider", "sCache", new HashMap<>());
        resetStatic("org.greenrobot.eventbus.EventBus", "defaultInstance", null);
        resetStatic("billing.InAppBillingManager", "instance", null);
        resetStatic("ffmpeg.shell.FfmpegManager", "instance", null);
        resetStatic("com.galvolix.appspromoad.AppPromoAdManager", "instance", null);
        resetStatic("app.media3.SingleClickListener", "enabled", true);
        resetStatic("com.galvolix.easypermissionsrequest.PermissionsRequestActivity", "permissionList", new ArrayList<>());
        resetStatic("com.galvolix.easypermissionsrequest.PermissionsRequestActivity", "mediaType", 1);
        resetStatic("com.galvolix.easypermissionsrequest.PermissionsRequestActivity", "requiredPermissions", new String[0]);
        String service = "com.galvolix.fmpegmediaconverter.service.MultiConvertService";
        resetStatic(service, "currentProcess", null);
        resetStatic(service, "serviceArgs", null);
        resetStatic(service, "running", false);
        resetStatic(service, "cleanupEnabled", true);
        for (String list : new String[]{"listeners", "batchProcesses", "queue", "finishedProcesses"}) {
            ((List<?>) staticField(service, list)).clear();
        }
    }

    private static Object staticField(String owner, String field) {
        try {
            Field staticField = Class.forName(owner).getDeclaredField(field);
            staticField.setAccessible(true);
            return staticField.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void resetStatic(String owner, String field, Object value) {
        try {
            Field staticField = Class.forName(owner).getDeclaredField(field);
            staticField.setAccessible(true);
            // Only a missing class is skipped; a missing field, a final one or a value of the
            // wrong type throws and stops the install.
            staticField.set(null, value);
        } catch (ClassNotFoundException notInThisBuild) {
            // nothing of it to reset
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Writes what the screen shows, the activity's window and any dialog open over it, as a PNG
     * (real pixels under GraphicsMode NATIVE).
     */
    public static void screenshot(Activity activity, File png) {
        View root = activity.getWindow().getDecorView();
        // A window not yet laid out has size 0, which createBitmap rejects, so the image is then
        // at least 1 by 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!dialog.isShowing()) continue;
            View window = dialog.getWindow().getDecorView();
            canvas.drawColor(0x66000000);
            canvas.save();
            // Each dialog first darkens everything drawn before it with translucent black, then is
            // centred whatever its gravity: on a 1080-wide window a 900-wide dialog starts at x
            // 90.
            canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f, (bitmap.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
        }
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + png, e);
        }
    }
}
