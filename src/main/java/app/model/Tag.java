/*
 * Empty interface; NamedItem extends it to add a name.
 */
package app.model;

public interface Tag {

}
