/*
 * Helpers for loading a banner ad into an AdView using a default ad request.
 */
package app.util2;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public abstract class AdUtils {

    public static AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    public static void loadAd(AdView adView, AdListener adListener) {
        // Any Exception thrown during setup or loading is swallowed and not reported to the
        // caller.
        try {
            // The view stays hidden until a listener shows it; when the caller supplies a
            // listener, making the view visible is up to that listener.
            adView.setVisibility(View.GONE);
            if (adListener != null) adView.setAdListener(adListener);
            else {
                // Show the banner only once an ad has been loaded
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        adView.setVisibility(View.VISIBLE);
                    }
                });
            }
            adView.loadAd(buildAdRequest());
        } catch (Exception ignored) {
        }
    }


}
