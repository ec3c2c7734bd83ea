/*
 * Loads and shows one shared interstitial ad, rationed by per-action click counters kept in
 * SharedPreferencesHelper. loadFullScreenAd(Context) must run first: it creates the ad once, with
 * the unit id stored by UserHelper.setInterstitial, and only when a network is active.
 * fullScreenAdChecks then counts the click and either shows the loaded ad or goes straight on. In
 * every branch the caller's GetBackPointer runs exactly once, after the ad closes if one was
 * shown.
 */
package com.dorrelin.imageeditor.support;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class FullScreenAdManager
{
    public static final String PREF_ON_EDITING_CLICKS = "PREF_ON_EDITING_CLICKS";
    public static final String PREF_ON_SHARE_CLICKS = "PREF_ON_SHARE_CLICKS";
    public static final String PREF_ON_SAVE_CLICKS = "PREF_ON_SAVE_CLICKS";
    public static final String PREF_ON_MY_CREATION_CLICKS = "PREF_ON_MY_CREATION_CLICKS";
    public static final String PREF_ON_MY_HOME_CLICKS = "PREF_ON_MY_HOME_CLICKS";


    public static final int ATTR_EDIT_CLICKS = 2;
    public static final int ATTR_ON_SHARE_CLICKS = 1;
    public static final int ATTR_ON_SAVE_CLICKS = 1;
    public static final int ATTR_ON_MY_CREATION_CLICKS = 1;
    public static final int ATTR_ON_MY_HOME_CLICKS =1;

    /**
     * The ad object is built only on the first call that has a connection; later calls reuse it
     * and only request a fresh load.
     */
    public static void loadFullScreenAd(Context context)
    {
        if(SupportedClass.checkConnection(context))
        {
            if (interstitialAd==null)
            {
                interstitialAd = new InterstitialAd(context);
                interstitialAd.setAdUnitId(UserHelper.getInterstitial());
            }

            loadFullScreenAd();

        }
    }

    public static void loadFullScreenAd()
    {
        // Does nothing if no ad object exists yet or if an ad is already loaded, so repeated calls
        // do not stack requests.
        if (interstitialAd != null && !interstitialAd.isLoaded())
        {
            final AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);

        }
    }

    public static InterstitialAd interstitialAd;


    /**
     * The stored count is read before it is incremented, so with max 2 the clicks counted 0, 2, 4
     * qualify. The first click therefore shows an ad if one is loaded. max must not be zero,
     * because % by zero throws ArithmeticException.
     */
    public static void fullScreenAdChecks(String fullscreenClick,int max, GetBackPointer getBackPointer)
    {
        int interstitialCount = SharedPreferencesHelper.getInstance().getInt(fullscreenClick,0);
        SharedPreferencesHelper.getInstance().setInt(fullscreenClick, interstitialCount + 1);

        if (interstitialCount % max== 0 && interstitialAd != null &&interstitialAd.isLoaded())
        {
            // An ad is shown only when the stored ad type is "0"; any other value, including the
            // empty default, skips it.
            if(UserHelper.getAdType().equalsIgnoreCase(Constants.KEY_ZERO))
            {
                interstitialAd.show();
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        // Starts loading the next ad before handing control back, so a later check
                        // can find one ready.
                        FullScreenAdManager.loadFullScreenAd();
                        getBackPointer.returnAction();
                        super.onAdClosed();
                    }
                });
            }
            else {
                getBackPointer.returnAction();
            }

        } else {
            getBackPointer.returnAction();
        }
    }

    /**
     * Callback for the action that the ad check stands in front of.
     */
    public interface GetBackPointer
    {
        void returnAction();
    }

}
