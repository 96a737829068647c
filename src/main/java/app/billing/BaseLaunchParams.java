/*
 * Empty abstract type used as ProductInfo's constructor parameter type.
 */
package app.billing;

public abstract class BaseLaunchParams {

}
