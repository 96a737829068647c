/*
 * Member-free marker interface; anything that is a Base is also an Entity.
 */
package app.model;

public interface Base extends Entity {
}
