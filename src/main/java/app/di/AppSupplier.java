/*
 * Marker interface that makes a Provider usable wherever an AppSupplier is expected.
 */
package app.di;

public interface AppSupplier extends Provider {
}
