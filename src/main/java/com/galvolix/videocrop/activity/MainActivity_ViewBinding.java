/*
 * Connects MainActivity's removeAdView and adView fields to views in the given root view, and
 * unbind clears them again.
 */
package com.galvolix.videocrop.activity;

import butterknife.internal.Utils;

import android.view.View;

import butterknife.Unbinder;

import com.galvolix.inappbillingadfree.RemoveAdView;
import com.galvolix.videocrop.R;
import com.google.android.gms.ads.AdView;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the id is absent or the view has
        // another type.
        target.removeAdView = Utils.findRequiredViewAsType(source, R.id.rv_remove_ad, "field 'removeAdView'", RemoveAdView.class);
        target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // The target is nulled on the first unbind, so a second call throws instead of clearing
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.removeAdView = null;
        target.adView = null;
    }
}
