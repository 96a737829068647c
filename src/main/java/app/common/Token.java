/*
 * Declares an empty abstract class with no members that cannot be instantiated.
 */
package app.common;

public abstract class Token {
}
