/*
 * Shows one cached promo ad in a dialog, either as a YouTube video or as an image, with a title
 * and description in the device language. The static create() takes the ad from AppPromoAdManager.
 * The constructor registers the dialog on the owner's lifecycle and inflates and binds all views
 * at once, so show() only has to attach the ready content. Resume and stop events reach the player
 * while the dialog is showing, and the player is released on destroy. "Learn more" opens the ad
 * link, marks the ad shown and dismisses, and each dismiss tells the optional listener.
 */
package com.galvolix.appspromoad;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import androidx.appcompat.app.AppCompatDialog;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerUtils;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppPromoAdDialog extends AppCompatDialog implements DefaultLifecycleObserver {
    /**
     * May be null; called from dismiss(), and by create() instead of building a dialog when there
     * is no ad.
     */
    private final DismissListener dismissListener;
    private final PromoAd promoAd;
    private final Lifecycle lifecycle;
    private View contentView;
    private AspectRatioImageView imageView;
    private YouTubePlayerView playerView;
    /**
     * Set only inside the player-ready callback, so it stays null until the player reports ready;
     * show() checks for that.
     */
    private YouTubePlayer youTubePlayer;
    private TextView titleView;
    private TextView messageView;

    protected AppPromoAdDialog(@NonNull Context context,
                               PromoAd promoAd,
                               LifecycleOwner lifecycleOwner,
                               DismissListener dismissListener,
                               boolean cancelable) {
        super(context, res.Style.promo_ad_dialog_theme);

        this.promoAd = promoAd;
        this.dismissListener = dismissListener;

        // lifecycleOwner must not be null, since getLifecycle() is called on it directly.
        lifecycle = lifecycleOwner.getLifecycle();
        lifecycle.addObserver(this);
        setCancelable(cancelable);
        // Runs last because initViews reads promoAd and binds content, so both fields must already
        // be assigned.
        initViews();
    }

    private void bindContent() {
        // Type 1 is a video ad shown in the YouTube player
        if (promoAd.getType() == 1) {
            imageView.setVisibility(View.GONE);
            playerView.setVisibility(View.VISIBLE);
            // The callback may arrive before or after show(), which is why it checks isShowing()
            // before choosing between loading and cueing.
            playerView.getYouTubePlayerWhenReady(new YouTubePlayerCallback() {
                @Override
                public void onYouTubePlayer(YouTubePlayer youTubePlayer) {
                    app.log.Logger.debug("AppPromoAdDialog", "onReady youTubePlayer");
                    AppPromoAdDialog.this.youTubePlayer = youTubePlayer;
                    // For video ads the imageUrl field carries the video URL, and only the
                    // 11-character id taken from it is passed to the player.
                    String videoId = extractVideoId(promoAd.getImageUrl());
                    if (videoId != null) {
                        // If the dialog is already showing, the video is loaded through
                        // YouTubePlayerUtils. Otherwise it is only cued, and show() starts playback later
                        // once the player is ready.
                        if (isShowing()) {
                            YouTubePlayerUtils.loadOrCueVideo(youTubePlayer, lifecycle, videoId, 0f);
                        } else {
                            youTubePlayer.cueVideo(videoId, 0f);
                        }
                    } else {
                        // INVISIBLE rather than GONE, so an ad with no usable video id still keeps
                        // the player's space in the layout.
                        playerView.setVisibility(View.INVISIBLE);
                    }
                }
            });
        } else {
            // Every type other than 1 is treated as an image ad; PromoAdJson.fromJson builds an
            // ImagePromoAd for those types, which keeps this cast valid.
            ImagePromoAd imagePromoAd = (ImagePromoAd) promoAd;
            playerView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);

            // Both sizes must be positive; for example, 1200 by 600 gives a ratio of 2.0, while a
            // zero or missing size turns the fixed ratio off.
            if (imagePromoAd.getWidth() > 0 && imagePromoAd.getHeight() > 0) {
                imageView.setAspectRatioEnabled(true);
                imageView.setAspectRatio((float) imagePromoAd.getWidth() / imagePromoAd.getHeight());
            } else {
                imageView.setAspectRatioEnabled(false);
            }

            com.bumptech.glide.Glide.with(getContext())
                    .load(promoAd.getImageUrl())
                    .into(imageView);
        }

        // Uses only the language code, such as "de", and no region; PromoAd falls back to "en" and
        // then to an empty string.
        String language = Locale.getDefault().getLanguage();
        titleView.setText(promoAd.getTitle(language));
        messageView.setText(promoAd.getDescription(language));
    }

    private static String extractVideoId(String input) {
        // The lookbehind requires one of "v=", "v/", "vi=", "vi/" or "youtu.be/" before exactly 11
        // id characters; for example, "watch?v=abcdefghijk&t=5" yields "abcdefghijk".
        Pattern regex = Pattern.compile("(?<=v=|v\\/|vi=|vi\\/|youtu.be\\/)[a-zA-Z0-9_-]{11}");
        Matcher matcher = regex.matcher(input);

        // Only the first match is used; with no match the caller hides the player.
        if (matcher.find()) {
            return matcher.group(0);
        }
        return null;
    }

    /**
     * Does nothing on a null context or URL. When no app can handle the link, the error is only
     * printed, so the caller still goes on to mark the ad and dismiss.
     */
    private static void openUrl(Context context, String url) {
        if (context == null || url == null) {
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param context         any context
     * @param lifecycleOwner  owner whose lifecycle the dialog follows
     * @param dismissListener for tracking closing events
     */
    @Nullable
    public static AppPromoAdDialog create(Context context, LifecycleOwner lifecycleOwner, @Nullable DismissListener dismissListener) {
        if (context == null) {
            throw new IllegalArgumentException("context should not be null");
        }

        // getCachedAd() returns null for an ad already flagged shown, so once the ad is marked,
        // create() returns null.
        PromoAd promoAd = AppPromoAdManager.getInstance(context).getCachedAd();
        // When there is no unshown ad, no dialog is made, and a given listener is told at once.
        if (promoAd == null) {
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
            return null;
        }

        // Always built non-cancelable, so back press and outside touches do not close it; only the
        // close and learn-more buttons do.
        return new AppPromoAdDialog(context, promoAd, lifecycleOwner, dismissListener, false);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
        if (playerView != null) {
            // Releases the player when the owner is destroyed, whether or not the dialog is still
            // showing.
            playerView.release();
        }
    }

    @Override
    public void dismiss() {
        // The listener is told on every call, including a repeated dismiss.
        super.dismiss();
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
        if (isShowing()) {
            // Passes the event on only while the dialog is on screen, so the player is not driven
            // while hidden.
            playerView.onStateChanged(owner, Lifecycle.Event.ON_RESUME);
        }
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
        if (isShowing()) {
            playerView.onStateChanged(owner, Lifecycle.Event.ON_STOP);
        }
    }

    public void initViews() {
        // Inflated with no parent; show() attaches it through setContentView.
        contentView = LayoutInflater.from(getContext()).inflate(res.Layout.dm_promo_ad_dialog, null, false);
        playerView = contentView.findViewById(res.Id.youtube_player);
        imageView = contentView.findViewById(res.Id.ads_image);
        titleView = contentView.findViewById(res.Id.ads_title);
        messageView = contentView.findViewById(res.Id.ads_message);

        contentView.findViewById(res.Id.ads_learn_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUrl(v.getContext(), promoAd.getLink());
                // Marked shown only after the link attempt. The close button does not mark it, so
                // an ad closed that way can be offered again.
                AppPromoAdManager.getInstance(getContext()).markShown();
                dismiss();
            }
        });

        contentView.findViewById(res.Id.ads_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // create() never passes a null ad, so this branch matters only for direct construction.
        if (promoAd == null) {
            dismiss();
        } else {
            bindContent();
        }
    }

    @Override
    public void show() {
        // The content view is set before super.show(). youTubePlayer stays null until the player
        // calls onYouTubePlayer.
        setContentView(contentView);
        super.show();
        if (youTubePlayer != null) {
            // Starts playback here only when the player was ready earlier and had cued the video;
            // if it becomes ready later, the callback loads the video itself.
            youTubePlayer.play();
        }
    }

    /**
     * Also fired by create() when there is no ad, so callers can rely on one signal for "done" in
     * both cases.
     */
    public interface DismissListener {
        void onDismiss();
    }
}
