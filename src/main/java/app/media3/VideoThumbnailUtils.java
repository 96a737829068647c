/*
 * Extracts still frames from video files and runs ffmpeg work for the app. Frames come first from
 * MediaMetadataRetriever. When that yields nothing, extractFrameWithFfmpeg has ffmpeg write one
 * frame to a JPEG in the app files directory, decodes it through BitmapUtils and deletes the file.
 * processFilesWithProgress shows a progress dialog and hands probing of many files to a
 * ProcessTask thread, whose results return on the main looper.
 */
package app.media3;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ffmpeg.shell.CommandList;
import ffmpeg.shell.FfmpegManager;
import ffmpeg.shell.MediaInfo;
import ffmpeg.shell.ShellCallback;
import res.Strings;

public abstract class VideoThumbnailUtils
{
    /**
     * Called on the main thread with the kept MediaInfo items, or with a single empty-path
     * placeholder when none qualify; onError is called instead if probing threw.
     */
    public interface ProgressCallback {
        void onSuccess(MediaInfo... args);
        void onError();
    }

    private static Bitmap createThumbnailAtPercent(Context context, String path, long duration, int width, int height)
    {
        // Duration is in milliseconds: 60000 gives a frame at 6000 ms.
        long target = Math.round(duration * 10f / 100f);//10%
        return extractFrameWithFfmpeg(context, path, target, width, height);
    }

    public static Bitmap getThumbnail(Context context, String path, long duration, int width, int height)
    {
        if (TextUtils.isEmpty(path))
            return null;

        // A negative time lets the retriever return whichever frame it considers representative;
        // ffmpeg is tried only when that fails and a positive duration is known.
        Bitmap bitmap = retrieveFrame(path, -1);// default frame
        if (bitmap == null && duration > 0)
            return createThumbnailAtPercent(context, path, duration, width, height);
        if(bitmap == null)
            return null;
        return BitmapUtils.scaleBitmap(bitmap,  width, height);
    }

    private static Bitmap retrieveFrame(String path, long time)
    {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try
        {
            retriever.setDataSource(path);
            // Any runtime failure, such as an unreadable file, leaves the result null.
            bitmap = retriever.getFrameAtTime(time);
        }
        catch (RuntimeException ignore)
        {
        }
        finally
        {
            try
            {
                retriever.release();
            }
            catch (RuntimeException | IOException ignore)
            {
                // ignore
            }
        }
        return bitmap;
    }

    /**
     * Returns runCommand's value, or 1 after calling callback.onFinish(1) if ffmpeg could not run
     * the command at all.
     */
    public static int executeCommand(Context context, CommandList cmdList, ShellCallback callback)
    {
        if (context == null)
            throw new IllegalArgumentException("context should not be null");
        try
        {
            return FfmpegManager.getInstance(context).runCommand(cmdList, callback);
        }
        catch (Throwable ignore)
        {
            if (callback != null)
                callback.onFinish(1);
            return 1;
        }
    }

    public static void processFilesWithProgress(final Activity activity, final ProgressCallback callback,final String... paths)
    {
        if (activity == null)
            throw new IllegalArgumentException("activity should not be null");
        if (paths == null || paths.length == 0)
            throw new IllegalArgumentException("paths should not be null or empty");

        // The handler is bound to the main looper so results reach the callback on the UI thread;
        // the dialog text is singular for one path, and the user cannot cancel the dialog.
        final Handler handler = new Handler(Looper.getMainLooper());
        final ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(activity.getString(paths.length == 1 ? Strings.dialog_message_single:Strings.dialog_message_multiple));
        dialog.setCancelable(false);
        dialog.setTitle(null);

        if (!activity.isFinishing() && !dialog.isShowing())
            dialog.show();
        final int size = paths.length;
        final List<MediaInfo> results = new ArrayList<>();
        new Thread(new ProcessTask(activity, size, paths, results, handler, callback, dialog)).start();
    }

    public static Bitmap getVideoFrame(Context context, String path, long timeMs, int width, int height)
    {
        if (TextUtils.isEmpty(path))
            return null;

        // The retriever takes microseconds, so 2500 ms becomes 2500000; an empty or zero-sized
        // frame falls back to ffmpeg, and scaling happens only for a positive box.
        long microSeconds = timeMs * 1000;
        Bitmap bitmap = retrieveFrame(path, microSeconds);
        if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0)
        {
            return extractFrameWithFfmpeg(context, path, timeMs, width, height);
        }
        if(width > 0 && height > 0)
        {
            return BitmapUtils.scaleBitmap(bitmap, width, height);
        }
        return bitmap;
    }

    private static Bitmap extractFrameWithFfmpeg(Context context, String path, long timeMs, int width, int height)
    {
        if(context == null) throw new IllegalArgumentException("context = null");
        File file = new File(context.getFilesDir(), "vidthumb.jpg");
        String target = file.getPath();

        CommandList.CommandBuilder builder = new CommandList.CommandBuilder();

        builder.addOption("-y");

        // A non-positive time is replaced by one second; -ss placed before -i seeks the input, -y
        // overwrites the shared vidthumb.jpg, and -frames:v 1 writes a single frame.
        String ss = MediaFileUtils.formatDate("HH:mm:ss.SS", timeMs > 0 ? timeMs : 1000);
        builder.addOptionValue("-ss", ss + "");
        builder.addOptionValue("-i", path);
        builder.addOptionValue("-vsync", "0");
        builder.addOptionValue("-frames:v", "1");
        builder.addOptionValue("-strict", "experimental");
        builder.addArg(target);

        VideoThumbnailUtils.executeCommand(context, builder.build(), new ShellCallback());

        Bitmap bitmap = null;
        try
        {
            // The file is deleted whether or not decoding succeeds; a missing file, as when ffmpeg
            // failed, ends up as a null result.
            bitmap = BitmapUtils.decodeSampledBitmap(target, width, height);
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
        finally
        {
            new File(target).delete();
        }
        return bitmap;
    }
}
