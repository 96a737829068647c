package com.galvolix.appspromoad;

import com.google.gson.Gson;

abstract class PromoAdJson {

    /**
     * Builds a PromoAd for a video ad (type 1) and an ImagePromoAd, with its size, for any other.
     */
    public static PromoAd fromJson(String json) {
        Gson gson = new Gson();
        PromoAd promoAd = gson.fromJson(json, PromoAd.class);
        return promoAd != null && promoAd.getType() != 1 ? gson.fromJson(json, ImagePromoAd.class) : promoAd;
    }

    public static String toJson(PromoAd promoAd) {
        Gson gson = new Gson();
        return gson.toJson(promoAd);
    }
}
