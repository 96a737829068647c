/*
 * Connects three CropActivity fields to views in the given root view, and unbind clears them
 * again. Each lookup goes through ButterKnife's findRequiredViewAsType.
 */
package com.galvolix.videocrop.activity;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import butterknife.Unbinder;

import com.galvolix.videocrop.R;
import com.galvolix.videocrop.cropimage.CropImageView;

public class CropActivity_ViewBinding implements Unbinder {
    private CropActivity target;

    public CropActivity_ViewBinding(CropActivity target, View source) {
        this.target = target;

        // Throws, naming the field, if the id is missing from source or the view has another type.
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_capture_view, "field 'mImageView'", CropImageView.class);
        target.mPbLoadThumb = Utils.findRequiredViewAsType(source, R.id.pb_load_thumb, "field 'mPbLoadThumb'", ProgressBar.class);
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'mSeekBar'", SeekBar.class);
    }

    @Override
    public void unbind() {
        CropActivity target = this.target;
        // A second unbind throws, because target was nulled by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mImageView = null;
        target.mPbLoadThumb = null;
        target.mSeekBar = null;
    }
}
