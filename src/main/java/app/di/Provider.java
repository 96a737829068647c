/*
 * Minimal supplier interface whose get returns an untyped object.
 */
package app.di;

public interface Provider {
   Object get();
}
