/*
 * Empty abstract type used as PurchaseInfo's constructor parameter type.
 */
package app.billing;

public abstract class BaseUpdateParams {

}
