/*
 * Lets the user tune the shared Global.Main_image with one of four tools, brightness, contrast,
 * warmth or saturation, each driven by its own seek bar. Tapping a tool recolours the tool row,
 * hides the other bars, shows its bar and attaches a listener that replaces the image view's
 * colour filter on every change, so only the latest tool's filter is applied. The contrast field
 * is scratch space that the contrast, warmth and saturation listeners all overwrite. On done,
 * after the full-screen ad check calls back, the framed image is rendered to a new bitmap, stored
 * back in Global.Main_image, and EditImageActivity is started before this screen finishes.
 */
package com.dorrelin.imageeditor.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.dorrelin.imageeditor.Globals.Global;
import com.dorrelin.imageeditor.R;
import com.dorrelin.imageeditor.support.FullScreenAdManager;
import com.dorrelin.imageeditor.view.TextViewCustom;
import com.facebook.ads.InterstitialAd;

public class AdjustActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView iv_mainimage, iv_brightness, iv_contrast, iv_warmth, iv_saturation, iv_done, iv_close;
    private LinearLayout ll_brightness, ll_contrast, ll_warmth, ll_saturation;
    private SeekBar sb_brightness, sb_contrast, sb_warmth, sb_saturation;
    private TextViewCustom tv_brightness, tv_contrast, tv_warmth, tv_saturation, tv_title;
    private ProgressDialog rl_loader;
    private Bitmap finalBitmap;
    private FrameLayout flImage;
    /**
     * Offset added to each colour channel by the contrast and warmth filters; nothing in this
     * class changes it from 0.
     */
    float brightness = 0;
    /**
     * Overwritten by each of the contrast, warmth and saturation listeners with its own scaled
     * progress, so no value carries between tools.
     */
    private float contrast;
    /**
     * Passed, divided by 4, to the saturation filter, which ignores it.
     */
    float brightness1 = 0;
    float saturationFinal=1;
    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    private InterstitialAd fbFullAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adjust);
        rl_loader = new ProgressDialog(this);
        rl_loader.setMessage("Loading...");
        rl_loader.setCancelable(false);
        init();

    }

    /**
     * Paints every tool label and icon white; callers then paint the chosen tool in select_color,
     * so this must run first.
     */
    private void SetColor() {

        tv_brightness.setTextColor(getResources().getColor(R.color.white));
        tv_contrast.setTextColor(getResources().getColor(R.color.white));

        tv_warmth.setTextColor(getResources().getColor(R.color.white));

        tv_saturation.setTextColor(getResources().getColor(R.color.white));

        iv_brightness.setColorFilter(getResources().getColor(R.color.white));
        iv_contrast.setColorFilter(getResources().getColor(R.color.white));

        iv_warmth.setColorFilter(getResources().getColor(R.color.white));

        iv_saturation.setColorFilter(getResources().getColor(R.color.white));

    }

    private void init() {
        iv_mainimage = findViewById(R.id.iv_mainimage);
        iv_mainimage.setImageBitmap(Global.Main_image);
        tv_title = findViewById(R.id.tv_title);
        iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);


        iv_done = findViewById(R.id.iv_done);
        iv_done.setOnClickListener(this);
        flImage = findViewById(R.id.flImage);

        ll_brightness = findViewById(R.id.ll_brightness);
        ll_brightness.setOnClickListener(this);
        ll_contrast = findViewById(R.id.ll_contrast);
        ll_contrast.setOnClickListener(this);
        ll_saturation = findViewById(R.id.ll_saturation);
        ll_saturation.setOnClickListener(this);


        ll_warmth = findViewById(R.id.ll_warmth);
        ll_warmth.setOnClickListener(this);

        tv_brightness = findViewById(R.id.tv_brightness);

        tv_contrast = findViewById(R.id.tv_contrast);

        tv_warmth = findViewById(R.id.tv_warmth);

        tv_saturation = findViewById(R.id.tv_saturation);

        iv_brightness = findViewById(R.id.iv_brightness);

        iv_contrast = findViewById(R.id.iv_contrast);

        iv_warmth = findViewById(R.id.iv_warmth);

        iv_saturation = findViewById(R.id.iv_saturation);

        sb_brightness = findViewById(R.id.sb_brightness);

        sb_contrast = findViewById(R.id.sb_contrast);

        sb_warmth = findViewById(R.id.sb_warmth);

        sb_saturation = findViewById(R.id.sb_saturation);

        // Brightness is the starting tool, with its bar shown and its label and icon highlighted.
        sb_brightness.setVisibility(View.VISIBLE);
        controlBrightness();
        SetColor();
        tv_brightness.setTextColor(getResources().getColor(R.color.select_color));
        iv_brightness.setColorFilter(getResources().getColor(R.color.select_color));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                onBackPressed();
                break;
            case R.id.iv_done:

                FullScreenAdManager.fullScreenAdChecks(FullScreenAdManager.PREF_ON_SAVE_CLICKS, FullScreenAdManager.ATTR_ON_SAVE_CLICKS, new FullScreenAdManager.GetBackPointer() {
                    @Override
                    public void returnAction() {
                        // Drawing the frame captures the image view with its colour filter, so the
                        // adjustment is baked into the bitmap, at the frame's on-screen size
                        // rather than the source image's size.
                        finalBitmap = getBitmapFromView(flImage);
                        Global.Main_image = finalBitmap;
                        Intent intent = new Intent(AdjustActivity.this, EditImageActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
                break;
            case R.id.ll_brightness:
                SetColor();
                tv_brightness.setTextColor(getResources().getColor(R.color.select_color));
                iv_brightness.setColorFilter(getResources().getColor(R.color.select_color));
                tv_title.setText("Brightness");
                hideAllSeekBars();
                sb_brightness.setVisibility(View.VISIBLE);
                // On a later visit the old listener is still attached when the bar is reset to 20,
                // so if the bar had moved, the image gets the zero-alpha brightness filter,
                // clearing whatever filter another tool had set.
                controlBrightness();
                break;
            case R.id.ll_contrast:
                SetColor();
                tv_contrast.setTextColor(getResources().getColor(R.color.select_color));
                iv_contrast.setColorFilter(getResources().getColor(R.color.select_color));
                tv_title.setText("Contrast");
                hideAllSeekBars();
                sb_contrast.setVisibility(View.VISIBLE);
                // The new listener replaces the old one; the image keeps its current filter and
                // the bar keeps its old position until the user moves it.
                controlContrast();
                break;
            case R.id.ll_saturation:
                SetColor();
                tv_saturation.setTextColor(getResources().getColor(R.color.select_color));
                iv_saturation.setColorFilter(getResources().getColor(R.color.select_color));
                tv_title.setText("Saturation");
                hideAllSeekBars();
                sb_saturation.setVisibility(View.VISIBLE);
                controlSaturation();
                break;
            case R.id.ll_warmth:
                SetColor();
                tv_warmth.setTextColor(getResources().getColor(R.color.select_color));
                iv_warmth.setColorFilter(getResources().getColor(R.color.select_color));
                tv_title.setText("Warmth");
                hideAllSeekBars();
                sb_warmth.setVisibility(View.VISIBLE);
                controlWarmth();
                break;
        }
    }

    /**
     * Run before showing the chosen bar so only one bar is visible.
     */
    private void hideAllSeekBars() {

        sb_brightness.setVisibility(View.GONE);
        sb_contrast.setVisibility(View.GONE);
        sb_warmth.setVisibility(View.GONE);
        sb_saturation.setVisibility(View.GONE);
    }

    /**
     * The view must already be laid out: a zero width or height makes createBitmap throw.
     */
    public Bitmap getBitmapFromView(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        view.draw(canvas);
        return returnedBitmap;
    }

    private void controlBrightness() {
        // The bar starts at 20, where the photo is unchanged; it is set before the listener is
        // attached, so it does not filter the image.
        sb_brightness.setProgress(20);
        sb_brightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each change replaces any filter on the image, including one set by another tool.
                iv_mainimage.setColorFilter(setBrightness(progress));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * For progress p >= 20, alpha = (p*5 - 100) * 255 / 100 of white over the image; p = 20 gives 0
     * (no change), p = 30 gives 127, p = 40 gives 255 (fully white). Below 20 black goes over the
     * image the same way: p = 10 gives 127, p = 0 gives 255 (fully black).
     */
    public static ColorFilter setBrightness(int progress) {

        if (progress >= 20) {
            int value = progress * 5 - 100;
            value = (255 * value) / 100;
            // SRC_OVER lays the white over every pixel, transparent ones included.
            return new PorterDuffColorFilter(Color.argb(value, 255, 255, 255), PorterDuff.Mode.SRC_OVER);
        } else {
            int value = 100 - progress * 5;
            value = (255 * value) / 100;
            // SRC_ATOP darkens only where the image has alpha, so transparent pixels stay clear.
            return new PorterDuffColorFilter(Color.argb(value, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
        }


    }

    private void controlContrast() {
        sb_contrast.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Progress 1 gives contrast 2 and scale 1, leaving the image as it is; progress 0
                // halves each channel and progress 3 doubles it.
                contrast = i + 1;
                iv_mainimage.setColorFilter(getContrastBrightnessFilter(contrast, brightness));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Multiplies red, green and blue by contrast / 2 and adds brightness to each, on the 0–255
     * scale with results clamped; alpha passes through unchanged. Scaling is about 0, not
     * mid-grey, so a higher value brightens as well as stretches.
     */
    private ColorFilter getContrastBrightnessFilter(float contrast, float brightness) {
        float scale = contrast / 2;


        ColorMatrix cm = new ColorMatrix(new float[]{
                scale, 0, 0, 0, brightness, 0, scale, 0, 0, brightness,
                0, 0, scale, 0, brightness, 0, 0, 0, 1, 0});
        return new ColorMatrixColorFilter(cm);
    }

    private void controlWarmth() {
        sb_warmth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The filter gets (i + 1) / 10 as its first argument, so progress 9 gives 0.5. The
                // second argument is brightness / 2, which stays 0 here.
                contrast = (i + 1) / 2f;
                Log.e("TAG", "onProgressChanged: " + contrast);
                iv_mainimage.setColorFilter(getWarmthFilter(contrast / 5, brightness / 2));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }


    /**
     * Rows give the red, green, blue and alpha outputs. With c as the first argument and b the
     * second: red = 0.9609375R + cB + bA + c, green = 1.6171875G + bA, blue = cR + 1.40625B + c,
     * alpha = bR + cG + 0.8046875A + b, with results clamped to 0–255. Raising c mixes blue into
     * red and red into blue, while green does not depend on c at all.
     */
    private ColorFilter getWarmthFilter(float contrast, float brightness) {

        Log.e("TAG", "onProgressChanged: ");


        ColorMatrix cm = new ColorMatrix(new float[]{
                0.9609375f, 0, contrast, brightness, contrast,
                0, 1.6171875f, 0, brightness, 0,
                contrast, 0, 1.40625f, 0, contrast,
                brightness, contrast, 0, 0.8046875f, brightness});
        return new ColorMatrixColorFilter(cm);
    }

    private void controlSaturation() {
        sb_saturation.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The filter gets (i + 1) / 16: progress 15 gives 1 (unchanged), progress 0 gives
                // 1/16 (nearly grey) and progress 31 gives 2.
                contrast = (i + 1) / 8f;
                iv_mainimage.setColorFilter(getSaturationFilter(contrast / 2, brightness1 / 4));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }


    /**
     * Scales the colour saturation: 1 leaves the image as it is, 0 turns it grey and values above
     * 1 strengthen its colours. Alpha passes through; the second argument is not used.
     */
    private ColorFilter getSaturationFilter(float saturation, float contrast) {


        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(saturation);
        return new ColorMatrixColorFilter(cm);
    }


}
