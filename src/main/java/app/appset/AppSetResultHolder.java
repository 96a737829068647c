/*
 * Abstract type with no members; ExpiryTask's constructor takes one as an argument.
 */
package app.appset;

public abstract class AppSetResultHolder {
}
