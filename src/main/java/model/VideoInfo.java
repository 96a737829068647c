/*
 * Adds to MediaInfo only a second name for the duration getter. The constructor is private, so
 * instances come only from fromMediaInfo and no outside subclass can exist.
 */
package model;

import android.content.Context;

import media.MediaInfo;

/**
 * The video the crop screen works on, as ffmpeg found it.
 */
public class VideoInfo extends MediaInfo {

    private VideoInfo(ffmpeg.shell.MediaInfo probe) {
        super(probe);
    }

    public static VideoInfo fromMediaInfo(Context context, ffmpeg.shell.MediaInfo probe) {
        return new VideoInfo(probe);
    }

    public long getDurationMs() {
        return getDuration();
    }
}
