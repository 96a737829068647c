package com.galvolix.audiovideoconfig;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import resources.StringRes;

/**
 * Utility class for turning raw configuration strings into normalized,
 * presentation-ready values for audio/video configuration.
 * <p>
 * <b>Design notes:</b>
 * <ul>
 *   <li>All methods are static; this class is not meant to be instantiated.</li>
 *   <li>Null inputs are treated as empty strings.</li>
 *   <li>Nested abstract classes hold the static data tables.</li>
 * </ul>
 */
public abstract class ConfigFormatter {
    /** Human-readable label for the highest supported frame rate. */
    static final String maxFrameRateLabel = String.format(Locale.US, "%.1f", 30.0F);

    /** Human-readable label for the lowest supported frame rate. */
    static final String minFrameRateLabel = String.format(Locale.US, "%.1f", 1.0F);

    /**
     * Quality tier used when building encoder options map.
     * Maps to CRF/qscale values appropriate for each codec.
     */
    public enum QualityLevel {HIGH, MEDIUM, LOW}

    /**
     * Derives {@link ContainerTables.Orientation} from a resolution string.
     *
     * @param resolution a resolution string such as "1920x1080" or "720x1280".
     * @return {@link ContainerTables.Orientation#PORTRAIT} if width < height,
     * {@link ContainerTables.Orientation#SQUARE} if equal,
     * {@link ContainerTables.Orientation#LANDSCAPE} otherwise.
     */
    public static ContainerTables.Orientation orientationOf(String resolution) {
        Point wh = parseResolution(resolution);
        ContainerTables.Orientation orientation;
        // Unparseable input counts as landscape, which matches the landscape default label.
        if (wh == null) {
            orientation = ContainerTables.Orientation.LANDSCAPE;
        } else if (wh.x < wh.y) {
            orientation = ContainerTables.Orientation.PORTRAIT;
        } else if (wh.x == wh.y) {
            orientation = ContainerTables.Orientation.SQUARE;
        } else {
            orientation = ContainerTables.Orientation.LANDSCAPE;
        }
        return orientation;
    }

    /**
     * Normalizes a raw resolution string into a standard
     * "{width}x{height}" format, resolving to a known preset when possible.
     * <p>
     * Falls back to the default resolution of the codec if the
     * input string cannot be parsed into valid dimensions.
     * </p>
     *
     * @param checkResolution The raw resolution string to normalize (e.g. "720x1280 (720p)"), may be null.
     * @param codec       The codec name used to resolve unknown or custom resolutions, may be null.
     * @return A human-readable resolution string such as
     * "480x480",
     * "854X480 (480p)",
     * "176x144 (QCIF)", etc.
     */
    public static String resolveVideoSize(String checkResolution, String codec) {
        String _resolution = checkResolution == null ? "" : checkResolution;
        // The codec is normalized once here, so "h264", "H.264" and "h.264" all take the same
        // branches below.
        String _codec = ContainerTables.normalizeCodec(codec == null ? "" : codec);
        String resolution = "";
        // Only the first space-separated token is searched. "1280x720 (720p)" and "1280x720p" both
        // yield "1280x720", while "size 1280x720" finds nothing and falls back to the codec
        // default.
        String[] split_string = _resolution.toLowerCase().trim().split(" ");
        String myString = split_string[0];
        Pattern pattern = Pattern.compile("((\\d+)x(\\d+))", Pattern.MULTILINE);
        Matcher matcher = pattern.matcher(myString);
        if (matcher.find()) {
            resolution = matcher.group(0);
        }

        // Orientation is taken from the uncapped size. If nothing was found, the empty string
        // parses to null and the default is the landscape label.
        ContainerTables.Orientation orientation = orientationOf(resolution);
        Point wh = parseResolution(resolution);
        if (wh == null) {
            // Unparseable, zero or negative sizes end up here. For example, "0x480" returns
            // "854X480 (480p)" for H.264 and "176x144 (QCIF)" for H.263.
            return ContainerTables.defaultResolution(_codec, orientation);
        }

        // This caps the longer side at 1920 before any lookup and keeps the aspect ratio.
        // "3840x2160" becomes "1920x1080" and then matches the 1080p preset. "4096x2160" becomes
        // "1920x1012", which matches no preset.
        limitDimension(wh, 1920);

        String checkResolution1 = String.format(Locale.US, "%dx%d", wh.x, wh.y);

        boolean h263 = "H.263".equalsIgnoreCase(_codec);

        // The preset list is built for the orientation of the capped size. A portrait input is
        // therefore compared against swapped labels such as "720x1280 (720p)".
        List<String> resolutions = ContainerTables.resolutionOptions(_codec, orientationOf(checkResolution1));
        if (resolutions == null) {
            resolutions = new ArrayList<>();
        }
        for (int i = 0; i < resolutions.size(); i++) {
            String res = resolutions.get(i);
            // This is a substring match on the lowercased label. The bare "1280x720" selects
            // "1280x720 (720p)" and "176x144" selects "176x144 (QCIF)". The first matching entry
            // in table order wins.
            if (!TextUtils.isEmpty(checkResolution1) && res.toLowerCase().contains(checkResolution1)) {
                return res;
            }
        }
        // For H.263, any size that matched no preset is replaced by the default "176x144 (QCIF)"
        // rather than passed through.
        if (TextUtils.isEmpty(checkResolution1) || h263) { //no resolution provided OR h263
            return ContainerTables.defaultResolution(_codec, orientationOf(checkResolution1));
        } else {
            // Common H.264 encoders use 4:2:0 chroma subsampling, which needs an even width and
            // height, so each odd side is rounded down. For example, "1281x721" becomes
            // "1280x720". That value is returned without a second preset lookup, so it has no
            // "(720p)" suffix.
            if ("H.264".equalsIgnoreCase(_codec)) {
                int w = wh.x;
                int h = wh.y;
                boolean isOddW = w % 2 != 0;
                boolean isOddH = h % 2 != 0;
                if (isOddW || isOddH) {
                    if (isOddW) w = (w / 2) * 2;
                    if (isOddH) h = (h / 2) * 2;
                    checkResolution1 = String.format(Locale.US, "%dx%d", w, h);
                }
            }
            return checkResolution1;
        }
    }

    /**
     * Caps the larger dimension of the given {@link Point} to {@code maxDimension},
     * scaling the smaller dimension proportionally to preserve aspect ratio.
     * Modifies the point in place.
     * <p>
     * If both dimensions are already within {@code maxDimension}, the point is unchanged.
     * If {@code wh} is null or either dimension is non-positive, the method returns
     * without modification.
     * </p>
     *
     * @param wh           The {@link Point} to examine and potentially resize (x = width, y = height).
     * @param maxDimension The maximum allowed value for the larger dimension.
     */
    public static void limitDimension(Point wh, int maxDimension) {
        // A null point, or any zero or negative side, is left untouched. This also prevents
        // division by zero below.
        if (wh == null || wh.x <= 0 || wh.y <= 0) return;

        // The division is done in double. A square input has aspect 1 and takes the first branch
        // when its sides exceed the cap, so 2000x2000 becomes 1920x1920.
        double aspect = wh.x / (double) wh.y;
        if (aspect >= 1 && wh.x > maxDimension) {
            wh.x = maxDimension;
            // The result is truncated toward zero. For example, 4096x2160 becomes 1920x1012.
            wh.y = (int) (maxDimension * (1 / aspect));
        } else if (aspect <= 1 && wh.y > maxDimension) {
            wh.y = maxDimension;
            // Truncated the same way: a 1080x3840 portrait becomes 540x1920.
            wh.x = (int) (maxDimension * aspect);
        }
    }

