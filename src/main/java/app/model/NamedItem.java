/*
 * Tag subtype whose one requirement is to report a name as a String.
 */
package app.model;

public interface NamedItem extends Tag {
    String getName();
}
