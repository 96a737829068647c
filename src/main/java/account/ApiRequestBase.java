/*
 * Declares an empty abstract class with no fields or methods.
 */
package account;

public abstract class ApiRequestBase {}