    /**
     * Normalizes a raw audio sample rate value to a standard "{rate} Hz" format.
     * <p>
     * Falls back to the format's default rate when the provided value is
     * unparseable or not in the allowed rates list for the format.
     * </p>
     *
     * @param format        The audio format identifier (e.g. "aac", "mp3"); case-insensitive, optional.
     * @param checkSampleRate The raw sample rate string to validate (e.g. "44100 Hz"); case-insensitive, optional.
     * @return A validated sample rate string in the format "{rate} Hz", or the first token of the
     * input if the format has no sample rate table.
     */
    public static String resolveSampleRate(String format, String checkSampleRate) {
        String _sampleRate = checkSampleRate == null ? "" : checkSampleRate;
        String _format = format == null ? "" : format;
        _format = _format.toLowerCase().trim();

        // Only the first token is parsed, so "44100 Hz" and "44100" are equivalent. "44100.0" is
        // not an integer and takes the default.
        _sampleRate = _sampleRate.toLowerCase().trim().split(" ")[0];

        int chosenIndex;
        List<String> sampleRates = CodecTables.sampleRates(_format);
        int defaultIndex = CodecTables.defaultSampleRateIndex(_format);
        // Formats that have no rate table pass the token through unvalidated and without a unit.
        if (sampleRates == null || sampleRates.isEmpty()) {
            return _sampleRate;
        }
        try {
            // For mp3, "44100" returns "44100 Hz" and "45000" falls back to the default "44100
            // Hz". For amr, every input becomes "8000 Hz".
            int rateInt = Integer.parseInt(_sampleRate);
            for (int i = 0; i < sampleRates.size(); i++) {
                String rateString = sampleRates.get(i).toLowerCase().trim().split(" ")[0];
                if (rateInt == Integer.parseInt(rateString)) {
                    return String.format(Locale.US, "%d Hz", rateInt);
                }
            }
            // With no default index, the unmatched token is returned as typed, without the "Hz"
            // suffix.
            if (defaultIndex >= 0) {
                chosenIndex = defaultIndex;
                rateInt = Integer.parseInt(sampleRates.get(chosenIndex).toLowerCase().trim().split(" ")[0]);
                return String.format(Locale.US, "%d Hz", rateInt);
            }
        } catch (NumberFormatException ignored) {
            if (defaultIndex >= 0) {
                chosenIndex = defaultIndex;
                int rateInt = Integer.parseInt(sampleRates.get(chosenIndex).toLowerCase().trim().split(" ")[0]);
                return String.format(Locale.US, "%d Hz", rateInt);
            }
        }

        return _sampleRate;
    }

    /**
     * Reduces a rotation value modulo 360.
     *
     * @param checkRotation The raw rotation string to normalize (e.g. "90 degrees").
     * @return The remainder of the rotation divided by 360 as a string, or "0" if the input is not numeric.
     */
    public static String normalizeRotation(String checkRotation) {
        String _rotation = checkRotation == null ? "" : checkRotation;
        int rotation;
        String rotationStr = _rotation.toLowerCase().trim().split(" ")[0];
        try {
            rotation = Integer.parseInt(rotationStr);
            // Java's remainder keeps the sign. "450" gives "90", "-90" stays "-90" and "720" gives
            // "0". Only the first token is parsed, so "90 degrees" works.
            rotation %= 360;
            rotationStr = Integer.toString(rotation);
        } catch (NumberFormatException e) {
            // Non-integers, including "90.5" and the empty string, become "0".
            rotationStr = Integer.toString(0);
        }

        return rotationStr;
    }

    /**
     * Normalizes a raw bit depth value to a standard "{depth} Bit" format.
     * <p>
     * Falls back to 24-bit when the provided value is unparseable
     * or not in the allowed bit depths list for the format.
     * Formats without bit depth support (e.g. mp3) have no allowed depths,
     * so the first token of the input is returned.
     * </p>
     *
     * @param format       The audio format identifier (e.g. "flac", "wav"); case-insensitive, optional.
     * @param checkBitDepth The raw bit depth string to validate (e.g. "16 Bit"); case-insensitive, optional.
     * @return A validated bit depth string in the format "{depth} Bit".
     */
    public static String resolveBitDepth(String format, String checkBitDepth) {
        String _bitDepth = checkBitDepth == null ? "" : checkBitDepth;
        String _format = format == null ? "" : format;
        _format = _format.toLowerCase().trim();

        _bitDepth = _bitDepth.toLowerCase().trim().split(" ")[0];
        int chosenIndex;
        int depth = 0;
        List<String> bitDepths = CodecTables.bitDepths(_format);
        // "24 Bit" is at index 1 for both wav and flac; every other format gets -1.
        int defaultIndex = CodecTables.indexOf24Bit(_format);
        if (bitDepths == null || bitDepths.isEmpty()) {
            // mp3 has no depth table, so "16 Bit" comes back as the lowercased token "16".
            return _bitDepth;
        }
        try {
            // For wav, "32" gives "32 Bit". For flac, 32 is not listed, so it gives "24 Bit".
            int _depth = Integer.parseInt(_bitDepth);
            for (int i = 0; i < bitDepths.size(); i++) {
                depth = Integer.parseInt(bitDepths.get(i).toLowerCase().split(" ")[0]);
                if (_depth == depth) {
                    return String.format(Locale.US, "%d Bit", _depth);
                }
            }
            if (defaultIndex >= 0) {
                chosenIndex = defaultIndex;
                depth = Integer.parseInt(bitDepths.get(chosenIndex).toLowerCase().split(" ")[0]);
                return String.format(Locale.US, "%d Bit", depth);
            }

        } catch (NumberFormatException ignored) {
            if (defaultIndex >= 0) {
                chosenIndex = defaultIndex;
                depth = Integer.parseInt(bitDepths.get(chosenIndex).toLowerCase().split(" ")[0]);
                return String.format(Locale.US, "%d Bit", depth);
            }
        }

        return _bitDepth;
    }

    /**
     * Normalizes a frame rate string to "{rate} fps", clamped to the range 1.0 to 30.0.
     * Unparseable values map to the maximum frame rate.
     */
    public static String formatFrameRate(String frameRate) {
        String _fps = frameRate == null ? "" : frameRate;
        float fps;
        String fpsStr = _fps.toLowerCase().trim().split(" ")[0];

        try {
            fps = Float.parseFloat(fpsStr);
            // The rate is clamped to the range: "0.5" gives "1.0 fps" and "60" gives "30.0 fps".
            if (fps < 1.0F) {
                fpsStr = minFrameRateLabel + " fps";
            } else if (fps > 30.0F) {
                fpsStr = maxFrameRateLabel + " fps";
            } else {
                // Whole numbers get one decimal, so "24" gives "24.0 fps". Fractional values keep
                // the typed token, so "29.97" stays "29.97 fps" and "23.976" keeps all its digits.
                if ((int) fps == fps) {
                    fpsStr = String.format(Locale.US, "%.1f fps", fps);
                } else {
                    fpsStr = String.format(Locale.US, "%s fps", fpsStr);
                }
            }
        } catch (NumberFormatException e) {
            // Empty or non-numeric input is treated as the maximum rate, "30.0 fps".
            fpsStr = maxFrameRateLabel + " fps";
        }

        return fpsStr;
    }

