/*
 * Two static membership checks over arrays, each scanning front to back and returning false for a
 * null or empty array.
 */
package app.util;

/*
 * Various array utilities
 */
public abstract class ArrayUtils {

    public static boolean containsInt(int[] array, int value) {
        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                if (array[i] == value) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Compares with Objects.equals, so a null obj matches a null element, and returns at the first
     * match.
     */
    public static boolean containsObject(Object[] array, Object obj) {
        int length = array != null ? array.length : 0;
        for (int i = 0; i < length; i++) {
            if (java.util.Objects.equals(array[i], obj)) {
                return i >= 0;
            }
        }
        return false;
    }
}
