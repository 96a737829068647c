package app.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Shared IO utilities. */
public abstract class IoUtils {

    /**
     * Buffer size used by the two-argument copy and by readBytes.
     */
    private static final int DEFAULT_BUFFER_SIZE = 1024;

    /** Copies data from input to output using a 1024-byte buffer and return the number of bytes copied. */
    public static long copy(InputStream input, OutputStream output) throws IOException {
        return copy(input, output, /* closeStreams= */ false, DEFAULT_BUFFER_SIZE);
    }

    /**
     * Copies data from input to output using a buffer of size bufferSize and return the number of
     * bytes copied.
     */
    public static long copy(InputStream input, OutputStream output, boolean closeStreams, int bufferSize) throws IOException {
        // bufferSize must be at least 1. A zero-length buffer makes read return 0 and the loop
        // never ends. A negative size throws.
        byte[] buffer = new byte[bufferSize];
        // A long, so totals beyond Integer.MAX_VALUE bytes do not overflow.
        long read = 0;
        try {
            int n;
            while ((n = input.read(buffer, 0, buffer.length)) != -1) {
                read += n;
                output.write(buffer, 0, n);
            }
        } finally {
            // Runs even when read or write throws. Close failures are swallowed, so the original
            // exception still propagates.
            if (closeStreams) {
                closeQuietly(input);
                closeQuietly(output);
            }
        }
        return read;
    }

    /** Closes a Closeable if it is not null and ignores any IOException. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {}
        }
    }

    /** Reads all bytes from input. */
    public static byte[] readBytes(InputStream input, boolean closeStreams) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Closing a ByteArrayOutputStream has no effect, so toByteArray stays valid when
        // closeStreams is true.
        copy(input, byteArrayOutputStream, closeStreams, DEFAULT_BUFFER_SIZE);
        return byteArrayOutputStream.toByteArray();
    }
}