    /**
     * Normalizes a raw bitrate string for the target audio codec and rate-control mode.
     *
     * <ul>
     *   <li>For CBR, returns the value formatted as {@code "{value} kb/s"}. For AMR/3GP the
     *       value must be in the codec's bitrate list, otherwise the default bitrate is used.</li>
     *   <li>For VBR, returns the matching quality level label (e.g. {@code "5 ( < 150 kbps)"}),
     *       or the default quality level if there is no match.</li>
     *   <li>Unparseable values fall back to the default entry.</li>
     *   <li>If the codec has no bitrate table, the first token of the input is returned.</li>
     * </ul>
     *
     * @param codec           Codec identifier such as {@code "aac"}, {@code "mp3"}, {@code "amr"}. May be null.
     * @param bitrate         Raw bitrate value (e.g. {@code "192 kbps"}, {@code "192"},
     *                        {@code "8"} for quality-level mode).
     * @param rateControlMode Rate-control mode: {@code "cbr"} or {@code "vbr"}. May be null.
     * @return A normalized bitrate or quality level label. Always non-null.
     */
    public static String resolveAudioBitrate(String codec, String bitrate, String rateControlMode) {
        String _rateControlMode = rateControlMode == null ? "" : rateControlMode;
        String _bitrate = bitrate == null ? "" : bitrate;
        String _codec = codec == null ? "" : codec;
        _codec = _codec.toLowerCase().trim();
        _rateControlMode = _rateControlMode.toLowerCase().trim();
        // Any mode other than "vbr", including an empty one, uses the CBR bitrate table.
        boolean isVbr = "vbr".equalsIgnoreCase(_rateControlMode);
        int chosenIndex;
        _bitrate = _bitrate.toLowerCase().trim().split(" ")[0];

        List<String> bitrates = isVbr ? CodecTables.qualityLevels(_codec) : CodecTables.audioBitrates(_codec);
        if (bitrates == null || bitrates.isEmpty()) {
            return _bitrate;
        }
        // The default index follows the table in use: CBR defaults (128 kbps for mp3, 12.2 kbps for
        // amr and 3gp, 160 kbps otherwise) for every mode but "vbr", which gets the quality-level
        // index.
        int defaultIndex = CodecTables.defaultBitrateIndex(_codec, isVbr ? "vbr" : "cbr");
        float br;

        try {
            br = Float.parseFloat(_bitrate);
            boolean found = false;
            // Outside AMR/3GP, any parsed number is accepted as typed. For aac, "200" gives "200
            // kb/s" even though 200 is not listed, and "192.0" keeps its ".0".
            if (!isVbr) {
                if ("amr".equalsIgnoreCase(_codec) || "3gp".equalsIgnoreCase(_codec)) {//AMR/3GP
                    for (int i = 0; i < bitrates.size(); i++) {
                        // Values are compared as floats, so "12.2" and "12.20" both match the
                        // "12.2 kbps" entry. The table spelling is returned.
                        float bitrateToCompare = Float.parseFloat(bitrates.get(i).trim().split(" ")[0]);
                        if (br == bitrateToCompare) {
                            found = true;
                            chosenIndex = i;
                            return String.format(Locale.US, "%s kb/s", bitrates.get(chosenIndex).trim().split(" ")[0]);
                        }
                    }
                    // An unlisted AMR value such as "8" becomes the default "12.2 kb/s".
                    if (!found && defaultIndex >= 0) {//fall back to the default bit rate
                        chosenIndex = defaultIndex;
                        _bitrate = bitrates.get(chosenIndex).split(" ")[0];
                    }
                }
                return String.format(Locale.US, "%s kb/s", _bitrate);
            } else {
                // In VBR mode the input is the quality level number. Both "5" and "5.0" return the
                // full label "5 ( < 150 kbps)".
                for (int i = 0; i < bitrates.size(); i++) {
                    float bitrateToCompare = Float.parseFloat(bitrates.get(i).trim().split(" ")[0]);
                    if (br == bitrateToCompare) {
                        found = true;
                        chosenIndex = i;
                        return bitrates.get(chosenIndex);
                    }
                }
                if (!found && defaultIndex >= 0) {//fall back to the default quality level
                    chosenIndex = defaultIndex;
                    return bitrates.get(chosenIndex);
                }
            }
        } catch (NumberFormatException e) {
            // Unparseable input takes the default entry. "abc" gives "128 kb/s" for mp3 CBR, "160
            // kb/s" for aac, and "5 ( < 150 kbps)" for mp3 VBR.
            if (defaultIndex >= 0) {
                chosenIndex = defaultIndex;
                _bitrate = bitrates.get(chosenIndex).split(" ")[0];
                return isVbr ? bitrates.get(chosenIndex) : String.format(Locale.US, "%s kb/s", _bitrate);
            }
        }
        // This is reached only when there is no default index. The bare token is returned without
        // a unit.
        return _bitrate;
    }

    /**
     * The rate-control mode for the audio format: the given mode when the format offers it, else
     * the format's first mode, else "cbr".
     */
    public static String resolveAudioRateMode(String format, String mode) {
        List<String> modes = CodecTables.bitrateModes(format);
        String _mode = mode == null ? "" : mode.toLowerCase().trim();
        if (modes.contains(_mode)) {
            return _mode;
        }
        return modes.isEmpty() ? "cbr" : modes.get(0);
    }

    /**
     * Normalizes and validates a video codec against the allowed set of codecs
     * for the given container format.
     * <p>
     * Normalization is applied via {@link ContainerTables#normalizeCodec(String)}, which
     * maps common aliases (e.g. "h264" → "h.264", "libvpx" → "vp8") to their canonical
     * names before validation.
     * </p>
     * <p>
     * Falls back to the default codec for the container when the provided
     * value is empty or not in the allowed codecs list for the container.
     * </p>
     *
     * @param format  The container format identifier (e.g. "mp4", "webm"); case-insensitive, optional.
     * @param codec The raw video codec string to validate (e.g. "H264", "libvpx"); case-insensitive, optional.
     * @return A validated canonical video codec string (e.g. "h.264", "vp8").
     */
    public static String resolveVideoCodec(String format, String codec) {
        String _videoCodec = codec == null ? "" : codec;
        String _format = format == null ? "" : format;
        _format = _format.toLowerCase().trim();

        _videoCodec = _videoCodec.toLowerCase().trim();
        String normalized = ContainerTables.normalizeCodec(_videoCodec);

        List<String> supportedCodecs = ContainerTables.codecsForContainer(_format);
        // Unknown containers skip validation and return the normalized codec. For example, "H264"
        // with "mkv" gives "h.264".
        if (supportedCodecs.isEmpty()) return normalized;
        String defaultCodec = ContainerTables.defaultCodec(_format);

        // Empty or unsupported codecs take the container's first codec, so "vp8" in "mp4" becomes
        // "h.264".
        return TextUtils.isEmpty(normalized)
                || !supportedCodecs.contains(normalized)
                ? defaultCodec
                : normalized;
    }

    /**
     * Formats the {@link StringRes#numberFormat} resource string with a single integer argument.
     *
     * @param context The context used to resolve the resource string.
     * @param value   The integer inserted into the resource string.
     * @return The formatted string.
     */
    public static String formatResourceString(Context context, int value) {
        // Locale.US keeps the formatted digits ASCII whatever the device locale.
        return String.format(Locale.US, context.getString(StringRes.numberFormat), value);
    }

