/*
 * Empty abstract type used as PurchaseInfoBuilder's constructor parameter type.
 */
package app.billing;

public abstract class BaseConsumeParams {

}
