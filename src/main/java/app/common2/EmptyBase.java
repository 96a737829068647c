/*
 * Declares an empty abstract base class with no members or behavior.
 */
package app.common2;

public abstract class EmptyBase {
}
