/*
 * Typed getters and setters over SharedPreferencesHelper, one pair for each stored app setting
 * keyed by Constants. String getters return "" and getRegistration returns false when nothing is
 * stored, so callers never get null from them. Each setter commits straight away, so a value
 * written here can be read back on the next call.
 */
package com.dorrelin.imageeditor.support;

public class UserHelper {

    public static String getToken() {
        return SharedPreferencesHelper.getInstance().getString(Constants.TOKEN, "");
    }

    public static void setToken(String data) {
        SharedPreferencesHelper.getInstance().setString(Constants.TOKEN, data);
    }

    public static boolean getRegistration() {
        return SharedPreferencesHelper.getInstance().getBoolean(Constants.REGISTRATION, false);
    }

    public static void setRegistration(boolean data) {
        SharedPreferencesHelper.getInstance().setBoolean(Constants.REGISTRATION, data);
    }

    public static String getBanner() {
        return SharedPreferencesHelper.getInstance().getString(Constants.KEY_BANNER, "");
    }

    public static void setBanner(String data) {
        SharedPreferencesHelper.getInstance().setString(Constants.KEY_BANNER, data);
    }


    /**
     * FullScreenAdManager uses this value as the interstitial ad unit id when it first creates the
     * ad.
     */
    public static String getInterstitial() {
        return SharedPreferencesHelper.getInstance().getString(Constants.KEY_INTERSTITIAL, "");
    }

    public static void setInterstitial(String data) {
        SharedPreferencesHelper.getInstance().setString(Constants.KEY_INTERSTITIAL, data);
    }


    public static String getVersion() {
        return SharedPreferencesHelper.getInstance().getString(Constants.KEY_VERSION, "");
    }

    public static void setVersion(String data) {
        SharedPreferencesHelper.getInstance().setString(Constants.KEY_VERSION, data);
    }


    /**
     * FullScreenAdManager shows an ad only when this returns "0"; the empty default suppresses
     * ads.
     */
    public static String getAdType() {
        return SharedPreferencesHelper.getInstance().getString(Constants.KEY_AD_TYPE, "");
    }

    public static void setAdType(String data) {
        SharedPreferencesHelper.getInstance().setString(Constants.KEY_AD_TYPE, data);
    }

    public static String getForceUpdate() {
        return SharedPreferencesHelper.getInstance().getString(Constants.KEY_FORCE_UPDATE, "");
    }

    public static void setForceUpdate(String data) {
        SharedPreferencesHelper.getInstance().setString(Constants.KEY_FORCE_UPDATE, data);
    }


    public static String getNativeId() {
        return SharedPreferencesHelper.getInstance().getString(Constants.NATIVE_ID, "");
    }

    public static void setNativeId(String data) {
        SharedPreferencesHelper.getInstance().setString(Constants.NATIVE_ID, data);
    }

    /**
     * Its key matches Constants.IS_HOME_AD too, so code using either constant sees this value.
     */
    public static String getIsHomeAds() {
        return SharedPreferencesHelper.getInstance().getString(Constants.KEY_HOME_AD, "");
    }

    public static void setIsHomeAds(String data) {
        SharedPreferencesHelper.getInstance().setString(Constants.KEY_HOME_AD, data);
    }



}
