/*
 * Declares an empty interface with no methods for types to implement.
 */
package app.callbacks2;

public interface Observer {
}
