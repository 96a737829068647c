/*
 * Empty abstract type used as ProductInfoBuilder's constructor parameter type.
 */
package app.billing;

public abstract class BaseAcknowledgeListener {

}
