/*
 * Wraps one ffmpeg.shell.MediaInfo probe and reads its fields on each call, so the getters track
 * the probe object instead of values copied at construction.
 */
package media;

import android.content.Context;

import java.io.File;

/**
 * What ffmpeg found in a video file, as the editor reads it.
 */
public class MediaInfo {

    private final ffmpeg.shell.MediaInfo probe;

    protected MediaInfo(ffmpeg.shell.MediaInfo probe) {
        this.probe = probe;
    }

    public static MediaInfo create(Context context, ffmpeg.shell.MediaInfo probe) {
        return new MediaInfo(probe);
    }

    public String getPath() {
        return probe.path;
    }

    /** The file's name, e.g. "clip.mp4". */
    public String getName() {
        // Only the last path element is kept, so "/a/b/clip.mp4" gives "clip.mp4"; a null path
        // throws NullPointerException from the File constructor.
        return new File(probe.path).getName();
    }

    public String getVideoCodec() {
        return probe.videoCodec;
    }

    /** Width x height, e.g. "640x360". */
    public String getResolution() {
        return probe.resolution;
    }

    /** The frame rate as ffmpeg states it, e.g. "25 fps", or null. */
    public String getFrameRate() {
        // The literal text "null" is treated like a missing value, so both give null.
        return probe.frameRate == null || probe.frameRate.equals("null") ? null : probe.frameRate;
    }

    public boolean hasAudio() {
        return probe.hasAudio();
    }

    /** The length in ms. */
    public long getDuration() {
        return probe.durationMs;
    }
}
