/*
 * Groups four int constants for drawables, read by name as compile-time constants.
 */
package app.resources2;

/** Application drawables. */
public abstract class DrawableIds {

  public static final int abstractDrawableId = 0x7f020020;

  public static final int finallyDrawableId = 0x7f02001e;

  public static final int returnDrawableId = 0x7f020021;

  public static final int volatileDrawableId = 0x7f02001f;
}
