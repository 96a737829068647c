/*
 * Empty marker joining Entity with Marker, with no members of its own.
 */
package app.model;

import marker.Marker;

public interface Resource extends Entity, Marker {
}
