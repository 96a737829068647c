/*
 * Declares a public class that has no fields or methods of its own.
 */
package app.holder;

public class EmptyHolder {

}
