/*
 * Home screen that shows the entry button for the crop flow, the banner ad, an ad-free purchase
 * view and, on exit, a promo dialog. onCreate starts an asynchronous consent check whose callbacks
 * chain into showConsentForm, with numbered log lines marking each step. The promo dialog is
 * created either in onCreate, when an ad is ready, or later in onAdReady through the registered
 * listener, and it is then kept in promoDialog for reuse. Dismissing the promo finishes the
 * activity, so the back key and the exit dialog both end the activity through it when one exists.
 * Billing events reach onEvent and update the banner and the purchase view.
 */
package com.galvolix.videocrop.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.common.BrowserLauncher;
import app.holder.BooleanValue;
import app.log.LogUtils;
import app.media3.SingleClickListener;
import app.toolbar.ToolbarActivity;
import app.util2.AdUtils;

import billing.InAppBillingManager;
import billing.PurchaseExecutor;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvolix.appspromoad.AppPromoAdDialog;
import com.galvolix.appspromoad.AppPromoAdManager;
import com.galvolix.appspromoad.PromoAd;
import com.galvolix.inappbillingadfree.RemoveAdView;
import com.galvolix.videocrop.R;
import com.google.android.gms.ads.AdView;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends ToolbarActivity implements AppPromoAdManager.AdLoadListener
{

    @BindView(R.id.adView)
    AdView adView;
    @BindView(R.id.rv_remove_ad)
    RemoveAdView removeAdView;
    /**
     * Assigned in onCreate before requestConsentInfoUpdate, so every consent callback can read the
     * current status from it.
     */
    private ConsentInformation consentInformation;
    private ConsentForm consentForm;

    /**
     * Dismissing the promo ends the activity, so the promo is the last thing shown on exit.
     */
    private final AppPromoAdDialog.DismissListener promoDismissListener = new AppPromoAdDialog.DismissListener()
    {
        @Override
        public void onDismiss()
        {
            finish();
        }
    };
    /**
     * Once created it is reused: later exits show the same instance instead of building a new one.
     */
    private AppPromoAdDialog promoDialog;

    /**
     * Makes the view visible before loading, so the request's ad appears in a shown view.
     */
    private void showBanner()
    {
        adView.setVisibility(View.VISIBLE);
        adView.loadAd(AdUtils.buildAdRequest());
    }

    /**
     * Example: status REQUIRED shows the form, and the user dismisses it, so the form is loaded
     * again. If the status is now OBTAINED, the reload logs 9 and the chain stops.
     */
    private void showConsentForm()
    {
        UserMessagingPlatform.loadConsentForm(this, new UserMessagingPlatform.OnConsentFormLoadSuccessListener()
                {
                    @Override
                    public void onConsentFormLoadSuccess(ConsentForm form)
                    {
                        LogUtils.log("UserMessagingPlatform", "5");
                        consentForm = form;
                        // The form is shown only while consent is required. Any other status is
                        // just logged.
                        if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED)
                        {
                            LogUtils.log("UserMessagingPlatform", "6");
                            form.show(
                                    MainActivity.this,
                                    new ConsentForm.OnConsentFormDismissedListener()
                                    {
                                        @Override
                                        public void onConsentFormDismissed(FormError formError)
                                        {
                                            if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED)
                                            {
                                                LogUtils.log("UserMessagingPlatform", "7");
                                            }
                                            else
                                            {
                                                LogUtils.log("UserMessagingPlatform", "8");
                                            }
                                            // Each dismissal requests the form again, so it keeps
                                            // reappearing while consent stays required.
                                            showConsentForm();
                                        }
                                    }
                            );
                        }
                        else
                        {
                            LogUtils.log("UserMessagingPlatform", "9");
                        }
                    }
                },

                new UserMessagingPlatform.OnConsentFormLoadFailureListener()
                {
                    @Override
                    public void onConsentFormLoadFailure(FormError formError)
                    {
                        LogUtils.log("UserMessagingPlatform", "10: " + formError.getMessage());
                    }
                });
    }

    /**
     * Any purchase result refreshes the remove-ad view from the billing state. Errors leave it as
     * it is.
     */
    private void launchPurchase()
    {

        InAppBillingManager.getInstance(this).startPurchase(this, new PurchaseExecutor.PurchaseCallback()
        {
            @Override
            public void onResult(int value)
            {
                updateRemoveAdView();
            }

            @Override
            public void onError(Exception error)
            {
            }
        });
    }

    /**
     * "Yes" shows the cached promo, builds one if an ad is ready, or finishes when there is none.
     * "Cancel" only closes the dialog.
     */
    private void showExitDialog()
    {
        Dialog dialog = new AlertDialog.Builder(this)
                .setMessage(R.string.message_exit).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        if (promoDialog != null)
                        {
                            promoDialog.show();
                        }
                        else
                        {
                            if (AppPromoAdManager.getInstance(MainActivity.this).hasAd())
                            {
                                promoDialog = AppPromoAdDialog.create(MainActivity.this, MainActivity.this, promoDismissListener);
                                if (promoDialog != null)
                                {
                                    promoDialog.show();
                                }
                                else
                                {
                                    finish();
                                }
                            }
                            else
                            {
                                finish();
                            }

                        }
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                    }
                })
                .setCancelable(true).create();
        // Skips showing a dialog on an activity that is already finishing.
        if (!isFinishing())
        {
            dialog.show();
        }
    }

    /**
     * The purchase entry is shown only while the billing manager reports that ad-free can still be
     * bought.
     */
    private void updateRemoveAdView()
    {
        if (InAppBillingManager.getInstance(this).canBuyAdFree(this))
        {
            removeAdView.showAnimated();
        }
        else
        {
            removeAdView.hideAnimated();
        }
    }

    /**
     * Nothing to do: without an ad, exits fall back to the exit dialog or finishing.
     */
    @Override
    public void onAdUnavailable()
    {
    }

    /**
     * The order is the cached promo first, then a promo built from a ready ad, then the exit
     * confirmation.
     */
    @Override
    public void onBackPressed()
    {
        if (promoDialog != null)
        {
            promoDialog.show();
        }
        else
        {
            if (AppPromoAdManager.getInstance(MainActivity.this).hasAd())
            {
                promoDialog = AppPromoAdDialog.create(this, this, promoDismissListener);

                if (promoDialog != null)
                {
                    promoDialog.show();
                }
            }
            else
            {
                showExitDialog();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(ContextCompat.getColor(MainActivity.this, R.color.colorPrimary));

        setContentView(R.layout.content_main);
        // Pads the root by the system bar insets, and returns the insets so that child views still
        // receive them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.layout_root), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        // Must follow setContentView so the annotated views exist, since adView and removeAdView
        // are used below.
        ButterKnife.bind(this);
        // Debug settings force the EEA geography for the listed test device, so the consent form
        // can be tried there. Other devices use their real location.
        final ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .setConsentDebugSettings(new ConsentDebugSettings.Builder(this)
                        .addTestDeviceHashedId("63E9E53A24F8C32EB199FABAC526C305")
                        .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA).build())
                .build();
        consentInformation = UserMessagingPlatform.getConsentInformation(this);

        // Both listeners run later, after the update request returns. Only the success path can
        // lead on to loading the form.
        consentInformation.requestConsentInfoUpdate(
                this,
                params,

                new ConsentInformation.OnConsentInfoUpdateSuccessListener()
                {
                    @Override
                    public void onConsentInfoUpdateSuccess()
                    {
                        LogUtils.log("UserMessagingPlatform", "1");

                        if (consentInformation.isConsentFormAvailable())
                        {
                            LogUtils.log("UserMessagingPlatform", "2");
                            showConsentForm();
                        }
                        else
                        {
                            LogUtils.log("UserMessagingPlatform", "3");
                        }
                    }
                },

                new ConsentInformation.OnConsentInfoUpdateFailureListener()
                {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError formError)
                    {
                        LogUtils.log("UserMessagingPlatform", "4: " + formError.getMessage());
                    }
                });

        findViewById(R.id.bt_select).setOnClickListener(new SingleClickListener()
        {
            @Override
            public void onSingleClick(View v)
            {
                startActivity(new Intent(MainActivity.this, TrimCropMediatorActivity.class));
            }
        });
        // Registration is paired with unregister in onDestroy.
        InAppBillingManager.register(this);
        updateRemoveAdView();
        if (InAppBillingManager.getInstance(this).isAdFree())
        {
            showBanner();
        }
        else
        {
            adView.setVisibility(View.INVISIBLE);
        }
        removeAdView.setOnClickListener(new SingleClickListener()
        {
            @Override
            public void onSingleClick(View v)
            {
                launchPurchase();
            }
        });
        // If no ad is ready yet, the listener waits for onAdReady to build the dialog. It is
        // removed again in onDestroy.
        if (AppPromoAdManager.getInstance(this).hasAd())
        {
            promoDialog = AppPromoAdDialog.create(this, this, promoDismissListener);
        }
        else
        {
            AppPromoAdManager.getInstance(this).addListener(this);
        }
    }

    /**
     * Releases the ad view and drops both registrations, so no callbacks reach a destroyed
     * activity.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        adView.destroy();
        InAppBillingManager.unregister(this);
        AppPromoAdManager.getInstance(this).removeListener(this);
    }

    /**
     * Runs on the main thread because it changes view visibility. After either branch the purchase
     * view is refreshed as well.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BooleanValue value)
    {
        if (value.getValue())
        {
            adView.setVisibility(View.INVISIBLE);
        }
        else
        {
            showBanner();
        }
        updateRemoveAdView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == R.id.action_privacy_policy)
        {
            BrowserLauncher.openUrl(this, "http://www.maker.example/privacy-policy");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean createOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * An ad can arrive after the activity has started finishing. The guard avoids building a
     * dialog for it, and otherwise any earlier promoDialog is replaced.
     */
    @Override
    public void onAdReady(PromoAd ad)
    {
        if (!isFinishing() && !isDestroyed())
        {
            promoDialog = AppPromoAdDialog.create(this, this, promoDismissListener);
        }
    }
}
