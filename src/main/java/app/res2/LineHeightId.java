/*
 * Holds a single fixed integer attribute ID as a compile-time constant.
 */
package app.res2;

public abstract class LineHeightId {
    public static final int ATTR_ID = 2130969533;
}
