/*
 * Declares player controls for play, pause, loading or cueing a video at a start time, and
 * handling errors.
 */
package app.player;

import media.PlayerEvent;

public interface PlayerListener {

    void play();

    void pause();

    void loadVideo(String videoId, float startTime);

    void cueVideo(String videoId, float startTime);

    boolean handleError(PlayerEvent error);

    boolean isRecoverable(PlayerEvent error);
}
