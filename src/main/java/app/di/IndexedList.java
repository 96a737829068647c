/*
 * List iterator over an ImmutableList that fetches each position with get; its size is fixed when
 * the iterator is created.
 */
package app.di;

final class IndexedList extends IndexedListIterator {
   private final ImmutableList list;

   IndexedList(ImmutableList list, int position) {
      super(list.size(), position);
      this.list = list;
   }

   @Override
   protected final Object elementAt(int index) {
      return this.list.get(index);
   }
}
