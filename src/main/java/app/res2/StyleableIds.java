/*
 * Groups fixed integer ID arrays of two to twelve entries, with named positions 0 through 11 for
 * reading single entries out of them. An index constant is valid only where the array is long
 * enough.
 */
package app.res2;

public abstract class StyleableIds {
    public static final int SEVEN_ATTRS[] = new int[]{
            2130969102,
            2130969103,
            2130969104,
            2130969105,
            2130969106,
            2130969107,
            2130969108
    };


    public static final int TEN_ATTRS[] = new int[]{
            16844082,
            16844083,
            16844095,
            16844143,
            16844144,
            2130969100,
            2130969109,
            2130969110,
            2130969111,
            2130969844
    };


    public static final int TWELVE_FRAMEWORK_ATTRS[] = new int[]{
            16843165,
            16843166,
            16843169,
            16843170,
            16843171,
            16843172,
            16843265,
            16843275,
            16844048,
            16844049,
            16844050,
            16844051
    };

    /**
     * Shares its first value, 16843173, with the first entry of FIVE_ATTRS.
     */
    public static final int TWO_ATTRS[] = new int[]{
            16843173,
            16844052
    };

    public static final int FIVE_ATTRS[] = new int[]{
            16843173,
            16843551,
            16844359,
            2130968628,
            2130969213
    };


    public static final int TWELVE_MIXED_ATTRS[] = new int[]{
            16842948,
            16842987,
            16842993,
            2130969060,
            2130969061,
            2130969062,
            2130969063,
            2130969064,
            2130969222,
            2130969539,
            2130969608,
            2130969619
    };

    /**
     * The index constants run 0 to 11. TWELFTH_INDEX (11) fits only the two twelve-entry arrays,
     * and SEVEN_ATTRS goes no further than SEVENTH_INDEX (6); a larger index throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int FIRST_INDEX = 0;

    public static final int SECOND_INDEX = 1;

    public static final int THIRD_INDEX = 2;

    public static final int FOURTH_INDEX = 3;

    public static final int FIFTH_INDEX = 4;

    public static final int SIXTH_INDEX = 5;

    public static final int SEVENTH_INDEX = 6;

    public static final int EIGHTH_INDEX = 7;

    public static final int NINTH_INDEX = 8;

    public static final int TENTH_INDEX = 9;

    public static final int ELEVENTH_INDEX = 10;

    public static final int TWELFTH_INDEX = 11;
}
