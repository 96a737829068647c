/*
 * Immutable set that holds exactly one non-null element.
 */
package app.di;

import java.util.Iterator;

final class SingletonImmutableSet extends ImmutableSet {
    final transient Object element;

    SingletonImmutableSet(Object obj) {
        // Rejects a null element with NullPointerException.
        obj.getClass();
        this.element = obj;
    }

    @Override
    final int copyInto(Object[] objArr, int i) {
        objArr[0] = this.element;
        return 1;
    }

    @Override
    public final boolean contains(Object obj) {
        // contains(null) is false, because equals is called on the stored element.
        return this.element.equals(obj);
    }

    @Override
    public final int hashCode() {
        // Matches the Set rule that the hash code is the sum of the element hash codes, which here
        // is the single element's hash.
        return this.element.hashCode();
    }

    @Override
    public final Iterator iterator() {
        return new SingletonIterator(this.element);
    }

    @Override
    public final int size() {
        return 1;
    }

    @Override
    public final String toString() {
        String obj = this.element.toString();
        return "[".concat(obj).concat("]");
    }
}
