/*
 * A horizontal, left-to-right banner view that inflates its own layout and plays a GIF read from
 * the "remove_ad.gif" asset. The constructor reads optional enter and exit animations from XML
 * attributes, hides the view without animation, and only then inflates the layout and loads the
 * GIF. After that, show and hide switch visibility and play the matching animation when one is
 * set. The GIF animation is stopped when the view leaves the window and restarted when it comes
 * back, but only if the GIF was loaded.
 */
package com.galvolix.inappbillingadfree;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.felipecsl.gifimageview.library.GifImageView;

import java.io.IOException;

import app.util.IoUtils;

import com.galvolix.videocrop.R;

public class RemoveAdView extends LinearLayout {

    private GifImageView gifView;
    /**
     * This is true only after the asset was read and handed to the GIF view. The attach and detach
     * handlers check it, so a failed load never starts or stops an empty GIF view.
     */
    private boolean gifLoaded = false;
    private Animation inAnimation;
    private Animation outAnimation;

    private void initView(Context context) {

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        setBackgroundResource(R.drawable.remove_ad_background);
        LayoutInflater.from(context).inflate(R.layout.remove_ad_view, this);
        gifView = findViewById(R.id.remove_ad_gif);
        loadGif(context);
    }

    private void loadOutAnimation(Context context, int animResId) {

        Animation anim = AnimationUtils.loadAnimation(context, animResId);
        setOutAnimation(anim);
    }

    private void loadGif(Context context) {

        gifLoaded = false;
        AssetManager am = context.getAssets();
        byte[] bytes = null;
        try {
            bytes = IoUtils.readBytes(am.open("remove_ad.gif"), true);
            gifView.setVisibility(View.VISIBLE);
            gifView.setBytes(bytes);
            gifView.startAnimation();
            gifLoaded = true;
        } catch (IOException e) {
            gifView.setVisibility(View.GONE);
            gifLoaded = false;
        }
    }

    private void loadInAnimation(Context context, int animResId) {

        Animation anim = AnimationUtils.loadAnimation(context, animResId);
        setInAnimation(anim);
    }

    public RemoveAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void showAnimated() {

        show(true);
    }

    public void hideAnimated() {

        hide(true);
    }

    public void show(boolean animate) {

        // Nothing happens if the view is already visible, so repeated calls don't restart the
        // enter animation.
        if (getVisibility() != View.VISIBLE) {

            if (animate && inAnimation != null) {
                startAnimation(inAnimation);
            }

            setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (gifLoaded) {
            if (gifView != null && !gifView.isAnimating()) {
                gifView.startAnimation();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (gifLoaded) {
            if (gifView != null && gifView.isAnimating()) {
                gifView.stopAnimation();
            }
        }
    }

    public void setInAnimation(Animation inAnimation) {
        this.inAnimation = inAnimation;
    }

    public void setOutAnimation(Animation outAnimation) {
        this.outAnimation = outAnimation;
    }

    public void hide(boolean animate) {

        // The exit animation plays only if the view is visible right now. Otherwise, an enter
        // animation still attached to the view is cleared. In every case the view ends up GONE.
        if (animate && outAnimation != null && getVisibility() == View.VISIBLE) {

            startAnimation(outAnimation);
        } else if (getAnimation() == inAnimation) {

            clearAnimation();
        }

        setVisibility(View.GONE);
    }

    public RemoveAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RemoveAdView);
        int enterAnimId = a.getResourceId(R.styleable.RemoveAdView_enterAnimation, 0);
        // getResourceId returns the default 0 when the attribute is not set, so 0 means the view
        // shows or hides with no animation.
        if (enterAnimId > 0)
            loadInAnimation(context, enterAnimId);
        int exitAnimId = a.getResourceId(R.styleable.RemoveAdView_exitAnimation, 0);
        if (exitAnimId > 0)
            loadOutAnimation(context, exitAnimId);
        a.recycle();

        // The view starts out GONE before its content is inflated. Callers must call show or
        // showAnimated to make it appear.
        hide(false);

        initView(context);
    }
}
