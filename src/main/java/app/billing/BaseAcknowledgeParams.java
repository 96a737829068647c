/*
 * Empty abstract base type that declares no fields or methods.
 */
package app.billing;

public abstract class BaseAcknowledgeParams {

}
