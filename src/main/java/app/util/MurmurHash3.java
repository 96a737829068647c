package app.util;

/**
 * 32-bit MurmurHash3, a non-crypto hash.
 */
public abstract class MurmurHash3 {

  /**
   * Hashes {@code length} bytes of {@code input} starting at {@code offset} with the given seed.
   */
  public static int hash32(byte[] input, int offset, int length, int seed) {
    int h1 = seed;
    final int c1 = 0xcc9e2d51;
    final int c2 = 0x1b873593;

    // step through the byte array (aligned to 4), 4 bytes at a time
    for (int i = offset; i < offset + (length & ~0x3); i += 4) {

      // read 4 bytes as little endian
      int k1 = (input[i] & 0xff)
          | (input[i + 1] & 0xff) << 8
          | (input[i + 2] & 0xff) << 16
          | input[i + 3] << 24;

      // All multiplications wrap modulo 2^32, which the mixing relies on.
      k1 *= c1;
      k1 = Integer.rotateLeft(k1, 15);
      k1 *= c2;

      h1 ^= k1;
      h1 = Integer.rotateLeft(h1, 13);
      h1 = h1 * 5 + 0xe6546b64;
    }

    int k1 = 0;
    // Handles the 1 to 3 tail bytes. For length 7 there is one block, then tail bytes at
    // offset+4..offset+6. The cases fall through so each lower byte is added.
    switch (length & 0x3) {
      case 3:
        k1 ^= (input[offset + (length & ~0x3) + 2] & 0xff) << 16;
        // FALLTHROUGH
      case 2:
        k1 ^= (input[offset + (length & ~0x3) + 1] & 0xff) << 8;
        // FALLTHROUGH
      case 1:
        k1 ^= input[offset + (length & ~0x3)] & 0xff;
        k1 *= c1;
        k1 = Integer.rotateLeft(k1, 15);
        k1 *= c2;
        h1 ^= k1;
      // A tail length of 0 leaves h1 unchanged here.
      default:
        break;
    }

    // Force all bits of the hash to avalanche
    h1 ^= length;
    // Length was mixed in first, so inputs differing only by trailing zero bytes hash differently.
    // The shifts and multiplies spread each bit over the whole result.
    h1 ^= h1 >>> 16;
    h1 *= 0x85ebca6b;
    h1 ^= h1 >>> 13;
    h1 *= 0xc2b2ae35;
    h1 ^= h1 >>> 16;

    return h1;
  }
}
