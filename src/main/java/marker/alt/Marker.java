/*
 * Declares another empty interface of the same name, in another package.
 */
package marker.alt;

public interface Marker {
}