    /**
     * Parses a resolution string in the format "{width}x{height}" into a {@link Point}.
     * Returns null if the string cannot be parsed into valid positive integer dimensions,
     * or if it does not split into exactly two parts at 'x'.
     *
     * @param checkResolution The resolution string to parse (e.g. "720x1280"), may be null.
     * @return A {@link Point} where {@code x} is the width and {@code y} is the height,
     * or null if parsing fails.
     */
    public static Point parseResolution(String checkResolution) {
        String resolution = checkResolution == null ? "" : checkResolution;
        // The string is lowercased and cut at the first space, so both "854X480 (480p)" and
        // "1920x1080 (1080p)" parse. "1920x" splits into one part because split drops trailing
        // empty strings, and "x480" fails to parse; both give null.
        resolution = resolution.toLowerCase().split(" ")[0];
        Point wh = null;
        int width = -1;
        int height = -1;

        if (resolution != null) {
            String[] arr = resolution.split("x");

            if (arr.length == 2) {
                try {
                    width = Integer.parseInt(arr[0]);
                    height = Integer.parseInt(arr[1]);
                    // Zero and negative sides are mapped to -1, so they fail the final check and
                    // the method returns null.
                    width = width > 0 ? width : -1;
                    height = height > 0 ? height : -1;
                } catch (NumberFormatException e) {
                    width = -1;
                }
            }
        }
        if (width > 0 && height > 0) {
            wh = new Point(width, height);
        }

        return wh;
    }

    /**
     * Resolves the channel layout string to a supported entry for
     * the given audio format.
     * <p>
     * Matching uses the following priority order:
     * </p>
     * <ol>
     *   <li>Exact match (case-insensitive); the lowercased input is returned.</li>
     *   <li>Numeric token match; "2" → "stereo", "1" → "mono".</li>
     *   <li>Format's default channel layout.</li>
     * </ol>
     * <p>
     * Returns "mono" when the format has no channel table or no default.
     * </p>
     *
     * @param format         The audio format identifier (e.g. "aac", "mp3"); case-insensitive, optional.
     * @param checkChannels The raw channel layout string to resolve (e.g. "2", "stereo"); case-insensitive, optional.
     * @return The channel layout string (e.g. "stereo").
     */
    public static String resolveChannels(String format, String checkChannels) {
        String _channels = checkChannels == null ? "" : checkChannels;
        String _format = format == null ? "" : format;
        _format = _format.toLowerCase().trim();

        int chosenIndex;
        _channels = _channels.toLowerCase().trim();
        int defaultIndex = CodecTables.defaultChannelIndex(_format);
        List<String> channels = CodecTables.channelLayouts(_format);
        // Unknown formats always give "mono".
        if (channels == null || channels.isEmpty()) return "mono";

        for (int i = 0; i < channels.size(); i++) {
            // The caller's lowercased value is returned. It equals the table entry because all
            // table entries are lowercase.
            if (_channels.equalsIgnoreCase(channels.get(i))) return _channels;
        }

        // These numeric shortcuts run after the table match and before the format default. They
        // return their label whether or not the format's table lists it.
        if (_channels.equals("2")) return "stereo";
        if (_channels.equals("1")) return "mono";

        chosenIndex = defaultIndex;
        // The default is "stereo" where listed, otherwise "mono". For amr and 3gp the word
        // "stereo" is not listed, so it resolves to "mono".
        return defaultIndex >= 0 ? channels.get(chosenIndex) : "mono";
    }

    /**
     * Builds a map of FFmpeg encoder options for a given codec and quality level.
     * <p>
     * Returns a map of FFmpeg option strings (e.g. "-crf", "-b:v") to their values.
     * The map is empty if the codec has no encoder options.
     * </p>
     *
     * @param codec       the video codec (e.g. "H.264", "VP8", "H.263", "MPEG4"); may be null.
     * @param qualityLevel the quality tier; defaults to {@link QualityLevel#HIGH} if null or unrecognized.
     * @return a map of FFmpeg option strings to their values; never null.
     */
    public static Map<String, String> buildEncoderOptions(String codec, String qualityLevel) {
        QualityLevel quality;
        try {
            // Matching is case-insensitive and trimmed, so "medium" and " Low " both work. Null or
            // an empty string makes valueOf throw, and the level falls back to HIGH.
            quality = QualityLevel.valueOf(
                    (qualityLevel == null ? "" : qualityLevel).toUpperCase(Locale.US).trim()
            );
        } catch (IllegalArgumentException e) {
            quality = QualityLevel.HIGH;
        }
        // LinkedHashMap keeps insertion order, so "-vcodec" is always the first option when the
        // map is flattened into an argument list.
        Map<String, String> result = new LinkedHashMap<>();
        // normalizeCodec returns null for null, which matches none of the branches and yields an
        // empty map. Unknown codecs also yield an empty map.
        String _codec = ContainerTables.normalizeCodec(codec);

        if ("h.263".equalsIgnoreCase(_codec)) {
            result.put("-vcodec", "h263");
            // For both CRF and -q:v, lower values mean higher quality and larger output, so each
            // tier's value rises from HIGH to LOW.
            String qVal = quality == QualityLevel.HIGH ? "3"   // good quality
                    : quality == QualityLevel.MEDIUM ? "10"
                    : "15";                                           // low quality, small size
            result.put("-q:v", qVal);

        } else if ("vp8".equalsIgnoreCase(_codec)) {
            result.put("-vcodec", "libvpx");
            String crf = quality == QualityLevel.HIGH ? "15"  // good quality
                    : quality == QualityLevel.MEDIUM ? "30"
                    : "45";                                           // low quality, small size
            result.put("-crf", crf);
            result.put("-b:v", "0");

        } else if ("h.264".equalsIgnoreCase(_codec)) {
            result.put("-vcodec", "h264");
            String crf = quality == QualityLevel.HIGH ? "15"
                    : quality == QualityLevel.MEDIUM ? "25"
                    : "35";
            result.put("-crf", crf);
            result.put("-preset", "superfast");
            result.put("-rc-lookahead", "25");

        } else if ("mpeg4".equalsIgnoreCase(_codec)) {
            result.put("-vcodec", "mpeg4");
            String qVal = quality == QualityLevel.HIGH ? "4"
                    : quality == QualityLevel.MEDIUM ? "10"
                    : "15";
            result.put("-q:v", qVal);
        }

        return result;
    }

    /**
     * Provides audio codec capabilities for a given audio format,
     * including available bitrates, rate-control modes, sample rates,
     * channel layouts and bit depths.
     *
     * <p><b>Design notes:</b></p>
     * <ul>
     *   <li>List accessors return defensive copies of the static data.</li>
     *   <li>Returns empty lists for unknown or null formats rather than
     *       throwing exceptions.</li>
     *   <li>Default indices are found by looking up the default label in the list.</li>
     * </ul>
     *
     * <p><b>Supported formats:</b> AAC, M4A, MP3, AMR, 3GP, OGG,
     * FLAC, WAV.</p>
     */
    public abstract static class CodecTables {

        /** Supported encoder identifiers mapped from format names. */
        private static HashMap<String, String> encoderNames = new HashMap<String, String>() {{
            put("aac", "aac");
            put("m4a", "aac");
            put("mp3", "libmp3lame");
            put("amr", "amr_nb");
            put("3gp", "amr_nb");
            put("ogg", "libvorbis");
            put("flac", "flac");
            // WAV maps to an empty encoder name. audioEncoderName returns that "" rather than the
            // format itself.
            put("wav", "");
        }};

        /** List of supported audio formats. */
        private static List<String> supportedFormats = new ArrayList<>(Arrays.asList(
                "aac",
                "m4a",
                "mp3",
                "amr",
                "3gp",
                "ogg",
                "flac",
                "wav"
        ));

