/*
 * Startup screen that branches on connectivity. When online, it spins the icon and fetches the
 * Firebase instance token, registering that token with the server when none is stored yet. It also
 * asks the server for version and ad settings, saving them to UserHelper for later screens, then
 * either shows an interstitial or opens MainActivity. When offline, it opens MainActivity after a
 * fixed delay. Every path out of the online branch ends in gotoMainScreen, reached directly or
 * from the interstitial's close or load-failure callbacks.
 */
package com.dorrelin.imageeditor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import com.dorrelin.imageeditor.R;
import com.dorrelin.imageeditor.model.AdsModel;
import com.dorrelin.imageeditor.network.ResponseParser;
import com.dorrelin.imageeditor.network.ServerManager;
import com.dorrelin.imageeditor.support.Constants;
import com.dorrelin.imageeditor.support.UserHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity {

    /**
     * Delay in milliseconds, used only by StartSplash on the offline path.
     */
    private static final int SPLASH_TIME_OUT = 3000;
    private ImageView imageView;

    /**
     * Kept as a field so the listener's onAdLoaded can call show on the same instance that was
     * loaded.
     */
    private InterstitialAd interstitialAdSplash;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        imageView = findViewById(R.id.imageView);

        // When online, leaving this screen depends only on checkVersion's callbacks. When offline,
        // MainActivity opens after SPLASH_TIME_OUT.
        if (ServerManager.isInternetConnected(SplashActivity.this)) {

            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnSuccessListener(SplashActivity.this, new OnSuccessListener<InstanceIdResult>() {
                        @Override
                        public void onSuccess(InstanceIdResult instanceIdResult) {
                            String token = instanceIdResult.getToken();
                            // The token is sent only when none is stored yet, the new one is
                            // non-empty, and registration has not succeeded. It is stored once
                            // the server accepts it, so a failed send is tried again next start.
                            if (UserHelper.getToken().equalsIgnoreCase("") && !token.isEmpty() && !UserHelper.getRegistration()) {
                                Log.e("tokenFirst", token);
                                sendToken(SplashActivity.this, Constants.APP_ID, token);
                            }

                        }
                    });
            loading();
            // The request code passed on is Constants.APP_ID; the token fetch and the version
            // check run independently, and only the version check decides when this screen closes.
            checkVersion(SplashActivity.this, Constants.APP_ID);

        } else {
            animateAppIcon();
        }
    }

    /**
     * Only schedules StartSplash; the icon does not spin on this path, because loading is not
     * called here.
     */
    private void animateAppIcon() {
       StartSplash();
    }

    private void loading() {
        // The pivots at 0.5 of its own size make the image spin about its centre. 360 to 9000
        // degrees is 24 turns over 10 s, repeated forever.
        RotateAnimation rotateAnimation = new RotateAnimation(360F, 9000, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        rotateAnimation.setDuration(10000L);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        imageView.startAnimation(rotateAnimation);
    }

    /**
     * Call Main Activity after Three second
     */
    private void StartSplash() {
        // The Handler is created on the main thread, so run executes there after the delay and
        // starts MainActivity.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                Intent iApp = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(iApp);
                finish();
            }
        }, SPLASH_TIME_OUT);
    }

    /**
     * A response with status true stores the token and marks registration done; status false, or a
     * body without a readable boolean status, records registration as not done. A network failure
     * only shows a toast and leaves both stored values unchanged.
     */
    public void sendToken(final Activity activity, int requestCode, final String token) {
        ServerManager.getToken(R.string.internet_connection_error_text, activity, requestCode, token, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonResponse) {
                super.onSuccess(statusCode, headers, jsonResponse);
                System.out.println("jsonresponseAuth::" + jsonResponse);
                try {
                    boolean isRegistered = jsonResponse.getBoolean(Constants.KEY_STATUS);
                    if (!isRegistered) {
                        UserHelper.setRegistration(false);
                    } else {
                        UserHelper.setToken(token);
                        UserHelper.setRegistration(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    UserHelper.setRegistration(false);
                }

            }


            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // String concatenation makes a null error body show as the text "null".
                Toast.makeText(activity, "" + errorResponse, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Every callback path ends in either gotoMainScreen or loadGoogleInterstitial, so this screen
     * always closes once the request completes.
     */
    public void checkVersion(final Activity activity, int requestCode) {
        ServerManager.getVersion(R.string.internet_connection_error_text, activity, requestCode, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonResponse) {
                super.onSuccess(statusCode, headers, jsonResponse);
                System.out.println("jsonresponseAuth::" + jsonResponse);
                AdsModel adsModel = ResponseParser.parseAdsResponse(jsonResponse);
                // The ad settings are saved to UserHelper here, before any screen reads them. If
                // status is false, nothing is saved and MainActivity opens at once.
                if (adsModel.getStatus()) {
                    UserHelper.setBanner(adsModel.getBanner());
                    UserHelper.setInterstitial(adsModel.getInterstitial());
                    UserHelper.setVersion(adsModel.getVersion());
                    UserHelper.setAdType(adsModel.getAdType());
                    UserHelper.setForceUpdate(adsModel.getForceUpdate());
                    UserHelper.setIsHomeAds(adsModel.getIsHomeAd());
                    try {
                        // Read separately because the parsed model does not carry it; if the key
                        // is missing the exception is caught, and the settings already saved above
                        // stay in place.
                        UserHelper.setNativeId(jsonResponse.getString(Constants.NATIVE_ID));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    // The home-ad flag saved just above decides between showing an interstitial
                    // first and going straight to MainActivity.
                    if (UserHelper.getIsHomeAds().equalsIgnoreCase(Constants.KEY_ONE)) {
                        loadGoogleInterstitial();
                    } else {
                        gotoMainScreen();
                    }


                } else {
                    gotoMainScreen();
                }

            }


            // JsonHttpResponseHandler calls this overload when the error body parses as a JSON
            // object.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);

                Toast.makeText(activity, "" + errorResponse, Toast.LENGTH_SHORT).show();
                gotoMainScreen();
            }

            // This overload handles error bodies that are not a JSON object; without it such
            // failures would leave the splash screen open.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                gotoMainScreen();
            }
        });
    }


    /**
     * The listener is attached after loadAd, and onAdLoaded shows the ad as soon as it arrives.
     * Closing the ad or failing to load it both lead to gotoMainScreen.
     */
    public void loadGoogleInterstitial() {

        interstitialAdSplash = new InterstitialAd(SplashActivity.this);
        interstitialAdSplash.setAdUnitId(UserHelper.getInterstitial());
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAdSplash.loadAd(adRequest);
        interstitialAdSplash.setAdListener(new AdListener() {
            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
                gotoMainScreen();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                Log.e("TAG", "onAdFailedToLoad: " + i);
                gotoMainScreen();
            }

            // Shows the ad immediately, so the user sees it over the still-running splash screen.
            public void onAdLoaded() {


                interstitialAdSplash.show();


            }

            public void onAdOpened() {
            }
        });

    }

    /**
     * Starts MainActivity and finishes this screen; the loading call that follows restarts the
     * icon spin on the finishing screen.
     */
    public void gotoMainScreen() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
        loading();
    }
}
