/*
 * Iterator over exactly one element, which may be null. The first next returns it, and any later
 * next throws NoSuchElementException.
 */
package app.di;

import java.util.NoSuchElementException;

final class SingletonIterator extends UnmodifiableIterator {
   private final Object element;
   private boolean consumed;

   SingletonIterator(Object element) {
      this.element = element;
   }

   @Override
   public final boolean hasNext() {
      return !this.consumed;
   }

   @Override
   public final Object next() {
      if (this.consumed) {
         throw new NoSuchElementException();
      } else {
         this.consumed = true;
         return this.element;
      }
   }
}