        /** Map of available audio bitrates for each format. */
        private static HashMap<String, List<String>> bitratesByFormat =
                new HashMap<String, List<String>>() {{

                     List<String> _aacBitrates = new ArrayList<>(Arrays.asList(
                            "24 kbps",
                            "32 kbps",
                            "48 kbps",
                            "56 kbps",
                            "64 kbps",
                            "112 kbps",
                            "128 kbps",
                            "160 kbps",
                            "192 kbps",
                            "224 kbps",
                            "256 kbps",
                            "320 kbps"
                    ));
                    put("aac", _aacBitrates);

                     List<String> _amrBitrates = new ArrayList<>(Arrays.asList(
                            "4.75 kbps",
                            "5.15 kbps",
                            "5.9 kbps",
                            "6.7 kbps",
                            "7.4 kbps",
                            "7.95 kbps",
                            "10.2 kbps",
                            "12.2 kbps"
                    ));
                    // amr and 3gp share one list instance, and aac and m4a share another. The
                    // accessors hand out copies, so the shared instances are reachable only inside
                    // this class.
                    put("amr", _amrBitrates);
                    put("3gp", _amrBitrates);
                    put("m4a", _aacBitrates);

                     List<String> _mp3Bitrates = new ArrayList<>(Arrays.asList(
                            "16 kbps",
                            "24 kbps",
                            "32 kbps",
                            "40 kbps",
                            "48 kbps",
                            "64 kbps",
                            "80 kbps",
                            "96 kbps",
                            "112 kbps",
                            "128 kbps",
                            "160 kbps",
                            "192 kbps",
                            "224 kbps",
                            "256 kbps",
                            "320 kbps"
                    ));
                    put("mp3", _mp3Bitrates);

                     List<String> _oggBitrates = new ArrayList<>(Arrays.asList(
                            "24 kbps",
                            "32 kbps",
                            "48 kbps",
                            "56 kbps",
                            "64 kbps",
                            "96 kbps",
                            "112 kbps",
                            "128 kbps",
                            "144 kbps",
                            "160 kbps",
                            "192 kbps",
                            "224 kbps",
                            "256 kbps",
                            "288 kbps",
                            "320 kbps"
                    ));
                    put("ogg", _oggBitrates);

                }};

        /** Map of available quality levels (VBR) for each format. */
        private static HashMap<String, List<String>> qualityByFormat =
                new HashMap<String, List<String>>() {{
                    List<String> _mp3Qualities = new ArrayList<>(Arrays.asList(
                            "0 ( < 260 kbps)",
                            "1 ( < 250 kbps)",
                            "2 ( < 210 kbps)",
                            "3 ( < 195 kbps)",
                            "4 ( < 185 kbps)",
                            "5 ( < 150 kbps)",
                            "6 ( < 130 kbps)",
                            "7 ( < 120 kbps)",
                            "8 ( < 105 kbps)",
                            "9 ( < 85 kbps)"
                    ));
                    put("mp3", _mp3Qualities);
                }};

        /** Map of available audio sample rates for each format. */
        private static HashMap<String, List<String>> sampleRatesByFormat =
                new HashMap<String, List<String>>() {{
                    List<String> _aacRates = new ArrayList<>(Arrays.asList(
                            "8000 Hz",
                            "11025 Hz",
                            "16000 Hz",
                            "22050 Hz",
                            "24000 Hz",
                            "32000 Hz",
                            "44100 Hz",
                            "48000 Hz",
                            "96000 Hz"
                    ));
                    put("aac", _aacRates);
                    put("m4a", _aacRates);

                    List<String> _mp3Rates = new ArrayList<>(Arrays.asList(
                            "8000 Hz",
                            "11025 Hz",
                            "12000 Hz",
                            "16000 Hz",
                            "22050 Hz",
                            "24000 Hz",
                            "32000 Hz",
                            "44100 Hz",
                            "48000 Hz"
                    ));
                    put("mp3", _mp3Rates);

                    List<String> _amrRates = new ArrayList<>(Collections.singletonList(
                            "8000 Hz"
                    ));
                    put("3gp", _amrRates);
                    put("amr", _amrRates);

                    List<String> _oggRates = new ArrayList<>(Arrays.asList(
                            "8000 Hz",
                            "11025 Hz",
                            "16000 Hz",
                            "22050 Hz",
                            "24000 Hz",
                            "32000 Hz",
                            "44100 Hz",
                            "48000 Hz"
                    ));
                    put("ogg", _oggRates);

                    List<String> _wavRates = new ArrayList<>(Arrays.asList(
                            "8000 Hz",
                            "11025 Hz",
                            "16000 Hz",
                            "22050 Hz",
                            "24000 Hz",
                            "32000 Hz",
                            "44100 Hz",
                            "48000 Hz",
                            "96000 Hz"
                    ));
                    put("wav", _wavRates);

                    List<String> _flacRates = new ArrayList<>(Arrays.asList(
                            "8000 Hz",
                            "11025 Hz",
                            "12000 Hz",
                            "16000 Hz",
                            "22050 Hz",
                            "24000 Hz",
                            "32000 Hz",
                            "44100 Hz",
                            "48000 Hz"
                    ));
                    put("flac", _flacRates);
                }};

        /** Map of available bit depths for lossless formats. */
        private static HashMap<String, List<String>> bitDepthsByFormat =
                new HashMap<String, List<String>>() {{
                    List<String> _wavBitDepths = new ArrayList<>(Arrays.asList(
                            "16 Bit",
                            "24 Bit",
                            "32 Bit"
                    ));
                    put("wav", _wavBitDepths);

                    List<String> _flacBitDepths = new ArrayList<>(Arrays.asList(
                            "16 Bit",
                            "24 Bit"
                    ));
                    put("flac", _flacBitDepths);
                }};

        /** Map of available bitrate modes for each format. */
        private static HashMap<String, List<String>> rateModesByFormat =
                new HashMap<String, List<String>>() {{
                    List<String> _aacModes = new ArrayList<>(Arrays.asList(
                            "cbr"
                    ));
                    put("aac", _aacModes);
                    put("m4a", _aacModes);

                    List<String> _mp3Modes = new ArrayList<>(Arrays.asList(
                            "cbr",
                            "vbr"
                    ));
                    put("mp3", _mp3Modes);

                    List<String> _amrModes = new ArrayList<>(Collections.singletonList(
                            "cbr"
                    ));
                    put("3gp", _amrModes);
                    put("amr", _amrModes);

                    List<String> _oggModes = new ArrayList<>(Collections.singletonList(
                            "cbr"
                    ));
                    put("ogg", _oggModes);
                }};

        /** Map of available channel layouts for each format. */
        private static HashMap<String, List<String>> channelsByFormat =
                new HashMap<String, List<String>>() {{
                    List<String> _aacChannels = new ArrayList<>(Arrays.asList(
                            "mono",
                            "stereo"
                    ));
                    put("aac", _aacChannels);
                    put("m4a", _aacChannels);

                    List<String> _amrChannels = new ArrayList<>(Collections.singletonList(
                            "mono"
                    ));
                    put("amr", _amrChannels);
                    put("3gp", _amrChannels);

                    List<String> _wavChannels = new ArrayList<>(Arrays.asList(
                            "mono",
                            "stereo"
                    ));
                    put("wav", _wavChannels);

                    List<String> _flacChannels = new ArrayList<>(Arrays.asList(
                            "mono",
                            "stereo"
                    ));
                    put("flac", _flacChannels);

                    List<String> _oggChannels = new ArrayList<>(Arrays.asList(
                            "mono",
                            "stereo"
                    ));
                    put("ogg", _oggChannels);

                    List<String> _mp3Channels = new ArrayList<>(Arrays.asList(
                            "mono",
                            "stereo"
                    ));
                    put("mp3", _mp3Channels);
                }};

