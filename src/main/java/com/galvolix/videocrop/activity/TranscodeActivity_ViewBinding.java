package com.galvolix.videocrop.activity;

import binding.ViewFinder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;

import com.galvolix.videocrop.R;

/**
 * Assigns the seven view fields of TranscodeActivity from the given root, failing if a view is
 * missing or has the wrong type.
 */
public class TranscodeActivity_ViewBinding implements Unbinder
{
    public TranscodeActivity_ViewBinding(final TranscodeActivity transcodeActivity, final View view) {
        this.target = transcodeActivity;
        transcodeActivity.mSpinnerFormat = ViewFinder.findViewAsType(view, R.id.spinnerFormat, "field 'mSpinnerFormat'", AppCompatSpinner.class);
        transcodeActivity.mSpinnerFrameRate = ViewFinder.findViewAsType(view, R.id.spinnerFrameRate, "field 'mSpinnerFrameRate'", AppCompatSpinner.class);
        transcodeActivity.mSpinnerQuality = ViewFinder.findViewAsType(view, R.id.spinnerQuality, "field 'mSpinnerQuality'", AppCompatSpinner.class);
        transcodeActivity.mSpinnerRotation = ViewFinder.findViewAsType(view, R.id.spinnerRotation, "field 'mSpinnerRotation'", AppCompatSpinner.class);
        transcodeActivity.mSpinnerSpeed = ViewFinder.findViewAsType(view, R.id.spinnerSpeed, "field 'mSpinnerSpeed'", AppCompatSpinner.class);
        transcodeActivity.mLinearRemoveMainAudio = ViewFinder.findViewAsType(view, R.id.linearRemoveMainAudio, "field 'mLinearRemoveMainAudio'", LinearLayout.class);
        transcodeActivity.mChkRemoveMainAudio = ViewFinder.findViewAsType(view, R.id.chkRemoveMainAudio, "field 'mChkRemoveMainAudio'", CheckBox.class);
    }
    
    private TranscodeActivity target;
    
    /**
     * Clears every bound field so the views can be released. A second call throws because the
     * target is already null.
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
