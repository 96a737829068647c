package com.bumptech.glide.load;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Runs a list of image header parsers in order and returns the first definite answer, an image
 * type or an orientation. When no parser gives one, the result is UNKNOWN or -1. The ByteBuffer
 * form passes the same buffer to each parser. The stream forms mark the stream once and reset it
 * after every parser, so each parser starts reading at the same point. List order is therefore
 * priority order, and an empty list gives the default at once.
 */
public abstract class ImageHeaderParserUtils {

    // How far a parser may read before the stream is reset: 5 MB.
    private static final int MARK_READ_LIMIT = 5 * 1024 * 1024;

    /**
     * Returns the first non-UNKNOWN type in list order. A null buffer gives UNKNOWN without asking
     * any parser.
     */
    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> parsers, ByteBuffer data) throws IOException {
        if (data == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }

        // The size is read once and parsers are taken by index, so the list must not change during
        // the call.
        final int size = parsers.size();
        for (int i = 0; i < size; i++) {
            final ImageHeaderParser parser = parsers.get(i);
            // A parser that throws IOException ends the search, and the exception reaches the
            // caller.
            final ImageHeaderParser.ImageType type = parser.getType(data);
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }

        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * Returns the first orientation other than -1 in list order. -1 means no parser found one,
     * including when the stream is null.
     */
    public static int getOrientation(List<ImageHeaderParser> parsers, InputStream is, ArrayPool byteArrayPool)
            throws IOException {

        // Nothing is read and byteArrayPool is not used for a null stream.
        if (is == null) {
            return -1;
        }

        // Parsers need mark/reset. Streams without it are wrapped, and the wrapper takes its
        // buffers from byteArrayPool.
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }

        // Mark the stream so it can be rewound after each parser.
        is.mark(MARK_READ_LIMIT);

        final int size = parsers.size();
        for (int i = 0; i < size; i++) {
            final ImageHeaderParser parser = parsers.get(i);
            try {
                final int orientation = parser.getOrientation(is, byteArrayPool);
                // -1 from one parser only means it found nothing, so the next is tried from the
                // mark.
                if (orientation != -1) {
                    return orientation;
                }
            } finally {
                // The reset runs in finally, so the next parser, or the caller after a hit or an
                // exception, reads from the mark again. Parsers should read no more than the
                // MARK_READ_LIMIT bytes, or the reset may fail.
                is.reset();
            }
        }

        return -1;
    }

    /**
     * This works like getOrientation but looks for the first non-UNKNOWN image type. A null stream
     * gives UNKNOWN.
     */
    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> parsers,
                                                      InputStream is, ArrayPool byteArrayPool)
            throws IOException {
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }

        // As in getOrientation, the wrapper is a local; the caller still holds its own reference
        // to the stream it passed.
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }

        // Mark the stream so it can be rewound after each parser.
        is.mark(MARK_READ_LIMIT);

        final int size = parsers.size();
        for (int i = 0; i < size; i++) {
            final ImageHeaderParser parser = parsers.get(i);
            try {
                // Unlike getOrientation, the parsers here receive only the stream, not the pool.
                final ImageHeaderParser.ImageType type = parser.getType(is);
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type;
                }
            } finally {
                // As in getOrientation, the reset runs on every exit from the body, so a match
                // also leaves the stream at the mark.
                is.reset();
            }
        }

        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