        /**
         * Returns the list of supported audio formats.
         * The returned list is a new instance, so it can be safely modified.
         * @return new List containing all supported audio format strings
         */
        static List<String> supportedAudioFormats() {
            return new ArrayList<>(supportedFormats);
        }

        /**
         * Returns a defensive copy of available audio bitrates for the given format.
         * <p>
         * Returns an empty list when {@code format} is null or unrecognized.
         * </p>
         */
        static List<String> audioBitrates(String format) {
            if (format == null) return new ArrayList<>();
            format = format.toLowerCase().trim();
            List<String> list = bitratesByFormat.get(format);
            // Each call makes a copy, so callers may modify the result without affecting the table
            // or other formats that share it.
            return list == null ? new ArrayList<String>() : new ArrayList<>(list);
        }

        /**
         * Returns the index of the "24 Bit" entry for the given format.
         * This is used as the default bit depth.
         * Returns -1 if the list is empty or "24 Bit" is not found.
         *
         * @param format audio format identifier
         * @return index of "24 Bit", or -1 if not found
         */
        static int indexOf24Bit(String format) {
            format = format == null ? "" : format;
            // This looks up the exact label "24 Bit". Renaming that table entry would make the
            // index -1 and disable the bit-depth default.
            return bitDepths(format.toLowerCase().trim()).indexOf("24 Bit");
        }

        /**
         * Returns the default bitrate index for the given format and rate-control mode.
         * <p>
         * Default values:
         * </p>
         * <ul>
         *   <li>CBR, MP3: 128 kbps</li>
         *   <li>CBR, AMR / 3GP: 12.2 kbps</li>
         *   <li>CBR, other formats: 160 kbps</li>
         *   <li>Any other mode: quality level 5</li>
         * </ul>
         * <p>
         * Returns -1 if either argument is null.
         * </p>
         *
         * @param format       audio format identifier; case-insensitive
         * @param rateControl  rate-control mode, "cbr" or "vbr"
         * @return the index of the default entry, or -1 if not found
         */
        static int defaultBitrateIndex(String format, String rateControl) {
            // Examples: ("mp3", "cbr") gives 9, ("aac", "cbr") 7, ("amr", "cbr") 7 and ("mp3",
            // "vbr") 5. wav and flac have no bitrate table and give -1.
            if (format == null || rateControl == null) return -1;
            format = format.toLowerCase().trim();
            rateControl = rateControl.toLowerCase().trim();
            List<String> bitrates;
            int index;
            if ("cbr".equalsIgnoreCase(rateControl)) {
                bitrates = audioBitrates(format);
                if (!"amr".equalsIgnoreCase(format)
                        && !"3gp".equalsIgnoreCase(format)) {
                    index = "mp3".equalsIgnoreCase(format)
                            ? bitrates.indexOf("128 kbps")
                            : bitrates.indexOf("160 kbps");
                } else {
                    index = bitrates.indexOf("12.2 kbps");
                }
            } else {
                // Any mode other than "cbr" takes this branch, including an empty or unknown mode.
                // The index is therefore -1 for every format except mp3, which gets 5.
                bitrates = qualityLevels(format);
                index = bitrates.indexOf("5 ( < 150 kbps)");
            }
            return index;
        }

        /**
         * Returns whether the given format has a bit depth table.
         *
         * @param format audio format identifier
         * @return {@code true} if the format supports bit depth configuration
         */
        static boolean hasBitDepths(String format) {
            format = format == null ? "" : format;
            format = format.toLowerCase().trim();
            return bitDepthsByFormat.get(format) != null;
        }

        /**
         * Returns a defensive copy of available quality levels (VBR) for the given format.
         * <p>
         * Quality levels are only defined for MP3. All other formats return
         * an empty list.
         * </p>
         *
         * @param format audio format identifier; case-insensitive
         * @return list of quality level labels, or empty list if not supported
         */
        static List<String> qualityLevels(String format) {
            if (format == null) return new ArrayList<>();
            format = format.toLowerCase().trim();
            List<String> list = qualityByFormat.get(format);
            return list == null ? new ArrayList<String>() : new ArrayList<>(list);
        }

        /**
         * Returns the default sample rate index for the given format.
         * <p>
         * AMR and 3GP default to 8000 Hz, FLAC to 48000 Hz and
         * all other formats to 44100 Hz.
         * </p>
         *
         * @param format audio format identifier; case-insensitive, optional
         * @return index of the default sample rate in this format's list
         */
        static int defaultSampleRateIndex(String format) {
            format = format == null ? "" : format;
            List<String> list = sampleRates(format);
            // These branches use equalsIgnoreCase but do not trim, so the format must already be
            // trimmed to get the AMR/3GP or FLAC default. sampleRates trims on its own, so " flac"
            // gets the 44100 Hz index. Resulting indices are aac 6, mp3 7, flac 8 and amr 0.
            if ("amr".equalsIgnoreCase(format)
                    || "3gp".equalsIgnoreCase(format)) {//8000 Hz for AMR and 3GP
                return list.indexOf("8000 Hz");
            } else if ("flac".equalsIgnoreCase(format)) {//48000 Hz for FLAC
                return list.indexOf("48000 Hz");
            }
            return list.indexOf("44100 Hz");//default sample rate for all
        }

        /**
         * Returns a defensive copy of available audio sample rates for the given format.
         * <p>
         * Returns an empty list when {@code format} is null or unrecognized.
         * </p>
         */
        static List<String> sampleRates(String format) {
            if (format == null) return new ArrayList<>();
            format = format.toLowerCase().trim();
            List<String> list = sampleRatesByFormat.get(format);
            return list == null ? new ArrayList<String>() : new ArrayList<>(list);
        }

        /**
         * Returns the FFmpeg encoder name for the given audio format.
         * <p>
         * Returns an empty string for WAV and the input unchanged
         * (lowercased and trimmed) if no mapping exists.
         * </p>
         * <p>Example mappings:</p>
         * <ul>
         *   <li>"aac"  → "aac"</li>
         *   <li>"mp3"  → "libmp3lame"</li>
         *   <li>"amr"  → "amr_nb"</li>
         *   <li>"ogg"  → "libvorbis"</li>
         *   <li>"flac" → "flac"</li>
         * </ul>
         *
         * @param format audio format identifier; may be null
         * @return FFmpeg encoder name, or input unchanged if no mapping exists
         */
        public static String audioEncoderName(String format) {
            format = format == null ? "" : format;
            format = format.toLowerCase().trim();
            // Unmapped formats come back lowercased and trimmed; for example, "OPUS" gives "opus".
            return encoderNames.get(format) == null
                    ? format
                    : encoderNames.get(format);
        }

        /**
         * Returns a defensive copy of available channel layouts for the given format.
         * <p>
         * Returns an empty list when {@code format} is null or unrecognized.
         * </p>
         */
        static List<String> channelLayouts(String format) {
            if (format == null) return new ArrayList<>();
            format = format.toLowerCase().trim();
            List<String> list = channelsByFormat.get(format);
            return list == null ? new ArrayList<String>() : new ArrayList<>(list);
        }

