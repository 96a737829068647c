/*
 * Empty abstract base class with no members; it cannot be instantiated directly.
 */
package app.di;

public abstract class ConsentBase {
}
