/*
 * Delivers ProcessTask's collected results to its callback, if any, as a MediaInfo array, on the
 * handler's thread.
 */
package app.media3;

import ffmpeg.shell.MediaInfo;

class PostResultTask implements Runnable
{
    final ProcessTask task;

    PostResultTask(ProcessTask task)
    {
        this.task = task;
    }

    @Override
    public void run()
    {
        if (task.callback != null)
        {
            task.callback.onSuccess((MediaInfo[]) task.results.toArray(new MediaInfo[task.results.size()]));
        }
    }
}
