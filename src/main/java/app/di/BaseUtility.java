/*
 * Empty abstract base that Equality extends; it holds no state or behavior.
 */
package app.di;

abstract class BaseUtility {
}
