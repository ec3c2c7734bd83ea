/*
 * Shows the image held in Global.Main_image with an overlay picked from one of two horizontal
 * lists of twenty drawables each, a frame list and an effect list. The two bottom tabs swap which
 * list is built and shown, and each swap replaces the shared data and horizontalAdapter fields. A
 * tap on a list item looks up that position in data and sets the overlay ImageView to its
 * drawable. Done waits for FullScreenAdManager's callback, then renders fl_image into a new
 * bitmap, writes it back to Global.Main_image and opens EditImageActivity.
 */
package com.dorrelin.imageeditor.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorrelin.imageeditor.Globals.Global;
import com.dorrelin.imageeditor.R;
import com.dorrelin.imageeditor.adapter.Data;
import com.dorrelin.imageeditor.adapter.HorizontalAdapter;
import com.dorrelin.imageeditor.support.FullScreenAdManager;
import com.dorrelin.imageeditor.view.TextViewCustom;
import com.facebook.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the item-click listener passed to every HorizontalAdapter it builds and as the click
 * listener for the back, done and tab views.
 */
public class PhotoFrameActivity extends AppCompatActivity implements HorizontalAdapter.OnItemClickListener, View.OnClickListener {

    private InterstitialAd fbFullAd;
    private com.google.android.gms.ads.InterstitialAd interstitialAd;

    private TextViewCustom tv_title, tv_frame, tv_effect;
    private ProgressDialog rl_loader;

    RecyclerView horizontal_recycler_view, rv_effect;
    HorizontalAdapter horizontalAdapter;

    private ImageView iv_mainImage, iv_back, iv_done, iv_photoFrame, iv_frame, iv_effect;

    private Bitmap finalBitmap;
    /**
     * data always holds the list built most recently, by PhotoFrame or EffectFrame, and
     * onItemClick indexes into it, so the two must stay in step with the adapter on screen.
     */
    private List<Data> data, data1;

    private FrameLayout fl_image;

