/*
 * Empty abstract base type with no members declared.
 */
package app.sdk;

public abstract class SdkVersionBase {

}
