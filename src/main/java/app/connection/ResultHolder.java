/*
 * Empty abstract type, taken as the last ClientOptions constructor parameter.
 */
package app.connection;

public abstract class ResultHolder {
}