        /**
         * Returns the default channel layout index for the given format.
         * Defaults to "stereo" if available, otherwise "mono".
         *
         * @param format audio format identifier; case-insensitive, optional
         * @return index of the default channel layout, or -1 if not found
         */
        static int defaultChannelIndex(String format) {
            List<String> list = channelLayouts((format == null ? "" : format).toLowerCase().trim());
            // aac gives 1 (stereo), amr gives 0 (mono), and unknown formats give -1.
            return list.indexOf("stereo") != -1
                    ? list.indexOf("stereo")
                    : list.indexOf("mono");
        }

        /**
         * Returns a defensive copy of available bitrate modes for the given format.
         * <p>
         * Returns an empty list when {@code format} is null or unrecognized.
         * </p>
         */
        static List<String> bitrateModes(String format) {
            if (format == null) return new ArrayList<>();
            format = format.toLowerCase().trim();
            List<String> list = rateModesByFormat.get(format);
            return list == null ? new ArrayList<String>() : new ArrayList<>(list);
        }

        /**
         * Returns a defensive copy of available bit depths for the given format.
         * <p>
         * Returns an empty list when {@code format} is null or unrecognized.
         * </p>
         */
        static List<String> bitDepths(String format) {
            if (format == null) return new ArrayList<>();
            format = format.toLowerCase().trim();
            List<String> list = bitDepthsByFormat.get(format);
            return list == null ? new ArrayList<String>() : new ArrayList<>(list);
        }

        /**
         * Checks whether the given audio format is supported.
         * <p>
         * Comparison is case-insensitive. Returns false if the format is null,
         * empty, or not in the supported list.
         * </p>
         *
         * @param format audio format identifier (e.g. "aac", "mp3")
         * @return true if the format is supported, false otherwise
         */
        public static boolean isSupportedFormat(String format) {
            format = format == null ? "" : format;
            format = format.toLowerCase().trim();
            // Null and blank input both give false.
            if (TextUtils.isEmpty(format)) {
                return false;
            }
            // supportedAudioFormats copies the whole list on every call.
            return supportedAudioFormats().contains(format.toLowerCase().trim());
        }

    }

    /**
     * Provides container format capabilities for video,
     * including available codecs, resolutions, and audio codec compatibility.
     *
     * <p><b>Design notes:</b></p>
     * <ul>
     *   <li>All methods are package-private and list accessors return
     *       defensive copies of the static data (except H.263 resolutions).</li>
     *   <li>Returns empty lists for unknown or null inputs rather than
     *       throwing exceptions.</li>
     * </ul>
     *
     * <p><b>Supported containers:</b> MP4, WebM, 3GP.</p>
     */
    public abstract static class ContainerTables {

        /** List of available container format identifiers. */
        private static List<String> containers = new ArrayList<>(Arrays.asList(
                "mp4",
                "webm",
                "3gp"
        ));

        /** Map of supported video codecs for each container. */
        private static Map<String, List<String>> codecsByContainer =
                new HashMap<String, List<String>>() {{
                    List<String> _mp4Codecs = new ArrayList<>(Arrays.asList(
                            "h.264",
                            "mpeg4"
                    ));
                    put("mp4", _mp4Codecs);

                    List<String> _webmCodecs = new ArrayList<>(Arrays.asList(
                            "vp8"
                    ));
                    put("webm", _webmCodecs);

                    List<String> _threeGpCodecs = new ArrayList<>(Arrays.asList(
                            "h.263"
                    ));
                    put("3gp", _threeGpCodecs);
                }};

        /** Map of supported video resolutions for each codec. */
        private static Map<String, List<String>> resolutionsByCodec =
                new HashMap<String, List<String>>() {{
                    // heights; widths are derived assuming 16:9
                    List<String> _standardResolutions = new ArrayList<>(Arrays.asList(
                            "1080",
                            "720",
                            "648",
                            "576",
                            "504",
                            "480",
                            "360",
                            "288",
                            "270",
                            "180",
                            "144"
                    ));
                    put("mpeg4", _standardResolutions);
                    put("h.264", _standardResolutions);

                    // list entries are already human-readable "{width}x{height} (name)" strings
                    List<String> _h263Resolutions = new ArrayList<>(Arrays.asList(
                            "128x96 (SQCIF)",
                            "176x144 (QCIF)",
                            "352x288 (CIF)",
                            "704x576 (4CIF)",
                            "1408x1152 (16CIF)"
                    ));
                    put("h.263", _h263Resolutions);

                    put("vp8", _standardResolutions);
                }};

        /** Map of supported audio codecs for each video codec. */
        private static Map<String, List<String>> audioCodecsByVideoCodec =
                new HashMap<String, List<String>>() {{

                     List<String> _mpeg4Audio = new ArrayList<>(Arrays.asList(
                            "aac",
                            "mp3"
                    ));
                    put("mpeg4", _mpeg4Audio);

                    put("h.264", _mpeg4Audio);

                     List<String> _amrOnly = new ArrayList<>(Collections.singletonList(
                            "amr"
                    ));
                    put("h.263", _amrOnly);

                     List<String> _webmAudio = new ArrayList<>(Collections.singletonList(
                            "ogg"
                    ));
                    put("vp8", _webmAudio);

                }};

        /**
         * Returns the list of supported container format names.
         * The returned list is a new instance, so it can be safely modified.
         *
         * @return new List containing container names
         * such as "mp4", "webm", "3gp"
         */
        static List<String> containerNames() {
            return new ArrayList<>(containers);
        }

        /**
         * Returns a defensive copy of available video codecs for the given container.
         * <p>
         * Returns an empty list when {@code container} is null or unrecognized.
         * </p>
         *
         * @param container container identifier such as "mp4", "webm"
         * @return a new list of supported codec names for this container
         */
        static List<String> codecsForContainer(String container) {
            if (container == null) return new ArrayList<>();
            container = container.toLowerCase().trim();
            List<String> list = codecsByContainer.get(container);
            return list == null ? new ArrayList<String>() : new ArrayList<>(list);
        }

        /**
         * Returns the default resolution label for the given codec and orientation.
         * <p>
         * H.263 defaults to QCIF (176x144) at all orientations.
         * Other codecs default to 480 variants based on orientation.
         * </p>
         *
         * @param codec       video codec string
         * @param orientation orientation — LANDSCAPE, PORTRAIT, or SQUARE
         * @return human-readable resolution label for this codec and orientation
         */
        static String defaultResolution(String codec, Orientation orientation) {
            codec = codec == null ? "" : codec;
            codec = normalizeCodec(codec);

            if ("h.263".equalsIgnoreCase(codec)) {
                // This is returned for H.263 at every orientation, because the H.263 presets have
                // no portrait variants.
                return "176x144 (QCIF)";
            } else {
                if (orientation == Orientation.SQUARE) {
                    return "480x480";
                } else if (orientation == Orientation.PORTRAIT) {
                    // The labels use an upper-case "X". parseResolution lowercases its input, so
                    // they still parse back as 480x854 and 854x480.
                    return "480X854 (480p)";
                }
                return "854X480 (480p)";
            }
        }

        /**
         * Returns the default video codec for the given container.
         * Defaults to the first supported codec in the container's list.
         *
         * @param container container identifier such as "mp4", "webm"
         * @return default codec string, or empty string if container is unknown
         */
        static String defaultCodec(String container) {
            // A null or empty container gives "".
            if (TextUtils.isEmpty(container)) {
                return "";
            }

            container = container.toLowerCase().trim();
            List<String> codecs = codecsForContainer(container);
            if (codecs.isEmpty()) return "";
            // The order of each container's codec list defines its default: mp4 gives "h.264",
            // webm gives "vp8" and 3gp gives "h.263".
            return codecs.get(0);  // first codec is the default
        }

