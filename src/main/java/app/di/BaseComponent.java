/*
 * Empty abstract base type that declares no members.
 */
package app.di;

public abstract class BaseComponent {
}
