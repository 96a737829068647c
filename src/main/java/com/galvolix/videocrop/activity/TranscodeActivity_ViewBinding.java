/*
 * Binds TranscodeActivity's annotated view fields. The constructor looks up each required view by
 * id in the given root and assigns it to the matching field; unbind clears those fields and the
 * stored target. The two calls are meant to pair up, and unbind throws if the bindings were
 * already cleared.
 */
package com.galvolix.videocrop.activity;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;

import com.galvolix.videocrop.R;

public class TranscodeActivity_ViewBinding implements Unbinder
{
    /**
     * Each lookup fails if the view is missing or has another type; the quoted field name
     * identifies it in that error.
     */
    public TranscodeActivity_ViewBinding(final TranscodeActivity transcodeActivity, final View view) {
        this.target = transcodeActivity;
        transcodeActivity.mSpinnerFormat = Utils.findRequiredViewAsType(view, R.id.spinnerFormat, "field 'mSpinnerFormat'", AppCompatSpinner.class);
        transcodeActivity.mSpinnerFrameRate = Utils.findRequiredViewAsType(view, R.id.spinnerFrameRate, "field 'mSpinnerFrameRate'", AppCompatSpinner.class);
        transcodeActivity.mSpinnerQuality = Utils.findRequiredViewAsType(view, R.id.spinnerQuality, "field 'mSpinnerQuality'", AppCompatSpinner.class);
        transcodeActivity.mSpinnerRotation = Utils.findRequiredViewAsType(view, R.id.spinnerRotation, "field 'mSpinnerRotation'", AppCompatSpinner.class);
        transcodeActivity.mSpinnerSpeed = Utils.findRequiredViewAsType(view, R.id.spinnerSpeed, "field 'mSpinnerSpeed'", AppCompatSpinner.class);
        transcodeActivity.mLinearRemoveMainAudio = Utils.findRequiredViewAsType(view, R.id.linearRemoveMainAudio, "field 'mLinearRemoveMainAudio'", LinearLayout.class);
        transcodeActivity.mChkRemoveMainAudio = Utils.findRequiredViewAsType(view, R.id.chkRemoveMainAudio, "field 'mChkRemoveMainAudio'", CheckBox.class);
    }
    
    private TranscodeActivity target;
    
    /**
     * target is cleared first, so a second call takes the throwing branch.
     */
    @Override
    public void unbind() {
        final TranscodeActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.mSpinnerFormat = null;
            target.mSpinnerFrameRate = null;
            target.mSpinnerQuality = null;
            target.mSpinnerRotation = null;
            target.mSpinnerSpeed = null;
            target.mLinearRemoveMainAudio = null;
            target.mChkRemoveMainAudio = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