        /**
         * Returns a defensive copy of available audio codecs for the given video codec.
         * <p>
         * Some codec + container combinations have additional restrictions:
         * </p>
         * <ul>
         *   <li>MPEG-4 + 3GP: MP3 is not offered — AAC only.</li>
         *   <li>H.264 + 3GP: MP3 is not offered — AAC only.</li>
         * </ul>
         * <p>
         * Returns an empty list when {@code videoCodec} is null or unrecognized.
         * </p>
         */
        static List<String> audioCodecOptions(String container, String videoCodec) {
            if (videoCodec == null) return new ArrayList<>();
            container = container == null ? "" : container;
            // Normalizing first lets "h264" and "H.264" find the same entry.
            videoCodec = normalizeCodec(videoCodec);
            container = container.toLowerCase().trim();

            // Unknown video codecs give an empty list. The 3GP trim below only runs for mpeg4 and
            // h.264, which both have entries in the map.
            List<String> audioCodecs = audioCodecsByVideoCodec.get(videoCodec.toLowerCase());
            List<String> toUse = audioCodecs == null ? new ArrayList<String>() : new ArrayList<>(audioCodecs);

            // 3GP with MPEG-4 or H.264 drops MP3
            if ("3gp".equalsIgnoreCase(container)) {
                if ("mpeg4".equalsIgnoreCase(videoCodec)
                        || "h.264".equalsIgnoreCase(videoCodec)) {
                    // This drops the last entry, so it only works while "mp3" stays last in the
                    // MPEG-4 audio list. If that list were reordered, "aac" would be removed
                    // instead. The result is a subList view of the local copy, not a new list.
                    toUse = toUse.subList(0, toUse.size() - 1); // strip "mp3", keep only "aac"
                }
            }

            return toUse;
        }

        /**
         * Returns the available resolutions for the given codec.
         * <p>
         * H.263 resolution strings are returned as-is (the table itself, not a copy)
         * as they are already human-readable standard labels (e.g. "176x144 (QCIF)").
         * All other codecs have their height values converted to
         * "{width}x{height} ({height}p)" format.
         * </p>
         * <p>
         * Returns an empty list when {@code codec} is null or unrecognized.
         * </p>
         *
         * @param codec       video codec string
         * @param orientation orientation — LANDSCAPE, PORTRAIT, or SQUARE
         * @return a list of resolution label strings for this codec
         */
        static List<String> resolutionOptions(String codec, Orientation orientation) {
            if (codec == null) return new ArrayList<>();

            codec = normalizeCodec(codec);
            List<String> list = resolutionsByCodec.get(codec.toLowerCase());
            // Unknown codecs give an empty list.
            if (list == null || list.isEmpty()) return new ArrayList<>();

            // H.263 entries are already full standard labels — return as-is
            if ("h.263".equalsIgnoreCase(codec)) {
                // This returns the map's own list, not a copy. Anything that modifies the result
                // changes the H.263 presets for every later call, so callers must treat it as
                // read-only.
                return list;
            }

            // All other codecs: convert height values to "{width}x{height} ({height}p)"
            List<String> finalizedResolutions = new ArrayList<>();
            for (String item : list) {
                Point wh = new Point();
                // Every non-H.263 table entry must be a plain integer height; anything else throws
                // NumberFormatException here.
                int height = Integer.parseInt(item);
                // The width is derived from the height as 16:9 and truncated. 1080 gives 1920, 720
                // gives 1280, 360 gives 640, 480 gives 853 and 144 gives 256.
                int width = (int) (height * 1.7777778F); // Assume 16:9
                // Portrait swaps the two sides. SQUARE falls through to the landscape layout, so
                // no square presets are produced.
                if (orientation == Orientation.PORTRAIT) {
                    wh.x = height;
                    wh.y = width;
                } else {
                    wh.x = width;
                    wh.y = height;
                }
                // This is the same even-dimension rule as in resolveVideoSize, applied only to
                // H.264. The 480 entry becomes "852x480 (480p)" for H.264, while VP8 and MPEG-4
                // keep "853x480 (480p)".
                if ("h.264".equalsIgnoreCase(codec)) {
                    if (wh.y % 2 != 0) wh.y = (wh.y / 2) * 2;
                    if (wh.x % 2 != 0) wh.x = (wh.x / 2) * 2;
                }
                // The "p" suffix is always the table height, even in portrait, as in "720x1280
                // (720p)".
                String finalStr = String.format(Locale.US, "%dx%d (%sp)", wh.x, wh.y, item);
                finalizedResolutions.add(finalStr);
            }
            return finalizedResolutions;
        }

        /**
         * Checks whether the given container is supported.
         * <p>
         * Comparison is case-insensitive. Returns false if container is null,
         * empty, or not in the supported list.
         * </p>
         *
         * @param container container identifier such as "mp4", "webm"
         * @return true if the container is supported, false otherwise
         */
        static boolean isContainer(String container) {
            // The check is trimmed and case-insensitive, so " MP4 " counts as a container and null
            // does not.
            return !(container == null
                    || !containers.contains(container.toLowerCase().trim())
            );
        }

        /**
         * Normalizes a raw video codec string to its canonical preset name.
         * <p>
         * Handles common aliases:
         * </p>
         * <ul>
         *   <li>"h264" / "h.264" → "h.264"</li>
         *   <li>"h263" / "h.263" → "h.263"</li>
         *   <li>"libvpx" / "libvpx-vp9" → "vp8"</li>
         *   <li>"mpeg4" → "mpeg4"</li>
         * </ul>
         * <p>
         * Unrecognized codecs are returned as-is in lowercase.
         * </p>
         *
         * @param codec raw codec string; any case, null returns null
         * @return canonical codec string
         */
        static String normalizeCodec(String codec) {
            if (codec == null) return null;
            codec = codec.toLowerCase().trim();
            // The input is lowercased and trimmed before the switch, and the default branch
            // returns that cleaned form, so " VP8 " gives "vp8".
            switch (codec) {
                case "h.263":
                case "h263":
                    return "h.263";
                case "h.264":
                case "h264":
                    return "h.264";
                case "mpeg4":
                    return "mpeg4";
                case "libvpx":
                case "libvpx-vp9":
                    return "vp8";
                default:
                    return codec;
            }
        }

        /**
         * Maps a canonical codec name to the actual FFmpeg encoder name.
         * <p>Example mappings:</p>
         * <ul>
         *   <li>"h.263" → "h263"</li>
         *   <li>"h.264" → "h264"</li>
         *   <li>"vp8"   → "libvpx"</li>
         *   <li>"vp9"   → "libvpx"</li>
         * </ul>
         * <p>
         * Returns the input (lowercased and trimmed) if no mapping exists.
         * </p>
         *
         * @param codec canonical codec string (use output of {@link #normalizeCodec(String)}); may be null
         * @return FFmpeg-compatible encoder name, or input unchanged if no mapping exists
         */
        static String toEncoderName(String codec) {
            if (codec == null) return null;
            String _codec = codec.toLowerCase().trim();
            switch (_codec) {
                case "h.263": return "h263";
                case "h.264": return "h264";
                case "vp8":   return "libvpx";
                case "vp9":   return "libvpx";
                case "mpeg4": return "mpeg4";
                default:      return _codec;
            }
        }

        /**
         * Supported orientations.
         */
        public enum Orientation {LANDSCAPE, PORTRAIT, SQUARE}
    }
}
