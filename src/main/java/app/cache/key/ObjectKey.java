/*
 * Wraps one object as a Key. Its digest bytes come from the object's toString output encoded with
 * CHARSET, while equals and hashCode delegate to the wrapped object itself.
 */
package app.cache.key;

import app.cache.Key;

import java.security.MessageDigest;

import app.util.Preconditions;

public final class ObjectKey implements Key {
    private final Object object;

    public ObjectKey(Object object) {
        this.object = Preconditions.checkNotNull(object);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Two objects whose toString output matches feed identical bytes into the digest, even
        // when their equals says they differ.
        messageDigest.update(object.toString().getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        // Another Key type is never equal, even if it wraps the same object.
        if (o instanceof ObjectKey) {
            ObjectKey other = (ObjectKey) o;
            return object.equals(other.object);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{"
                + "object="
                + object
                + '}';
    }
}
