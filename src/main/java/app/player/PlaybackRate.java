/*
 * Enumerates playback rate constants, with UNKNOWN at ordinal zero.
 */
package app.player;

public enum PlaybackRate {
    UNKNOWN,
    RATE_0_25,
    RATE_0_5,
    RATE_1,
    RATE_1_5,
    RATE_2
}
