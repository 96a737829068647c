/*
 * Enumerates player states, beginning with UNKNOWN, then UNSTARTED and ENDED.
 */
package app.player;

public enum PlayerState {
    UNKNOWN,
    UNSTARTED,
    ENDED,
    PLAYING,
    PAUSED,
    BUFFERING,
    VIDEO_CUED
}
