/*
 * List iterator over positions 0 to size-1 that reads elements through elementAt and has no remove
 * support. A single cursor marks the gap between the previous and next elements, and both
 * directions move it by one.
 */
package app.di;

import java.util.NoSuchElementException;

abstract class IndexedListIterator extends UnmodifiableListIterator {
    private final int size;
    /**
     * Index that next() will return; it stays between 0 and size.
     */
    private int cursor;

    /**
     * Example: size 3 and position 3 start at the end, so hasNext is false and previous() returns
     * elementAt(2).
     */
    protected IndexedListIterator(int size, int position) {
        Checks.checkPositionIndex(position, size, "index");
        this.size = size;
        this.cursor = position;
    }

    @Override
    public final boolean hasNext() {
        return this.cursor < this.size;
    }

    @Override
    public final boolean hasPrevious() {
        return this.cursor > 0;
    }

    /**
     * Reads the element at the old cursor after advancing it, so nextIndex then reports the
     * following position.
     */
    @Override
    public final Object next() {
        if (hasNext()) {
            int i = this.cursor;
            this.cursor = i + 1;
            return elementAt(i);
        }
        throw new NoSuchElementException();
    }

    @Override
    public final int nextIndex() {
        return this.cursor;
    }

    /**
     * Moves the cursor back first, so calling next() after previous() returns the same element
     * again.
     */
    @Override
    public final Object previous() {
        if (hasPrevious()) {
            int i = this.cursor - 1;
            this.cursor = i;
            return elementAt(i);
        }
        throw new NoSuchElementException();
    }

    @Override
    public final int previousIndex() {
        return this.cursor - 1;
    }

    protected abstract Object elementAt(int i);
}
