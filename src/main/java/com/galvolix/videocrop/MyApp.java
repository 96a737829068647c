/*
 * Runs once at process start: it sets up billing with the app suffix, then configuration, then
 * resources, in that order. The static ad-unit ids and key are read from ConfigHelper when the
 * class loads.
 */
package com.galvolix.videocrop;

import app.base.BaseApplication;
import app.common.ConfigHelper;
import app.resources.ResourcesHelper;

import billing.InAppBillingManager;

public class MyApp extends BaseApplication {

    public static final String interstitialAdUnitId = ConfigHelper.getInterstitialAdUnitId();
    public static final String bannerAdUnitId = ConfigHelper.getBannerAdUnitId();
    public static final String thirdKey = ConfigHelper.getThirdKey();

    /**
     * substring(12) drops the 12-character "com.example." prefix, leaving "videocrop".
     */
    public final static String appSuffix = "com.example.videocrop".substring(12).toLowerCase();

    @Override
    public void onCreate() {
        super.onCreate();
        InAppBillingManager.initialize(this, appSuffix);

        ConfigHelper.configure(this);
        ResourcesHelper.init(this);
    }
}
