/*
 * Enumerates video quality levels, with UNKNOWN first and DEFAULT last.
 */
package app.player;

public enum VideoQuality {
    UNKNOWN,
    SMALL,
    MEDIUM,
    LARGE,
    HD720,
    HD1080,
    HIGH_RES,
    DEFAULT
}
