/*
 * Being abstract with no abstract methods, it is used only through a subclass, often an anonymous
 * one passed to setOnSeekBarChangeListener.
 */
package listener;

import android.widget.SeekBar;

/**
 * A seek bar listener whose callbacks do nothing, so a subclass overrides only those it needs.
 */
public abstract class SeekBarChangeAdapter implements SeekBar.OnSeekBarChangeListener {

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
