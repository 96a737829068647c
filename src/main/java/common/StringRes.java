/*
 * Collects string resource ids under common, each read from R.string. Names follow R.string except
 * mediaTypeError, which maps to R.string.media_type_error.
 */
package common;

import com.galvolix.videocrop.R;

/**
 * The settings screens' texts.
 */
public abstract class StringRes {

    public static final int audio = R.string.audio;
    public static final int audio_title = R.string.audio_title;
    public static final int auto = R.string.auto;
    public static final int cbr = R.string.cbr;
    public static final int custom = R.string.custom;
    /**
     * frame_size_format and quality_range are format strings by name only; the arguments they take
     * depend on their resource text, so check it before passing values.
     */
    public static final int frame_size_format = R.string.frame_size_format;
    public static final int invalid_frame_rate_message = R.string.invalid_frame_rate_message;
    public static final int mediaTypeError = R.string.media_type_error;
    public static final int original = R.string.original;
    public static final int quality_range = R.string.quality_range;
    /**
     * The str prefix of strbitrate, strquality and strsave is part of the R.string names
     * themselves.
     */
    public static final int strbitrate = R.string.strbitrate;
    public static final int strquality = R.string.strquality;
    public static final int strsave = R.string.strsave;
    public static final int vbr = R.string.vbr;
    public static final int video = R.string.video;
    public static final int video_title = R.string.video_title;
}
