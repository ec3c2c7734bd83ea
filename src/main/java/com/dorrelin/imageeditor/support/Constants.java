/*
 * Shared string keys and fixed numbers for the app's preferences and ad settings, most of them
 * read and written through UserHelper. The numbered values are given without meaning here.
 */
package com.dorrelin.imageeditor.support;

public class Constants {

    //Key values for APP
    public static final String KEY_ONE = "1";
    public static final String KEY_ZERO = "0";

    public static final String TOKEN = "token";
    public static final String REGISTRATION = "Registration";

    public static final String API_VERSION = "app_version";
    public static final String API_TOKEN = "token";
    public static final String API_ADV = "exit_screen";

    public static final int APP_SCREEN_ID = 2;
    public static final int APP_ID = 11;
    /**
     * IS_HOME_AD and KEY_HOME_AD hold the same string, so either name reaches one stored
     * preference; TOKEN and API_TOKEN likewise share one value.
     */
    public static final String IS_HOME_AD = "is_home_ad";
    public static final String APP_CLICK_TAB = "clickTab";
    public static final String APP_CLICK_WA = "waClick";

    public static final String KEY_FORCE_UPDATE = "force_update";
    public static final String KEY_STATUS = "status";
    public static final String KEY_VERSION = "version";

    public static final String YOUMAYLIKES = "youmaylikes";

    public static final String KEY_AD_TYPE = "ad_type";
    public static final String KEY_BANNER = "banner";
    public static final String KEY_INTERSTITIAL = "interstitial";
    public static final String NATIVE_ID = "native";
    public static final String KEY_HOME_AD = "is_home_ad";
}
