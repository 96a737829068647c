/*
 * Adds nothing to AppCompatSeekBar beyond the constructor that layout inflation uses, so it
 * behaves exactly as the base seek bar.
 */
package com.galvolix.videotrimmer.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * The trimmer's playhead: a seek bar over the filmstrip whose thumb marks the position played.
 */
public class MySeekBar extends AppCompatSeekBar {

    public MySeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
