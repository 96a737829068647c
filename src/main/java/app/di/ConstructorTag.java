/*
 * Marker type taken as a parameter by the ComponentBuilder and FormLoaderBuilder constructors.
 */
package app.di;

public abstract class ConstructorTag {
}
