/*
 * Shared, stateless Key with one instance. The constructor is private, so getInstance always hands
 * out the same object, and Object's identity equality treats every use as equal.
 */
package app.cache.key;

import app.cache.Key;

import java.security.MessageDigest;

/** A {@link Key} that adds nothing to the digest. */
public final class EmptySignature implements Key {

    private static final EmptySignature INSTANCE = new EmptySignature();

    private EmptySignature() {
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }

    public static EmptySignature getInstance() {
        return INSTANCE;
    }
}
