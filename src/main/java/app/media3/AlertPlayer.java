/*
 * Plays a short bundled beep through the music stream and can vibrate, for alerts. refreshState
 * reads the ringer mode and lazily builds a prepared MediaPlayer when sound is allowed, and play
 * starts that player and vibrates if enabled. The completion and error callbacks rewind, release
 * or rebuild the player, and close releases it. The player and the sound flag are shared between
 * these paths, and the synchronized methods guard them.
 */
package app.media3;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.util.Log;

import java.io.Closeable;
import java.io.IOException;

import res.Raw;

/** The <code>AlertPlayer</code> plays a simple beep and/or vibrates. */
public final class AlertPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, Closeable {

  private static final String TAG = "AlertPlayer";
  private static final int beepResId = Raw.beep;



  /**
   * Cached result of isSoundAllowed, recomputed only by refreshState, so setSoundEnabled has no
   * effect until refreshState runs again.
   */
  private boolean soundActive;
  private final Context context;
  private boolean soundEnabled = true;
  private MediaPlayer mediaPlayer;
  private boolean vibrateEnabled = false;
  private AudioManager audioManager;
  private boolean looping = false;

  /**
   * Returns a prepared player that is ready to start, or null after releasing it if the resource
   * cannot be read or prepared.
   */
  private MediaPlayer createPlayer(Context context) {
    MediaPlayer mediaPlayer = new MediaPlayer();
    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    mediaPlayer.setOnCompletionListener(this);
    mediaPlayer.setOnErrorListener(this);
    try {
      AssetFileDescriptor file = context.getResources().openRawResourceFd(beepResId);
      try {
        mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
      } finally {
        file.close();
      }
      final float volume = 0.17f;
      mediaPlayer.setVolume(volume, volume);
      mediaPlayer.prepare();
      return mediaPlayer;
    } catch (IOException ioe) {
      Log.w(TAG,  ioe);
      mediaPlayer.release();
      return null;
    }
  }

  /**
   * Sound is allowed only when it is preferred and the ringer is in normal mode; silent or vibrate
   * mode disables it.
   */
  private static boolean isSoundAllowed(boolean preferSound, Context context) {
    if (preferSound) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            // do not sound sound if phone is muted
            return false;
        }
    }
    return preferSound;
  }

  public AlertPlayer(Context context) {
    this.context = context;
    mediaPlayer = null;
    refreshState();
  }

  public void setLooping(boolean looping) {
    this.looping = looping;
  }

  @Override
  public synchronized void close() {
    if (mediaPlayer != null) {
      mediaPlayer.release();
      mediaPlayer = null;
    }
  }

  public synchronized void refreshState() {
    if (audioManager == null) {
      audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }
    soundActive = isSoundAllowed(soundEnabled, context);
    if (soundActive && mediaPlayer == null) {
        if(context != null && context instanceof Activity) {
            ((Activity) context).setVolumeControlStream(AudioManager.STREAM_MUSIC);
        }
        mediaPlayer = createPlayer(context);
    }
  }

  /**
   * When looping is set, the finished player is released and a later play makes no sound until
   * refreshState rebuilds it; otherwise it rewinds to the start so the next play replays the beep.
   */
  @Override
  public void onCompletion(MediaPlayer mp) {
    if (looping) {
      close();
    } else {
      mp.seekTo(0);
    }
  }

  @Override
  public synchronized boolean onError(MediaPlayer mp, int what, int extra) {
    if (what != MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
      mp.release();
      mediaPlayer = null;

      refreshState();
    }
    return true;
  }

  public synchronized void play() {
    if (soundActive && mediaPlayer != null) {
      mediaPlayer.start();
    }

    if (vibrateEnabled) {
      Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
      vibrator.vibrate(500L);
    }
  }

  public void setVibrateEnabled(boolean vibrateEnabled) {
    this.vibrateEnabled = vibrateEnabled;
  }

  public void setSoundEnabled(boolean soundEnabled) {
    this.soundEnabled = soundEnabled;
  }

}
