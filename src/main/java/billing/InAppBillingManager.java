/*
 * Runs a one-time Google Play in-app purchase that switches the app to ad-free, and keeps the
 * resulting ad-free flag in default SharedPreferences. A lazily created singleton stores the
 * product id and owns one BillingClient. When setup finishes, it queries the user's owned
 * purchases, acknowledges a matching purchase that isn't yet acknowledged, and records the flag.
 * Billing outcomes are posted on the default EventBus as EmptyHolder (disconnected), IntHolder
 * (setup code) and IntValue (final response code), which PurchaseExecutor listens for. The ad-free
 * key can be true (0), false (1) or absent (-1, not yet known).
 */
package billing;

import app.billing.ProductInfo;
import app.holder.BooleanValue;
import app.holder.EmptyHolder;
import app.holder.IntHolder;
import app.holder.IntValue;
import app.log.Logger;
import org.greenrobot.eventbus.EventBus;
import tasks.Dispatcher;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class InAppBillingManager {
    
    /**
     * Created on the first getInstance call and never replaced, so a product id passed to any
     * later call is ignored.
     */
    private static InAppBillingManager instance;
    
    /**
     * Stays null when no product id was given or stored; every method that touches it checks for
     * null first and does nothing.
     */
    private BillingClient billingClient;
    
    private final SharedPreferences prefs;

    // SharedPreferences holds its listeners weakly: this field keeps the ad-free listener alive.
    private SharedPreferences.OnSharedPreferenceChangeListener adFreeListener;
    
    /**
     * Set by startConnection and cleared in both setupListener callbacks, so a second connection
     * attempt isn't started while one is still pending.
     */
    private boolean connecting = false;
    
    /**
     * A non-empty productId overrides the stored one; an empty one falls back to the stored id,
     * and if there is none the constructor returns before the listener and client are created.
     */
    private InAppBillingManager(final Context context, String productId) {
        final Context appContext = context.getApplicationContext();
        this.prefs = getPrefs(appContext);
        
        if (TextUtils.isEmpty(productId)) {
            productId = prefs.getString("inapp_product_id", null);
            if (TextUtils.isEmpty(productId)) {
                return;
            }
        }
        
        // commit() writes synchronously, so getProductId sees this id straight away in every later
        // query.
        prefs.edit().putString("inapp_product_id", productId).commit();
        
        prefs.registerOnSharedPreferenceChangeListener(adFreeListener = new android.content.SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                // Fires only when the ad-free key ends up true; a change to false posts nothing.
                if ("inapp_is_ad_free".equals(key) && sharedPreferences.getBoolean(key, false)) {
                    EventBus.getDefault().post(new BooleanValue(true));
                }
            }
        });
        
        // purchasesListener receives the results of every billing flow this client launches.
        this.billingClient = BillingClient.newBuilder(appContext)
                .enablePendingPurchases()
                .setListener(purchasesListener)
                .build();
    }
    
    public static InAppBillingManager getInstance(Context context, String productId) {
        if (instance == null) {
            instance = new InAppBillingManager(context, productId);
        }
        return instance;
    }
    
    public static InAppBillingManager getInstance(Context context) {
        return getInstance(context, null);
    }
    
    /**
     * Creates the singleton if needed and starts connecting; the setup result arrives later in
     * setupListener.
     */
    public static void initialize(Context context, String productId) {
        getInstance(context, productId).startConnection();
    }
    
    /**
     * Exact string match against every SKU in the purchase; a null purchase or an empty SKU list
     * never matches.
     */
    private boolean containsProductId(Purchase purchase, String productId) {
        if (purchase == null) return false;
        ArrayList skus = purchase.getSkus();
        if (skus.isEmpty()) return false;
        for (Object sku : skus) {
            if (TextUtils.equals((String) sku, productId)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Acknowledges the purchase, which leaves it owned; the outcome, including the ad-free flag,
     * is set in acknowledgeListener.
     */
    private void consume(String purchaseToken) {
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build();
        billingClient.acknowledgePurchase(params, acknowledgeListener);
    }
    
    private void queryPurchases() {
        Logger.log("InAppBillingManager", "queryPurchases");
        final String productId = getProductId(prefs);
        if (TextUtils.isEmpty(productId)) return;
        // Needs a finished connection; it is called from onBillingSetupFinished, after isReady has
        // become true.
        if (billingClient == null || !billingClient.isReady()) return;
        new ArrayList<>().add(getProductId(prefs));
        ProductInfo.ProductInfoBuilder builder = ProductInfo.builder()
                .setProductType(BillingClient.SkuType.INAPP);
        billingClient.queryPurchasesAsync(builder.build().getProductType(), new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult result, List purchases) {
                boolean adFree = false;
                Logger.log("InAppBillingManager", "queryPurchases: purchaseIsEmpty= " + purchases.isEmpty());
                // No purchases at all is stored as not ad-free, so the state becomes 1 instead of
                // staying -1.
                if (purchases.isEmpty()) {
                    Logger.log("InAppBillingManager", "queryPurchases: adFree= " + adFree);
                    InAppBillingManager.this.setAdFree(adFree);
                    return;
                }
                for (Object item : purchases) {
                    Purchase purchase = (Purchase) item;
                    // Purchases for other products are skipped; only the first matching purchase
                    // decides the result.
                    if (TextUtils.isEmpty(productId) || !containsProductId(purchase, productId)) {
                        continue;
                    }
                    adFree = true;
                    // Returning here leaves the flag unchanged until acknowledgeListener stores
                    // it, so an unacknowledged purchase is not reported as ad-free yet.
                    if (!purchase.isAcknowledged()) {
                        consume(purchase.getPurchaseToken());
                        return;
                    }
                    break;
                }
                Logger.log("InAppBillingManager", "queryPurchases: adFree= " + adFree);
                InAppBillingManager.this.setAdFree(adFree);
            }
        });
    }
    
    private static String getProductId(SharedPreferences prefs) {
        return prefs.getString("inapp_product_id", null);
    }
    
    private void setAdFree(boolean adFree) {
        prefs.edit().putBoolean("inapp_is_ad_free", adFree).commit();
    }
    
    private static SharedPreferences getPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
    
    /**
     * True only when the state is known to be 1; an unknown state (-1) or an ad-free state (0)
     * both give false.
     */
    public boolean canBuyAdFree(Context context) {
        return billingClient != null && isNetworkAvailable(context) && getAdFreeState() == 1;
    }
    
    private static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A connection that is still being set up also counts as available.
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }
    
    /**
     * Looks up the details for the stored product id, then starts the purchase screen; the outcome
     * comes back through purchasesListener.
     */
    void launchBillingFlow(final Activity activity) {
        if (billingClient == null) return;
        List productIds = new ArrayList();
        productIds.add(getProductId(prefs));
        SkuDetailsParams queryParams = SkuDetailsParams.newBuilder()
                .setSkusList(productIds)
                .setType(BillingClient.SkuType.INAPP)
                .build();
        billingClient.querySkuDetailsAsync(queryParams, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult result, List skuDetailsList) {
                SkuDetails skuDetails = null;
                // A null list is treated like an empty one, which ends in ITEM_UNAVAILABLE below.
                if (skuDetailsList == null) skuDetailsList = new ArrayList();
                String productId = getProductId(prefs);
                Iterator it = skuDetailsList.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    SkuDetails details = (SkuDetails) it.next();
                    // The response code isn't checked; a failed query gives no matching details
                    // and takes the else branch.
                    if (TextUtils.equals(productId, details.getSku())) {
                        skuDetails = details;
                        break;
                    }
                }
                if (skuDetails != null) {
                    BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                            .setSkuDetails(skuDetails)
                            .build();
                    billingClient.launchBillingFlow(activity, flowParams);
                } else {
                    // Posted as an IntValue, so a waiting PurchaseExecutor handles it like any
                    // final billing response.
                    EventBus.getDefault().post(new IntValue(BillingResponseCode.ITEM_UNAVAILABLE));
                }
            }
        });
    }
    
    /**
     * Returns true only if the client is ready now; when it starts a new connection it returns
     * false, and the caller waits for the setup event.
     */
    public boolean ensureConnected(boolean reconnectIfNeeded) {
        if (billingClient == null) return false;
        boolean ready = billingClient.isReady();
        if (!ready && !connecting && reconnectIfNeeded) {
            startConnection();
            return false;
        }
        return ready;
    }
    
    public void startPurchase(AppCompatActivity activity, PurchaseExecutor.PurchaseCallback callback) {
        Dispatcher.dispatch(new PurchaseExecutor(activity, callback));
    }
    
    /**
     * Any state other than 0 gives true here, including the unknown state -1.
     */
    public boolean isAdFree() {
        return getAdFreeState() != 0;
    }
    
    // 0 = ad free, 1 = not ad free, -1 = not yet known
    public int getAdFreeState() {
        // Example: before any purchase query has stored the key, this returns -1; after
        // setAdFree(false) it returns 1.
        if (prefs.contains("inapp_is_ad_free")) {
            return prefs.getBoolean("inapp_is_ad_free", false) ? 0 : 1;
        }
        return -1;
    }
    
    /**
     * No-op while a connection is pending or already ready, so repeated calls start at most one
     * connection.
     */
    public void startConnection() {
        if (billingClient == null) return;
        if (connecting || billingClient.isReady()) return;
        connecting = true;
        billingClient.startConnection(setupListener);
    }
    
    /**
     * Every setup result is broadcast: SERVICE_DISCONNECTED as EmptyHolder, any other code (errors
     * included) as IntHolder followed by a purchase query.
     */
    private final BillingClientStateListener setupListener = new BillingClientStateListener() {
        @Override
        public void onBillingSetupFinished(BillingResult result) {
            int code = result.getResponseCode();
            Logger.log("InAppBillingManager", "onBillingSetupFinished: " + code);
            connecting = false;
            if (code == BillingResponseCode.SERVICE_DISCONNECTED) {
                EventBus.getDefault().post(new EmptyHolder());
            } else {
                EventBus.getDefault().post(new IntHolder(code));
                // queryPurchases returns at once if the client isn't ready, as happens after a
                // failed setup.
                queryPurchases();
            }
        }
        
        @Override
        public void onBillingServiceDisconnected() {
            connecting = false;
            EventBus.getDefault().post(new EmptyHolder());
        }
    };
    
    /**
     * Both OK and ITEM_ALREADY_OWNED count as ad-free; any other code clears the flag. The flag is
     * committed before the IntValue is posted, so subscribers read the new state.
     */
    private final AcknowledgePurchaseResponseListener acknowledgeListener = new AcknowledgePurchaseResponseListener() {
        @Override
        public void onAcknowledgePurchaseResponse(BillingResult result) {
            int responseCode = result.getResponseCode();
            Logger.log("InAppBillingManager", "onAcknowledgePurchaseResponse: " + responseCode);
            boolean free = responseCode == BillingResponseCode.OK || responseCode == BillingResponseCode.ITEM_ALREADY_OWNED;
            setAdFree(free);
            EventBus.getDefault().post(new IntValue(responseCode));
        }
    };
    
    /**
     * Receives the results of flows started by launchBillingFlow.
     */
    private final PurchasesUpdatedListener purchasesListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult result, List purchases) {
            // Returns without posting any event, so a subscriber waiting for an IntValue gets none
            // from this call.
            if (purchases == null) return;
            int code = result.getResponseCode();
            Logger.log("InAppBillingManager", "onPurchasesUpdated: " + code);
            String productId = getProductId(prefs);
            Purchase target = null;
            Iterator it = purchases.iterator();
            while (it.hasNext()) {
                Purchase purchase = (Purchase) it.next();
                if (!TextUtils.isEmpty(productId) && containsProductId(purchase, productId)) {
                    target = purchase;
                    break;
                }
            }
            // A result with no purchase for the stored product id also posts nothing.
            if (target == null) return;
            
            if (code == BillingResponseCode.OK || code == BillingResponseCode.ITEM_ALREADY_OWNED) {
                // An unacknowledged purchase is handed to consume(), and acknowledgeListener then
                // posts the IntValue instead of this method.
                if (!target.isAcknowledged()) {
                    consume(target.getPurchaseToken());
                    return;
                }
                setAdFree(true);
            } else if (code == BillingResponseCode.USER_CANCELED) {
                setAdFree(false);
            }
            EventBus.getDefault().post(new IntValue(code));
        }
    };
    
    /**
     * The isRegistered guard makes a repeated call harmless; EventBus throws if the same
     * subscriber is registered twice.
     */
    public static void register(Object obj) {
        if (!EventBus.getDefault().isRegistered(obj)) {
            EventBus.getDefault().register(obj);
        }
    }
    
    public static void unregister(Object obj) {
        if (EventBus.getDefault().isRegistered(obj)) {
            EventBus.getDefault().unregister(obj);
        }
    }
}
