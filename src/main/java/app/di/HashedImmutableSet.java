/*
 * Immutable set that keeps its elements twice. The ordered elements array backs size, copying and
 * iteration through a list view, and an open-addressed hashTable is used only by contains. The
 * hash code is supplied by the creator, so hashCode never walks the elements.
 */
package app.di;

import java.util.Iterator;

final class HashedImmutableSet extends AbstractImmutableSet {
   private static final Object[] EMPTY_ELEMENTS = new Object[0];
   /**
    * The shared empty set has a zero-length table, so contains returns false without probing.
    */
   static final HashedImmutableSet EMPTY_SET = new HashedImmutableSet(EMPTY_ELEMENTS, 0, EMPTY_ELEMENTS, 0, 0);
   final transient Object[] hashTable;
   private final transient int hashMask;
   private final transient int cachedHash;
   private final transient int size;
   final transient Object[] elements;

   HashedImmutableSet(Object[] elements, int cachedHash, Object[] hashTable, int hashMask, int size) {
      this.elements = elements;
      this.cachedHash = cachedHash;
      this.hashTable = hashTable;
      this.hashMask = hashMask;
      this.size = size;
   }

   @Override
   final int internalOffset() {
      return 0;
   }

   @Override
   final int copyInto(Object[] target, int offset) {
      Object[] elements = this.elements;
      int size = this.size;
      System.arraycopy(elements, 0, target, 0, size);
      return size;
   }

   /**
    * Null is never contained. The mixed hash is masked on each step, so probing wraps: with
    * hashMask 7, a miss at slot 7 moves to 8, masked to 0. The loop exits only at an empty slot or
    * a match, so the table must keep at least one null slot.
    */
   @Override
   public final boolean contains(Object target) {
      if (target != null) {
         Object[] table = this.hashTable;
         if (table.length != 0) {
            int index = HashMixer.mixHash(target.hashCode());

            // Linear probing until an empty slot or a match is found.
            while(true) {
               index &= this.hashMask;
               Object candidate = table[index];
               if (candidate == null) {
                  return false;
               }

               if (candidate.equals(target)) {
                  return true;
               }

               ++index;
            }
         }
      }

      return false;
   }

   @Override
   final int internalLength() {
      return this.size;
   }

   @Override
   final boolean isPartialView() {
      return true;
   }

   @Override
   public final int hashCode() {
      return this.cachedHash;
   }

   @Override
   public final Iterator iterator() {
      return this.asList().listIterator(0);
   }

   @Override
   public final int size() {
      return this.size;
   }

   @Override
   final Object[] internalArray() {
      return this.elements;
   }

   @Override
   final ImmutableList asImmutableList() {
      return ImmutableList.ofArray(this.elements, this.size);
   }
}
