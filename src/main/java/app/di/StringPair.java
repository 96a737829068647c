/*
 * Immutable pair of a string key and value; its constructor is package-private.
 */
package app.di;

public final class StringPair {
   public final String key;
   public final String value;

   StringPair(String key, String value) {
      this.key = key;
      this.value = value;
   }
}
