/*
 * Shows a saved image, whose location arrives as a string extra under Global.SAVE_IMAGE, and
 * offers buttons to share it. onCreate first sets up the banner ad area and then binds the views,
 * parses the extra into fileUri and registers click handlers. Each share button passes through
 * FullScreenAdManager and then starts an ACTION_SEND intent carrying fileUri. The intent goes to
 * one fixed app package, or through the system chooser for the "more" button. Home also waits for
 * the ad check, then opens MainActivity and finishes.
 */
package com.dorrelin.imageeditor.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dorrelin.imageeditor.Globals.Global;
import com.dorrelin.imageeditor.R;
import com.dorrelin.imageeditor.support.Constants;
import com.dorrelin.imageeditor.support.FullScreenAdManager;
import com.dorrelin.imageeditor.support.SupportedClass;
import com.dorrelin.imageeditor.support.UserHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class ShareActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView iv_back, iv_home, iv_whatsapp, iv_instagram, iv_more, iv_facebook, iv_twitter, iv_shareImage;
    /**
     * Set once in setUp and read by every share action, so all buttons share the same image.
     */
    private String image_path;
    private Uri fileUri;
    private ProgressDialog rl_loader;
    LinearLayout ll_ad;
    public AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        rl_loader = new ProgressDialog(this);
        rl_loader.setCancelable(false);
        rl_loader.setMessage("Loading...");
        // Runs before init, so it must not depend on fields that init assigns; it finds its
        // container view by id itself.
        loadBannerAds(mAdView);
        init();

    }

    private void init() {

        ll_ad = findViewById(R.id.ll_ad);
        iv_back = findViewById(R.id.iv_back);
        iv_home = findViewById(R.id.iv_home);

        iv_shareImage = findViewById(R.id.iv_shareImage);
        iv_whatsapp = findViewById(R.id.iv_whatsapp);
        iv_instagram = findViewById(R.id.iv_instagram);
        iv_more = findViewById(R.id.iv_more);
        iv_facebook = findViewById(R.id.iv_facebook);
        iv_twitter = findViewById(R.id.iv_twitter);

        setUp();
    }


    private void setUp() {
        // The extra must be present: the string is parsed as it stands, and the resulting URI is
        // used both for the preview and as the stream in every share intent.
        image_path = getIntent().getStringExtra(Global.SAVE_IMAGE);

        fileUri = Uri.parse(image_path);

        iv_shareImage.setImageURI(fileUri);
        Log.e("TAG", "setUp: " + fileUri);

        iv_back.setOnClickListener(this);
        iv_home.setOnClickListener(this);
        iv_whatsapp.setOnClickListener(this);
        iv_instagram.setOnClickListener(this);
        iv_more.setOnClickListener(this);
        iv_facebook.setOnClickListener(this);
        iv_twitter.setOnClickListener(this);

    }
    /**
     * A banner is built only when the stored ad type equals Constants.KEY_ZERO and SupportedClass
     * reports a connection; in every other case linAdView is hidden. UserHelper supplies the unit
     * id that SplashActivity saved from the server response.
     */
    public void loadBannerAds(AdView mAdView){
        if (UserHelper.getAdType().equalsIgnoreCase(Constants.KEY_ZERO)) {
            if (SupportedClass.checkConnection(ShareActivity.this)) {
                AdView adView = new AdView(ShareActivity.this);
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(UserHelper.getBanner());
                // The request registers the device id from the my_device_test_ad string resource
                // as a test device, so that device receives test ads.
                AdRequest adRequest = new AdRequest.Builder().addTestDevice(getString(R.string.my_device_test_ad)).build();
                adView.loadAd(adRequest);
                adView.setAdListener(new AdListener() {
                    public void onAdClosed() {
                    }

                    public void onAdFailedToLoad(int i) {
                    }

                    public void onAdLeftApplication() {
                    }

                    public void onAdLoaded() {
                        Log.e("ADSTAG", "Banner onAdLoaded()");
                    }

                    public void onAdOpened() {
                    }
                });
                ((LinearLayout) findViewById(R.id.linAdView)).addView(adView);
                findViewById(R.id.linAdView).setVisibility(View.VISIBLE);
            } else
                findViewById(R.id.linAdView).setVisibility(View.GONE);
        } else {
            findViewById(R.id.linAdView).setVisibility(View.GONE);
        }
    }
    @Override
    public void onClick(View v) {


        // Built on every click, including back and home, because the single-app share cases all
        // reuse it. It is final so the anonymous callbacks below can capture it.
        final Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("image/*");
        // The text extra puts Global.Edit_Folder_name ahead of a store link built from this app's
        // package name.
        sendIntent.putExtra(Intent.EXTRA_TEXT, Global.Edit_Folder_name + " Create By : https://play.google.com/store/apps/details?id=" + getPackageName());
        sendIntent.putExtra(Intent.EXTRA_STREAM, fileUri);

        Log.e("TAG", "onClick: "+image_path );

        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_home:
                // Navigation to MainActivity waits for returnAction, and finish drops this screen
                // from the back stack.
                FullScreenAdManager.fullScreenAdChecks(FullScreenAdManager.PREF_ON_MY_HOME_CLICKS, FullScreenAdManager.ATTR_ON_MY_HOME_CLICKS, new FullScreenAdManager.GetBackPointer() {
                    @Override
                    public void returnAction() {
                        startActivity(new Intent(ShareActivity.this, MainActivity.class));
                        finish();
                    }
                });

                break;
            case R.id.iv_whatsapp:
                FullScreenAdManager.fullScreenAdChecks(FullScreenAdManager.PREF_ON_SHARE_CLICKS, FullScreenAdManager.ATTR_ON_SHARE_CLICKS, new FullScreenAdManager.GetBackPointer() {
                    @Override
                    public void returnAction() {
                        // setPackage limits the intent to one app; if that app is missing,
                        // startActivity throws ActivityNotFoundException, which the catch turns
                        // into a long toast.
                        try {
                            sendIntent.setPackage("com.whatsapp");
                            startActivity(sendIntent);
                        } catch (Exception e) {
                            Toast.makeText(ShareActivity.this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                        }

                    }
                });
                break;
            case R.id.iv_instagram:
                FullScreenAdManager.fullScreenAdChecks(FullScreenAdManager.PREF_ON_SHARE_CLICKS, FullScreenAdManager.ATTR_ON_SHARE_CLICKS, new FullScreenAdManager.GetBackPointer() {
                    @Override
                    public void returnAction() {
                        try {
                            sendIntent.setPackage("com.instagram.android");
                            startActivity(sendIntent);

                        } catch (Exception e) {
                            Toast.makeText(ShareActivity.this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();

                        }

                    }
                });
                break;
            case R.id.iv_more:
                FullScreenAdManager.fullScreenAdChecks(FullScreenAdManager.PREF_ON_SHARE_CLICKS, FullScreenAdManager.ATTR_ON_SHARE_CLICKS, new FullScreenAdManager.GetBackPointer() {
                    @Override
                    public void returnAction() {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/*");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, " Create By : " + getString(R.string.app_name));
                        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                        startActivity(Intent.createChooser(shareIntent, "Share Image using"));
                        Log.e("TAG", "onClick: "+image_path );
                    }
                });

                break;
            case R.id.iv_facebook:
                FullScreenAdManager.fullScreenAdChecks(FullScreenAdManager.PREF_ON_SHARE_CLICKS, FullScreenAdManager.ATTR_ON_SHARE_CLICKS, new FullScreenAdManager.GetBackPointer() {
                    @Override
                    public void returnAction() {
                        try {
                            sendIntent.setPackage("com.facebook.katana");
                            startActivity(sendIntent);
                        } catch (Exception e) {

                            Toast.makeText(ShareActivity.this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                        }
                    }
                });
                break;
            case R.id.iv_twitter:
                FullScreenAdManager.fullScreenAdChecks(FullScreenAdManager.PREF_ON_SHARE_CLICKS, FullScreenAdManager.ATTR_ON_SHARE_CLICKS, new FullScreenAdManager.GetBackPointer() {
                    @Override
                    public void returnAction() {
                        try {
                            sendIntent.setPackage("com.twitter.android");
                            startActivity(sendIntent);
                        } catch (Exception e) {
                            Toast.makeText(ShareActivity.this, "Twitter doesn't installed", Toast.LENGTH_LONG).show();
                        }

                    }
                });

                break;
        }

    }
}
