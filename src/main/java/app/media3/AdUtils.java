/*
 * Wraps the Google Mobile Ads calls the app uses: every request comes from buildAdRequest with
 * default settings, loadInterstitial hands the loaded ad to the caller's callback, and
 * setupBannerAd attaches a listener before it starts a banner load.
 */
package app.media3;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public abstract class AdUtils
{
    public static void loadInterstitial(Context context, final String unitId, final InterstitialAdLoadCallback callback)
    {
        AdRequest adRequest = buildAdRequest();
        InterstitialAd.load(context, unitId, adRequest, callback);
    }
    public static AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }
    public static void setupBannerAd(final AdView adView, AdListener listener) {
        try {
            if (listener != null) {
                adView.setAdListener(listener);
            } else {
                // Without a caller listener, the banner is only made visible once an ad has
                // loaded; any exception from setup or loading is swallowed.
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        adView.setVisibility(View.VISIBLE);
                    }
                });
            }
            AdRequest adRequest = buildAdRequest();
            adView.loadAd(adRequest);
        }catch (Exception e){}
    }
}
