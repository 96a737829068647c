/*
 * Worker body for VideoThumbnailUtils.processFilesWithProgress: probes the first count paths with
 * ffmpeg on a background thread and collects the playable ones into the shared results list. It
 * then posts success or error back through the handler and dismisses the progress dialog.
 */
package app.media3;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;

import java.util.List;

import ffmpeg.shell.FfmpegManager;
import ffmpeg.shell.MediaInfo;

class ProcessTask implements Runnable
{
    final Activity activity;
    final int count;
    final String[] paths;
    final List results;
    final Handler handler;
    final VideoThumbnailUtils.ProgressCallback callback;
    final ProgressDialog dialog;

    ProcessTask(Activity activity, int count, String[] paths, List results, Handler handler, VideoThumbnailUtils.ProgressCallback callback, ProgressDialog dialog)
    {
        this.activity = activity;
        this.count = count;
        this.paths = paths;
        this.results = results;
        this.handler = handler;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void run()
    {
        try
        {
            FfmpegManager ffmpegManager = FfmpegManager.getInstance(activity);
            for (int i = 0; i < count; i++)
            {
                MediaInfo mi = new MediaInfo(paths[i]);
                ffmpegManager.probeMedia(mi);
                // Only files with a video or audio stream and a positive duration are kept; the
                // others are dropped silently.
                if (mi.hasVideo() || mi.hasAudio())
                {
                    if(mi.durationMs > 0)
                        results.add(mi);
                }
            }

            // A placeholder with an empty path is added so onSuccess never receives an empty
            // array.
            if(results.isEmpty())
                results.add(new MediaInfo(""));

            handler.post(new PostResultTask(this));
        }
        catch (Throwable ignore)
        {
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    if (callback != null)
                        callback.onError();
                }
            });
        }
        finally
        {
            // The dialog is dismissed on success and failure alike, unless the activity is
            // finishing.
            if (!activity.isFinishing())
                dialog.dismiss();
        }
    }
}
