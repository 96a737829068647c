/*
 * Read-only collection base that rejects every mutating call with UnsupportedOperationException.
 * Subclasses supply contains, copyInto and size. They may also expose a backing array through
 * internalArray, offset and end. toArray uses that backing array when a subclass supplies one and
 * otherwise fills the array through copyInto.
 */
package app.di;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Spliterator;
import java.util.Spliterators;

public abstract class ImmutableCollection extends AbstractCollection implements Serializable {
    private static final Object[] EMPTY_ARRAY = new Object[0];

    ImmutableCollection() {
    }

    @Override
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    /**
     * Subclasses that return a non-null internalArray must also override offset and end, because
     * toArray calls both in that case.
     */
    int offset() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    int end() {
        throw new UnsupportedOperationException();
    }

    @Override
    public abstract boolean contains(Object obj);

    abstract int copyInto(Object[] objArr, int i);

    /**
     * Null means there is no backing array, so toArray copies through copyInto instead.
     */
    Object[] internalArray() {
        return null;
    }

    @Override
    public final boolean remove(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean removeAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean retainAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Spliterator spliterator() {
        return Spliterators.spliterator(this, 1296);
    }

    @Override
    public final Object[] toArray() {
        return toArray(EMPTY_ARRAY);
    }

    @Override
    public final Object[] toArray(Object[] objArr) {
        // Throws NullPointerException when the array argument is null.
        objArr.getClass();
        int size = size();
        int length = objArr.length;
        // Example: size 3 and a String[1] argument give a new String[3] filled through copyInto,
        // or a range copy of the backing array when one exists.
        if (length < size) {
            Object[] internalArray = internalArray();
            if (internalArray != null) {
                return Arrays.copyOfRange(internalArray, offset(), end(), objArr.getClass());
            }
            // Shrinking to zero length first makes the next copy allocate a fresh array of the
            // same component type without copying any of the caller's elements.
            if (length != 0) {
                objArr = Arrays.copyOf(objArr, 0);
            }
            objArr = Arrays.copyOf(objArr, size);
        } else if (length > size) {
            // When the caller's array is longer, for example size 3 with a String[5], slot 3 is
            // set to null to mark the end, and the same array is returned.
            objArr[size] = null;
        }
        // Writes the elements starting at index 0 of whichever array was chosen above.
        copyInto(objArr, 0);
        return objArr;
    }
}
