/*
 * Drives the home screen through its billing, exit and promo ad paths. Each test writes the
 * preferences those paths read before the screen starts, then acts on the views and dialogs it
 * shows. startHome builds the activity and idles the main looper so that startup work posted there
 * has run. purchaseStateIs and storePromoAd write the default shared preferences with commit, so
 * the values are in place before the activity reads them. Started browser intents are read back
 * from the application's record of started activities.
 */
package com.galvolix.videocrop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.galvolix.appspromoad.AppPromoAdDialog;
import com.galvolix.videocrop.R;
import com.galvolix.videocrop.TestMedia;

import host.AndroidHost;
import host.AppRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AndroidHost.install(app);
    }

    /** Opened as SplashActivity opens it. */
    private MainActivity startHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The billing state a purchase query would leave: false unpaid, true ad-free. */
    private void purchaseStateIs(boolean adFree) {
        // inapp_is_ad_free decides whether the banner and the remove-ads button show; the banner
        // test changes it while the screen is open.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("inapp_product_id", "videocrop").putBoolean("inapp_is_ad_free", adFree).commit();
    }

    /** A promo ad as AppPromoAdManager stores it. */
    private void storePromoAd(int type, String imageUrl) {
        // In these tests type 0 is the image ad and type 1 the video ad. shown false makes the ad
        // eligible, and width and height match the 320x160 bitmap the image test writes.
        String json = "{\"version\":1,\"type\":" + type + ",\"shown\":false,"
                + "\"titles\":{\"en\":\"Photo Studio\"},\"descriptions\":{\"en\":\"Edit your photos\"},"
                + "\"link\":\"https://apps.example/photo-studio\",\"imageUrl\":\"" + imageUrl + "\",\"width\":320,\"height\":160}";
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("AppPromoAdLoadingManage_promo_ad", json).commit();
    }

    /**
     * Reads the text of an AlertDialog's message view, which uses the platform's message id.
     */
    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void removeAdsTriesThePurchaseAndSaysWhatTheStoreAnswered() {
        purchaseStateIs(false);
        MainActivity main = startHome();
        View removeAds = main.findViewById(R.id.rv_remove_ad);
        assertEquals(View.VISIBLE, removeAds.getVisibility());

        removeAds.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog answer = (AlertDialog) ShadowDialog.getLatestDialog();
        // In this environment the purchase attempt is expected to come back as item unavailable.
        assertEquals(app.getString(R.string.purchase_item_unavailable), message(answer));
        AndroidHost.screenshot(main, new File("target/screenshots/purchase-message.png"));
    }

    @Test
    public void theBannerShowsWhileAdsShowAndGoesWithTheButtonOncePaid() {
        purchaseStateIs(false);
        MainActivity main = startHome();
        View banner = main.findViewById(R.id.adView);
        assertEquals(View.VISIBLE, banner.getVisibility());

        purchaseStateIs(true);
        // Idling lets the screen react to the changed flag. The banner is checked right after the
        // idle, while the remove-ads button is polled for instead.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.INVISIBLE, banner.getVisibility());
        TestMedia.waitFor(() -> main.findViewById(R.id.rv_remove_ad).getVisibility() != View.VISIBLE);
    }

    @Test
    public void backAsksBeforeLeaving() {
        MainActivity main = startHome();
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.message_exit), message(exit));
        AndroidHost.screenshot(main, new File("target/screenshots/exit-dialog.png"));

        // The negative button keeps the screen open, and the positive one finishes it.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.isFinishing());

        main.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void backShowsAStoredImageAdWhoseLinkOpensOnce() throws Exception {
        File image = new File(app.getCacheDir(), "promo.png");
        // The ad's picture is a local 320x160 PNG whose path becomes the stored imageUrl.
        Bitmap orange = Bitmap.createBitmap(320, 160, Bitmap.Config.ARGB_8888);
        orange.eraseColor(Color.rgb(255, 140, 0));
        try (FileOutputStream out = new FileOutputStream(image)) {
            orange.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        storePromoAd(0, image.getPath());
        MainActivity main = startHome();

        main.onBackPressed();
        // With a stored ad, back shows the ad dialog instead of the exit question.
        Dialog promo = ShadowDialog.getLatestDialog();
        assertTrue(promo instanceof AppPromoAdDialog);
        assertEquals("Photo Studio", ((TextView) promo.findViewById(R.id.ads_title)).getText().toString());
        assertEquals("Edit your photos", ((TextView) promo.findViewById(R.id.ads_message)).getText().toString());
        ImageView picture = promo.findViewById(R.id.ads_image);
        // The picture is set after loading, so the test polls for it before taking the screenshot.
        TestMedia.waitFor(() -> picture.getDrawable() != null);
        AndroidHost.screenshot(main, new File("target/screenshots/promo-dialog.png"));

        promo.findViewById(R.id.ads_learn_more).performClick();
        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://apps.example/photo-studio", link.getDataString());
        // Learn more both opens the link and finishes the screen.
        assertTrue(main.isFinishing());

        // Installing the host again and starting a new home screen checks that the shown state was
        // kept. Back no longer gives the ad dialog, and a null latest dialog also passes.
        AndroidHost.install(app);
        MainActivity again = startHome();
        again.onBackPressed();
        assertFalse("the ad is shown once", ShadowDialog.getLatestDialog() instanceof AppPromoAdDialog);
    }

    @Test
    public void aVideoAdPlaysItsVideoAndCloseEndsTheApp() {
        storePromoAd(1, "https://www.youtube.com/watch?v=abcdefghijk");
        MainActivity main = startHome();
        main.onBackPressed();
        Dialog promo = ShadowDialog.getLatestDialog();

        // The player view holds a WebView somewhere in its view tree, and AppRunner.find returns
        // it.
        WebView player = AppRunner.find(promo.findViewById(R.id.youtube_player), WebView.class);
        assertNotNull(player);
        // The device answers the player's network callback, as it does when it is online.
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(connectivity.getActiveNetwork());
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric's WebView runs no script: the player page reports itself ready as it would.
        Object bridge = shadowOf(player).getJavascriptInterface("YouTubePlayerBridge");
        // The bridge methods are called by reflection, so the test needs no compile-time type for
        // the bridge object. API ready is sent before player ready.
        call(bridge, "sendYouTubeIFrameAPIReady");
        call(bridge, "sendReady");
        // The player then loads the stored video by its id, which shows up as a loaded script URL
        // naming it.
        TestMedia.waitFor(() -> String.valueOf(shadowOf(player).getLastLoadedUrl()).contains("Video('abcdefghijk'"));

        promo.findViewById(R.id.ads_close).performClick();
        // Closing the video ad finishes the screen as well.
        assertTrue(main.isFinishing());
    }

    @Test
    public void thePrivacyPolicyOpensInTheBrowser() {
        MainActivity main = startHome();
        // The menu callback is called directly with a fake item that carries only the id.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_privacy_policy));
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://www.maker.example/privacy-policy", page.getDataString());
    }

    private static void call(Object target, String method) {
        try {
            // getMethod finds only public methods taking no arguments; any lookup or invocation
            // failure fails the test.
            target.getClass().getMethod(method).invoke(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
