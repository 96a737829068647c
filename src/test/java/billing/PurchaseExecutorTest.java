/*
 * Robolectric tests that feed PurchaseExecutor a store result and check the callback and the
 * dialog it shows. Each result is wrapped in an IntValue; an EmptyHolder event is the
 * lost-connection case. The answer helper runs one result through a fresh executor and returns the
 * text of the dialog message.
 */
package billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.holder.EmptyHolder;
import app.holder.IntValue;

import com.galvolix.videocrop.R;

import host.AndroidHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The answer the user gets for each result of a purchase. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseExecutorTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private AppCompatActivity activity;
    /**
     * Left null until the callback runs, so each test can tell whether onResult or onError was
     * reached.
     */
    private Integer result;
    private Exception error;

    private final PurchaseExecutor.PurchaseCallback callback = new PurchaseExecutor.PurchaseCallback() {
        @Override
        public void onError(Exception exc) {
            error = exc;
        }

        @Override
        public void onResult(int i) {
            result = i;
        }
    };

    @Before
    public void setUp() {
        AndroidHost.install(app);
        // A product id is stored in the default preferences before each test.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("inapp_product_id", "videocrop").commit();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat);
    }

    /** The message shown when the store answers with the code, or null when none is. */
    private String answer(int code) {
        // Cleared so that getLatestDialog below sees only a dialog from this call.
        ShadowDialog.reset();
        new PurchaseExecutor(activity, callback).onEvent(new IntValue(code));
        shadowOf(Looper.getMainLooper()).idle();
        // Every code must reach onResult unchanged, whatever message follows.
        assertEquals(Integer.valueOf(code), result);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // null when the executor showed no dialog, as for code 0 with no ad-free flag stored.
        return dialog == null ? null : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void eachStoreAnswerHasItsMessage() {
        // Pairs of code and expected message; 6 and 12 share the generic purchase_error message.
        int[][] messages = {
                {-2, R.string.purchase_feature_not_supported}, {-1, R.string.purchase_service_disconnected},
                {1, R.string.purchase_user_canceled}, {2, R.string.purchase_service_unavailable},
                {3, R.string.purchase_billing_unavailable}, {4, R.string.purchase_item_unavailable},
                {5, R.string.purchase_developer_error}, {6, R.string.purchase_error},
                {7, R.string.purchase_item_already_owned}, {8, R.string.purchase_item_not_owned},
                {12, R.string.purchase_error}};
        for (int[] message : messages) {
            assertEquals("code " + message[0], app.getString(message[1]), answer(message[0]));
        }
    }

    @Test
    public void anOkAnswerSaysWhetherTheAdsAreGone() {
        // The result for code 0 depends on the stored inapp_is_ad_free flag: with no flag there is
        // no dialog, and true or false give the activated or not-activated message.
        assertNull("state unknown: nothing to say", answer(0));

        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("inapp_is_ad_free", true).commit();
        assertEquals(app.getString(R.string.purchase_ad_free_activated), answer(0));

        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("inapp_is_ad_free", false).commit();
        assertEquals(app.getString(R.string.purchase_ad_free_not_activated), answer(0));
    }

    @Test
    public void aLostStoreConnectionEndsThePurchaseWithAnError() {
        // An EmptyHolder in place of an IntValue must end in onError, with no result and no
        // dialog.
        new PurchaseExecutor(activity, callback).onEvent(new EmptyHolder());
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(error);
        assertNull(result);
        assertNull("no store answer to tell", ShadowDialog.getLatestDialog());
    }
}
