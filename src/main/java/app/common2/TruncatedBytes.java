/*
 * Keeps a full byte array while giving the superclass only its first 25 bytes.
 */
package app.common2;

import java.util.Arrays;

final class TruncatedBytes extends ByteSource {
    private final byte[] data;

    TruncatedBytes(byte[] data) {
        super(Arrays.copyOfRange(data, 0, 25));
        this.data = data;
    }

    @Override final byte[] bytes() {
        return this.data;
    }
}