    private LinearLayout ll_photoframe, ll_effect;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_frame);
        rl_loader = new ProgressDialog(this);
        rl_loader.setMessage("Loading...");
        rl_loader.setCancelable(false);
        init();

    }

    /**
     * Resets both tabs to white so that the caller can then tint just the chosen one; callers must
     * call this before tinting, or both tabs would end up marked as selected.
     */
    private void SetColor() {
        tv_frame.setTextColor(getResources().getColor(R.color.white));
        tv_effect.setTextColor(getResources().getColor(R.color.white));
        iv_frame.setColorFilter(getResources().getColor(R.color.white));
        iv_effect.setColorFilter(getResources().getColor(R.color.white));
    }

    private void init() {
        iv_done = findViewById(R.id.iv_done);
        iv_back = findViewById(R.id.iv_back);
        iv_done.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_mainImage = findViewById(R.id.iv_mainImage);

        // The image comes from the shared Global.Main_image, so the previous screen must set it
        // before starting this activity.
        iv_mainImage.setImageBitmap(Global.Main_image);

        fl_image = findViewById(R.id.fl_image);

        ll_photoframe = findViewById(R.id.ll_photoframe);
        ll_photoframe.setOnClickListener(this);
        ll_effect = findViewById(R.id.ll_effect);
        ll_effect.setOnClickListener(this);

        tv_title = findViewById(R.id.tv_title);
        horizontal_recycler_view = findViewById(R.id.horizontal_recycler_view);
        rv_effect = findViewById(R.id.rv_effect);
        iv_photoFrame = findViewById(R.id.iv_photoFrame);


        tv_frame = findViewById(R.id.tv_frame);
        tv_effect = findViewById(R.id.tv_effect);

        iv_frame = findViewById(R.id.iv_frame);
        iv_effect = findViewById(R.id.iv_effect);

        SetColor();

        // On first open the frame tab is marked selected and its list is built, matching the
        // default title and list visibility of the layout.
        tv_frame.setTextColor(getResources().getColor(R.color.select_color));
        iv_frame.setColorFilter(getResources().getColor(R.color.select_color));
        PhotoFrame();
        horizontal_recycler_view.setVisibility(View.VISIBLE);

    }

    /**
     * Builds a fresh list and adapter on every call, so tapping the frame tab again resets the
     * list to its start and points data back at the frame drawables.
     */
    private void PhotoFrame() {
        data = fill_with_data();
        horizontalAdapter = new HorizontalAdapter(data, getApplication(), this);
       LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(PhotoFrameActivity.this, LinearLayoutManager.HORIZONTAL, false);
        horizontal_recycler_view.setLayoutManager(horizontalLayoutManager);
        horizontal_recycler_view.setAdapter(horizontalAdapter);
    }


    /**
     * Binds to rv_effect rather than horizontal_recycler_view, but shares the same data and
     * horizontalAdapter fields as PhotoFrame.
     */
    private void EffectFrame() {
        data = fill_with_effect_data();
        horizontalAdapter = new HorizontalAdapter(data, getApplication(), this);
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(PhotoFrameActivity.this, LinearLayoutManager.HORIZONTAL, false);
        rv_effect.setLayoutManager(horizontalLayoutManager);
        rv_effect.setAdapter(horizontalAdapter);

    }

    /**
     * Position n in the returned list is drawable f_(n+1); for example, a tap at position 0 shows
     * f_1 and one at position 19 shows f_20. The blank labels leave no visible caption text.
     */
    public List<Data> fill_with_data() {

        List<Data> data = new ArrayList<>();

        data.add(new Data(R.drawable.f_1, " "));
        data.add(new Data(R.drawable.f_2, " "));
        data.add(new Data(R.drawable.f_3, " "));
        data.add(new Data(R.drawable.f_4, " "));
        data.add(new Data(R.drawable.f_5, " "));
        data.add(new Data(R.drawable.f_6, " "));
        data.add(new Data(R.drawable.f_7, " "));
        data.add(new Data(R.drawable.f_8, " "));
        data.add(new Data(R.drawable.f_9, " "));
        data.add(new Data(R.drawable.f_10, " "));
        data.add(new Data(R.drawable.f_11, " "));
        data.add(new Data(R.drawable.f_12, " "));
        data.add(new Data(R.drawable.f_13, " "));
        data.add(new Data(R.drawable.f_14, " "));
        data.add(new Data(R.drawable.f_15, " "));
        data.add(new Data(R.drawable.f_16, " "));
        data.add(new Data(R.drawable.f_17, " "));
        data.add(new Data(R.drawable.f_18, " "));
        data.add(new Data(R.drawable.f_19, " "));
        data.add(new Data(R.drawable.f_20, " "));

        return data;
    }

    public List<Data> fill_with_effect_data() {

        List<Data> data1 = new ArrayList<>();

        data1.add(new Data(R.drawable.g_1, " "));
        data1.add(new Data(R.drawable.g_2, " "));
        data1.add(new Data(R.drawable.g_3, " "));
        data1.add(new Data(R.drawable.g_4, " "));
        data1.add(new Data(R.drawable.g_5, " "));
        data1.add(new Data(R.drawable.g_6, " "));
        data1.add(new Data(R.drawable.g_7, " "));
        data1.add(new Data(R.drawable.g_8, " "));
        data1.add(new Data(R.drawable.g_9, " "));
        data1.add(new Data(R.drawable.g_10, " "));
        data1.add(new Data(R.drawable.g_11, " "));
        data1.add(new Data(R.drawable.g_12, " "));
        data1.add(new Data(R.drawable.g_13, " "));
        data1.add(new Data(R.drawable.g_14, " "));
        data1.add(new Data(R.drawable.g_15, " "));
        data1.add(new Data(R.drawable.g_16, " "));
        data1.add(new Data(R.drawable.g_17, " "));
        data1.add(new Data(R.drawable.g_18, " "));
        data1.add(new Data(R.drawable.g_19, " "));
        data1.add(new Data(R.drawable.g_20, " "));

        return data1;


    }

    /**
     * Both lists report taps here; because data is whichever list was built last, a tap at
     * position 3 after choosing the effect tab shows g_4, and one after choosing the frame tab
     * shows f_4.
     */
    @Override
    public void onItemClick(View view, int position) {

        // Redraws every row of the current adapter before the overlay changes, so that any per-row
        // look the adapter derives is refreshed.
        horizontalAdapter.notifyDataSetChanged();
        iv_photoFrame.setImageResource(data.get(position).imageId);

    }

    @Override
    public void onLongItemClick(View view, int position) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_done:


                // The save runs only when FullScreenAdManager calls returnAction, so the snapshot
                // reflects the overlay as it is at that moment, which may be after an ad.
                FullScreenAdManager.fullScreenAdChecks(FullScreenAdManager.PREF_ON_SAVE_CLICKS, FullScreenAdManager.ATTR_ON_SAVE_CLICKS, new FullScreenAdManager.GetBackPointer() {
                    @Override
                    public void returnAction() {
                        // The snapshot covers fl_image and everything drawn inside it, and
                        // replaces Global.Main_image for the next screen to read.
                        finalBitmap = getBitmapFromView(fl_image);
                        Global.Main_image = finalBitmap;
                        startActivity(new Intent(PhotoFrameActivity.this, EditImageActivity.class));
                        // Finishing removes this screen from the back stack, so going back from
                        // the editor does not return here.
                        finish();
                    }
                });



                break;
            case R.id.ll_photoframe:
                SetColor();
                tv_frame.setTextColor(getResources().getColor(R.color.select_color));
                iv_frame.setColorFilter(getResources().getColor(R.color.select_color));
                tv_title.setText("Photo Frame");
                PhotoFrame();
                // Only one list is visible at a time; the hidden list keeps its adapter until a
                // later tab tap rebuilds it.
                horizontal_recycler_view.setVisibility(View.VISIBLE);
                rv_effect.setVisibility(View.GONE);
                break;
            case R.id.ll_effect:

                SetColor();
                tv_effect.setTextColor(getResources().getColor(R.color.select_color));
                iv_effect.setColorFilter(getResources().getColor(R.color.select_color));
                tv_title.setText("Color Effect");
                EffectFrame();
                horizontal_recycler_view.setVisibility(View.GONE);
                rv_effect.setVisibility(View.VISIBLE);

                break;
        }

    }

    /**
     * Needs a laid-out view: createBitmap throws IllegalArgumentException when width or height is
     * 0. ARGB_8888 uses 4 bytes per pixel, so a 1080 by 1080 view takes 1080 × 1080 × 4 =
     * 4,665,600 bytes.
     */
    public Bitmap getBitmapFromView(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        view.draw(canvas);
        return returnedBitmap;
    }
}
