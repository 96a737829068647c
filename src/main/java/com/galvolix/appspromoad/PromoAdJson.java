package com.galvolix.appspromoad;

import com.google.gson.Gson;

abstract class PromoAdJson {

    /**
     * Always builds a plain PromoAd, never an ImagePromoAd.
     */
    public static PromoAd fromJson(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, PromoAd.class);
    }

    public static String toJson(PromoAd promoAd) {
        Gson gson = new Gson();
        return gson.toJson(promoAd);
    }
}
