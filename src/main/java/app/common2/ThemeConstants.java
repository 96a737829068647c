/*
 * Holds one style resource id, assigned once in a static initializer.
 */
package app.common2;

public abstract class ThemeConstants {
    public static final int themeRes;

    static {
        int res = 2131886197;
        themeRes = res;
    }
}
