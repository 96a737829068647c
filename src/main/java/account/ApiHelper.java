/*
 * Empty abstract class with no members or behavior of its own.
 */
package account;

public abstract class ApiHelper {
}
