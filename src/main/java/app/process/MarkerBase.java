/*
 * Abstract base class that declares no fields or methods.
 */
package app.process;

public abstract class MarkerBase {
}
