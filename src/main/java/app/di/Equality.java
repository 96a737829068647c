/*
 * Null-safe equality: identical references, including two nulls, match, and a null first argument
 * matches nothing else.
 */
package app.di;

public abstract class Equality extends BaseUtility {
   public static boolean equalsNullSafe(Object first, Object second) {
      return first == second ? true : (first == null ? false : first.equals(second));
   }
}
