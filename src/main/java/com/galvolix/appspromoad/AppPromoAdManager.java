/*
 * Keeps a single promo ad for the app, stored as JSON in the default shared preferences and
 * mirrored in an atomic reference. The constructor loads the saved ad. getCachedAd offers it only
 * while it is not flagged shown, and markShown reloads it, sets the flag, writes it back and
 * updates the reference. New listeners get an immediate callback with the current state while
 * loaded is false. Preference access and the listener list share the instance lock.
 */
package com.galvolix.appspromoad;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class AppPromoAdManager {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private static final String KEY_AD_PROMO = "AppPromoAdLoadingManage_promo_ad";
    private static AppPromoAdManager instance;
    private final SharedPreferences preferences;

    private AsyncHttpClient httpClient;

    /**
     * Holds the current PromoAd or null; it is untyped, so reads cast it.
     */
    private final AtomicReference cachedAd = new AtomicReference();
    /**
     * While false, each newly added listener is told at once whether an ad is available.
     */
    private final AtomicBoolean loaded = new AtomicBoolean(false);

    private final List<AdLoadListener> listeners = new ArrayList<>();

    private AppPromoAdManager(Context context) {
        httpClient = new AsyncHttpClient();
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        cachedAd.set(loadSavedAd());
    }

    private PromoAd loadSavedAd() {
        synchronized (this) {
            return PromoAdJson.fromJson(preferences.getString(KEY_AD_PROMO, ""));
        }
    }

    /**
     * Lazy and unsynchronized; the context from the first call picks the preferences, and later
     * contexts are ignored.
     */
    public static AppPromoAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AppPromoAdManager(context);
        }
        return instance;
    }

    private void saveAd(PromoAd promoAd) {
        synchronized (this) {
            // commit() writes synchronously while the lock is held, so a following loadSavedAd
            // sees the new JSON.
            preferences.edit().putString(KEY_AD_PROMO, PromoAdJson.toJson(promoAd)).commit();
        }
    }

    PromoAd getCachedAd() {
        PromoAd promoAd = (PromoAd) cachedAd.get();
        if (promoAd != null && !promoAd.isShown()) {
            return promoAd;
        }
        return null;
    }

    public boolean hasAd() {
        return getCachedAd() != null;
    }

    public void removeListener(AdLoadListener listener) {
        synchronized (this) {
            listeners.remove(listener);
        }
    }

    public void addListener(AdLoadListener listener) {
        synchronized (this) {
            // A listener already in the list is neither added twice nor called again.
            if (!listeners.contains(listener)) {
                listeners.add(listener);

                if (!loaded.get()) {
                    if (hasAd()) {
                        // Runs on the caller's thread while the instance lock is held.
                        listener.onAdReady(getCachedAd());
                    } else {
                        listener.onAdUnavailable();
                    }
                }
            }
        }
    }

    public void markShown() {
        // Reads the stored copy rather than the cached one. With nothing saved it does nothing, so
        // the cached ad keeps its flag.
        PromoAd promoAd = loadSavedAd();
        if (promoAd != null) {
            promoAd.setShown(true);
            saveAd(promoAd);
            cachedAd.set(promoAd);
        }
    }

    public interface AdLoadListener {
        void onAdReady(PromoAd ad);

        void onAdUnavailable();
    }
}
