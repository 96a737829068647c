/*
 * Holds a media path and the probe results as text, plus durationMs. hasAudio and hasVideo report
 * whether any related field was filled.
 */
package ffmpeg.shell;

public class MediaInfo {

    public String path;
    /**
     * Stays 0 until a duration line is seen, and is -1 when that text cannot be parsed.
     */
    public long durationMs;

    public String durationText,
            videoCodec,
            audioCodec,
            resolution,
            audioBitrate,
            videoBitrate,
            frameRate,
            rotation,
            channels,
            sampleRate;

    public MediaInfo(String path) {
        this.path = path;
    }

    public boolean hasAudio() {
        return audioCodec != null
                || audioBitrate != null
                || sampleRate != null
                || channels != null;
    }

    public boolean hasVideo() {
        return videoCodec != null
                || resolution != null
                || videoBitrate != null;
    }

}//end class
