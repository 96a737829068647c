/*
 * Declares an empty interface with no methods for implementers to provide.
 */
package account;

public interface ServiceCallbacks {}
