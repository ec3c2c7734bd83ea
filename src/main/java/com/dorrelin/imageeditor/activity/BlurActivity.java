/*
 * Lets the user blur Global.Main_image in three ways and passes the result on to
 * EditImageActivity. In the brush screen the image is blurred with Blurry, and in the pixelate
 * screen it becomes a mosaic; each has an EraseImageView stacked with it. The radial and linear
 * screens place a blurred copy over the sharp photo and cut a soft-edged circle or band out of it
 * at the touched point. LongOperation builds five blurred variants off the UI thread, and the
 * chosen variant is kept as yes/no keys in shared preferences. callMethod and
 * loadBitmapForFocusEffectForSeek then stretch and mask that variant, and no focus drawing appears
 * until the first task has delivered ovSrc. Saving hides all controls and guide lines, draws
 * rl_Container into a bitmap, trims its transparent border into Global.Main_image and starts
 * EditImageActivity.
 */
package com.dorrelin.imageeditor.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorrelin.imageeditor.BlurData.blurEffects.RadialBlurClass;
import com.dorrelin.imageeditor.BlurData.gpuimage.GPUImageFilterTools;
import com.dorrelin.imageeditor.BlurData.imagedslr.ExifUtils;
import com.dorrelin.imageeditor.BlurData.splash_views.EraseImageView;
import com.dorrelin.imageeditor.Globals.Global;
import com.dorrelin.imageeditor.R;
import com.dorrelin.imageeditor.support.FullScreenAdManager;
import com.dorrelin.imageeditor.view.TextViewCustom;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageBoxBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;
import jp.wasabeef.blurry.Blurry;

/**
 * Serves as the click, seek-bar and touch listener for its own views. onClick and
 * onProgressChanged switch on the view id, and onTouch serves only the radial overlay image.
 */
public class BlurActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnTouchListener {

    /**
     * Screen size in pixels, filled by getScreenDimens. resizeSelectedImage fits the photo to it,
     * and loadBitmapForFocusEffectForSeek takes a tenth of the width as its soft-edge radius.
     */
    static float screenWidth, screenHeight;
    /**
     * Holds the unscaled overlay reference. It is set together with ovSrcFinal by callMethod and
     * onPostExecute.
     */
    static Bitmap ovSrcTemporary;
    /**
     * Set from Global.Main_image in bindRadialView and handed to resizeSelectedImage, which turns
     * it into the screen-fitted static bitmap.
     */
    static Bitmap originalBitmap;
    /**
     * editor writes and prefs reads the same "MY_PREFS_NAME" file, so a commit through editor is
     * what onTouch and LongOperation see when they pick their branch.
     */
    SharedPreferences.Editor editor;
    SharedPreferences prefs;
    LinearLayout radial_Seek_Panel, radial_footer;
    /**
     * Shows the masked overlay that loadBitmapForFocusEffectForSeek draws. Touches on it move the
     * focus point through this activity's onTouch.
     */
    ImageView overlay_image;
    SeekBar overlay_transparency, radial_seekbar;
    ImageView imageView;
    ImageView img1, img2, img3, img4, img5;
    /**
     * newAlpha is the overlay alpha from the transparency bar, in the range 1 to 255. newRadius is
     * the focus radius in overlay pixels; it also sets the half height of the linear band.
     */
    int newAlpha = 0, newRadius = 250;
    /**
     * bitmap1 to bitmap5 are the results for the simple, line (radial), glass (Gaussian), box and
     * pixl types, in that order, and the first LongOperation run fills all five. bitMap is the
     * source every filter reads.
     */
    Bitmap bitmap1, bitmap2, bitmap3, bitmap4, bitmap5, bitMap;//bitMap = Main Bitmap
    /**
     * ovSrc is the chosen blur stretched to the size of bitmap, and it is what gets masked.
     * ovSrcFinal keeps the unstretched result.
     */
    Bitmap ovSrc, ovSrcFinal;
    /**
     * Static frame of the radial picture, sized in bindRadialView to Global.GalleryBitmapWidth by
     * GalleryBitmapHeight.
     */
    @SuppressLint("StaticFieldLeak")
    static RelativeLayout completePicture;
    /**
     * The photo scaled to fit the screen by resizeSelectedImage. Every overlay is stretched to its
     * size. Being static, it keeps its value across instances of this activity.
     */
    static Bitmap bitmap;
    /**
     * Set to true by every touch and then returned, so onTouch returns true in all cases.
     */
    Boolean alreadyExecuted = false;
    /**
     * Soft-edge radius of the focus mask. getValueOfFocusRadius sets it first, and each redraw
     * then sets it again to screenWidth / 10.
     */
    float blurRadius = 60;
    /**
     * Divisor for getValueOfFocusRadius. bindRadialView sets it to min + 1 = 2.
     */
    int cornerBlur = 4;
    /**
     * Focus point in overlay_image coordinates. It stays at 0,0 until the first task result or the
     * first touch sets it.
     */
    float finalX = 0, finalY =0;
    /**
     * flag is cleared after the first onPostExecute has run its one-time setup. flagFirst is
     * cleared after the first doInBackground has built all five variants.
     */
    boolean flag = true;
    boolean flagFirst = true;
    /**
     * Kept by getValueOfFocusRadius; when bitmap is null, its last value, 0 at the start, is
     * divided instead.
     */
    int bitmapHeight = 0;
    /**
     * Offset of 1 added to the transparency bar to get alpha, and used to derive cornerBlur.
     */
    int min = 1;
    private Context context;
    private RelativeLayout rl_Container;
    private LinearLayout ll_Top, ll_Bottom;
    private TextView iv_image_done;
    private LinearLayout ll_image_done;
    private ImageView ll_Blur, ll_Radial, ll_Linear;
    private LinearLayout lll_Blur, lll_Radial, lll_Linear;
    private TextViewCustom ttv_Blur, ttv_Radial, ttv_Linear;

    ///Dslr View/Blur
    private RelativeLayout dslr_View;
    private ImageView dslr_back, dslr_next, blur_iv_Compare, blur_iv_CompareImage, blur_iv_Original_Image;

    private FrameLayout blur_fl_ListPanel;
    private LinearLayout blur_ll_Brush_Size_Panel, blur_ll_Blur_Image_Panel;
    private SeekBar blur_seek_Brush_Size, blur_seek_Blur_Radious;
    private FrameLayout blur_fl_Draw_View;
    private EraseImageView blur_eraseImageView;

    private LinearLayout blur_ll_Footer, blur_iiv_Brush, blur_iiv_Blur, blur_iiv_Reset;
    private ImageView blur_iv_Brush, blur_iv_Blur, blur_iv_Reset;
    private TextView blur_tv_Brush, blur_tv_Blur, blur_tv_Reset;

    /**
     * blurBitmap is the source for Blurry and for the brush EraseImageView in the DSLR screen.
     */
    private Bitmap blurBitmap, blurBitmap2;
    /**
     * Guide-line paints for the focus shape: a solid inner line and a dashed outer line. The save
     * path makes them transparent.
     */
    private Paint blurPaintLine,blurPaintLine2;

    //Pixelate View
    private RelativeLayout pixelate_View;
    private FrameLayout pixelate_fl_ListPanel;
    private LinearLayout pixelate_ll_Brush_Size_Panel, pixelate_ll_Pixel_Panel;
    private SeekBar pixelate_seek_Brush_Size, pixelate_seek_Pixel_Size;
    private FrameLayout pixelate_fl_Draw_View;
    private EraseImageView pixelate_eraseImageView;
    private ImageView pixelate_iv_Compare, pixelate_iv_CompareImage, pixelate_iv_Original_Image;

    private LinearLayout pixelate_ll_Footer, pixelate_iiv_Brush, pixelate_iiv_Pixelate, pixelate_iiv_Reset;
    private ImageView pixelate_iv_Brush, pixelate_iv_Pixelate, pixelate_iv_Reset;
    private TextView pixelate_tv_Brush, pixelate_tv_Pixelate, pixelate_tv_Reset;

    /**
     * pixelateBitmap is the source image. pixelateBitmap2 is the mosaic that generateMosaic
     * produces from it.
     */
    private Bitmap pixelateBitmap, pixelateBitmap2;

    /**
     * blurValue2 is the Blurry radius the preview starts with. mosaicValue is the grid size the
     * mosaic starts with.
     */
    private int blurValue2 = 15, mosaicValue = 50;
    private ProgressDialog rl_loader;

    ///Radial View
    private RelativeLayout radial_view;
    private ImageView radial_iv_CompareImage, radial_iv_Compare, radial_img_Radial_Type;
    int bitmapWidth = 0;

    /**
     * The five blur-type buttons in the order line, simple, glass, box, pixl. setSelected walks
     * this array to highlight one of them.
     */
    private View[] up_setArr = new View[5];
    private TextView[] up_setTextArr = new TextView[5];
    /**
     * Screen width in pixels. The linear band and its guide lines are drawn from x = 0 to this
     * value.
     */
    private int width;
    /**
     * Either "circle" or "linear". It selects the mask shape and the guide lines in
     * loadBitmapForFocusEffectForSeek.
     */
    private String radialMode="circle";
    /**
     * Shared by all five type buttons. Each tap flips it, so tapping two types in a row shows
     * radial_Seek_Panel and then hides it again.
     */
    private boolean isOpen=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All views are bound, and the first blur task starts, before onResume resets the
        // visibilities.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blur);
        bindViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and again on every return to this screen. That brings back the brush
        // screen and the white guide lines that the save path hid.
        handleResumeVisibilities();
    }

    /**
     * Shows the DSLR brush screen with its list panel, and hides the pixelate and radial screens
     * and every compare button. The radial seek panel and footer are left visible.
     */
    private void handleResumeVisibilities() {
        dslr_View.setVisibility(View.VISIBLE);

        blur_fl_ListPanel.setVisibility(View.VISIBLE);
        blur_ll_Brush_Size_Panel.setVisibility(View.INVISIBLE);
        blur_iv_Compare.setVisibility(View.GONE);
        blur_ll_Footer.setVisibility(View.GONE);

        pixelate_View.setVisibility(View.GONE);
        pixelate_fl_ListPanel.setVisibility(View.VISIBLE);
        pixelate_ll_Brush_Size_Panel.setVisibility(View.INVISIBLE);
        pixelate_iv_Compare.setVisibility(View.GONE);
        pixelate_ll_Footer.setVisibility(View.GONE);

        radial_view.setVisibility(View.GONE);
        radial_iv_Compare.setVisibility(View.GONE);
        radial_Seek_Panel.setVisibility(View.VISIBLE);
        radial_footer.setVisibility(View.VISIBLE);

        // Undoes the transparent colour that handleSaveVisibilities gives the guide lines before
        // capture.
        blurPaintLine.setColor(Color.WHITE);
        blurPaintLine2.setColor(Color.WHITE);

        // Greys all three bottom-bar items so that the next two lines can highlight Blur alone.
        manageSelection();

        ll_Blur.setColorFilter(getResources().getColor(R.color.white));
        ttv_Blur.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * The bottom bar has to be bound before the middle views, because bindMiddleViews and
     * manageSelection use ll_Blur, ll_Radial, ll_Linear and their labels.
     */
    private void bindViews() {
        bindTopBar();
        bindBottomBar();

        bindMiddleViews();
    }

    private void bindBottomBar() {

        ll_Bottom = findViewById(R.id.ll_Bottom);
        ll_Top = findViewById(R.id.ll_Top);
        iv_image_done = findViewById(R.id.iv_image_done);
        iv_image_done.setOnClickListener(this);

        // Fades the done label from opaque to clear and back. With REVERSE and INFINITE repeat
        // this gives a blink cycle of one second that never stops.
        Animation anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setDuration(500); //You can manage the time of the blink with this parameter
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.REVERSE);

        iv_image_done.startAnimation(anim);
        ll_image_done = findViewById(R.id.ll_image_done);

        lll_Blur = findViewById(R.id.lll_Blur);
        lll_Blur.setOnClickListener(this);
        lll_Radial = findViewById(R.id.lll_Radial);
        lll_Radial.setOnClickListener(this);
        lll_Linear = findViewById(R.id.lll_Linear);
        lll_Linear.setOnClickListener(this);

        ll_Blur = findViewById(R.id.ll_Blur);
        ll_Radial = findViewById(R.id.ll_Radial);
        ll_Linear = findViewById(R.id.ll_Linear);

        ttv_Blur = findViewById(R.id.ttv_Blur);
        ttv_Radial = findViewById(R.id.ttv_Radial);
        ttv_Linear = findViewById(R.id.ttv_Linear);
    }

    private void bindTopBar() {
        dslr_back = findViewById(R.id.dslr_back);
        dslr_back.setOnClickListener(this);

        dslr_next = findViewById(R.id.dslr_next);
        dslr_next.setOnClickListener(this);

    }

    /**
     * Binds the brush, pixelate and radial screens in that order, then shows the brush screen with
     * Blur highlighted in the bottom bar.
     */
    private void bindMiddleViews() {
        rl_Container = findViewById(R.id.rl_Container);

        bindDslrView();
        bindPixelateView();
        bindRadialView();

        dslr_View.setVisibility(View.VISIBLE);
        manageSelection();
        ll_Blur.setColorFilter(getResources().getColor(R.color.white));
        ttv_Blur.setTextColor(getResources().getColor(R.color.white));


    }

    /**
     * Builds the radial and linear focus screen. It scales the photo, writes the default "simple"
     * type to preferences, starts the first LongOperation and hooks up the overlay touch and
     * compare handlers.
     */
    @SuppressLint({"ClickableViewAccessibility", "CommitPrefEdits"})
    private void bindRadialView() {
        radial_view = findViewById(R.id.radial_view);
        // Stored for the linear band width, which spans the whole screen rather than the bitmap.
        width = getResources().getDisplayMetrics().widthPixels;

        // The guide-line paints must exist before onResume or any redraw uses them.
        setUpPaints();

        imageView = findViewById(R.id.radial_imageView);
        completePicture = findViewById(R.id.radial_complete_image);
        completePicture.setLayoutParams(new FrameLayout.LayoutParams(Global.GalleryBitmapWidth,
                Global.GalleryBitmapHeight, Gravity.CENTER));

        overlay_image = findViewById(R.id.radial_overlay_image);
        radial_Seek_Panel = findViewById(R.id.radial_Seek_Panel);
        radial_img_Radial_Type = findViewById(R.id.radial_img_Radial_Type);

        // radialMode is always "circle" when a new instance gets here, so the radial icon is the
        // one shown.
        if (radialMode.equals("linear")) {
            radial_img_Radial_Type.setImageResource(R.drawable.blur_linear);
        } else {
            radial_img_Radial_Type.setImageResource(R.drawable.blur_radial);
        }

        radial_seekbar = findViewById(R.id.radial_seekbar);
        radial_footer = findViewById(R.id.radial_footer);
        img1 = findViewById(R.id.img1);
        img2 = findViewById(R.id.img2);
        img3 = findViewById(R.id.img3);
        img4 = findViewById(R.id.img4);
        img5 = findViewById(R.id.img5);

        // The array order (line, simple, glass, box, pixl) differs from the thumbnail order img1
        // to img5 (simple, line, glass, box, pixl).
        up_setArr[0] = findViewById(R.id.imag_blur_line);
        up_setArr[1] = findViewById(R.id.imag_blur_simple);
        up_setArr[2] = findViewById(R.id.imag_blur_glassrine);
        up_setArr[3] = findViewById(R.id.imag_blur_box);
        up_setArr[4] = findViewById(R.id.imag_blur_pixl);

        up_setTextArr[0] = findViewById(R.id.txtx2);
        up_setTextArr[1] = findViewById(R.id.txtx1);
        up_setTextArr[2] = findViewById(R.id.txtx3);
        up_setTextArr[3] = findViewById(R.id.txtx4);
        up_setTextArr[4] = findViewById(R.id.txtx5);

        up_setArr[0].setOnClickListener(this);
        up_setArr[1].setOnClickListener(this);
        up_setArr[2].setOnClickListener(this);
        up_setArr[3].setOnClickListener(this);
        up_setArr[4].setOnClickListener(this);
        // Has to run before resizeSelectedImage further down, which scales the photo by
        // screenWidth and screenHeight.
        getScreenDimens();

        overlay_transparency = findViewById(R.id.radial_overlay_transparency);
        // Progress 0 to 254 plus min gives an alpha of 1 to 255. The starting progress of 170
        // gives 171, the value set on overlay_image a few lines below.
        overlay_transparency.setMax(254);
        overlay_transparency.setProgress(170);

        originalBitmap = Global.Main_image;
        // cornerBlur becomes 2. For a bitmap left at 1080x810 by an earlier instance this gives
        // 810 / 2 = 405; with no bitmap yet it gives 0 / 2 = 0.
        cornerBlur = min + 1;
        blurRadius = getValueOfFocusRadius();
        overlay_transparency.setOnSeekBarChangeListener(this);

        // ImageView.setAlpha(int) takes 0 to 255, so 171 means about two-thirds opaque.
        overlay_image.setAlpha(171);
        resizeSelectedImage(originalBitmap);
        // The sharp photo shows at once, so a save before the first blur is done keeps it.
        imageView.setImageBitmap(bitmap);
        // The full-resolution image that every filter in LongOperation runs on, not the
        // screen-fitted bitmap.
        bitMap = Global.Main_image;

        // The chosen blur type is kept as five "yes"/"no" keys, exactly one of them "yes". onTouch
        // and LongOperation read these keys to choose the branch. Each start goes back to simple.
        editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
        editor.putString("simple", "yes");
        editor.putString("line", "no");
        editor.putString("glass", "no");
        editor.putString("box", "no");
        editor.putString("pixl", "no");
        editor.commit();

        prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        // Highlights the simple button to match the "yes" stored just above.
        setSelected(R.id.imag_blur_simple);
        // blurTaskIdle starts out true, so this first task runs. Because "simple" is "yes", it
        // takes the else branch and also fills the other four variants.
        if (blurTaskIdle) {
            new LongOperation().execute("");
            blurTaskIdle = false;
            img1.setBackgroundResource(R.drawable.rect_shape);
        }

        // Touches on the overlay go to this activity's onTouch, which moves the focus point.
        overlay_image.setOnTouchListener(this);

        radial_iv_CompareImage = findViewById(R.id.radial_iv_CompareImage);
        radial_iv_CompareImage.setImageBitmap(Global.Main_image);

        radial_iv_Compare = findViewById(R.id.radial_iv_Compare);
        // Shows the original image while a finger is down and hides it again on release. Every
        // other action returns false.
        radial_iv_Compare.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        radial_iv_CompareImage.setVisibility(View.VISIBLE);
                        break;
                    case MotionEvent.ACTION_UP:
                        radial_iv_CompareImage.setVisibility(View.GONE);
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    /**
     * The inner guide is solid and 10 px wide. The outer guide is 7 px wide and dashed 20 px on,
     * 25 px off. Both are strokes only, so the masked photo stays visible inside them.
     */
    private void setUpPaints() {
        blurPaintLine = new Paint();
        blurPaintLine.setStrokeWidth(10);
        blurPaintLine.setStyle(Paint.Style.STROKE);
        blurPaintLine.setColor(Color.WHITE);

        blurPaintLine2 = new Paint();
        blurPaintLine2.setStrokeWidth(7);
        blurPaintLine2.setStyle(Paint.Style.STROKE);
        blurPaintLine2.setColor(Color.WHITE);
        blurPaintLine2.setPathEffect(new DashPathEffect(new float[]{20, 25}, 0));
    }

    /**
     * Stores the default display's size in pixels into the static screenWidth and screenHeight.
     */
    public void getScreenDimens() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    /**
     * Divides the shorter side of bitmap by cornerBlur, using integer division, and stores the
     * result in blurRadius. When bitmap is null it divides the stored bitmapHeight instead.
     */
    private float getValueOfFocusRadius() {

        if (bitmap != null) {
            bitmapWidth = bitmap.getWidth();
            bitmapHeight = bitmap.getHeight();

            if (bitmapWidth > bitmapHeight) {
                // Landscape case, for example 1080x810 with cornerBlur 2: 810 / 2 = 405.
                blurRadius = ((bitmapHeight) / (cornerBlur));
            } else if (bitmapHeight > bitmapWidth) {
                blurRadius = ((bitmapWidth) / (cornerBlur));
            } else if (bitmapHeight == bitmapWidth) {
                blurRadius = ((bitmapWidth) / (cornerBlur));
            }
        } else {
            // bitmap is null only before any resizeSelectedImage has run. bitmapHeight is still 0
            // then, so the radius is 0.
            blurRadius = ((bitmapHeight) / (cornerBlur));
        }

        return blurRadius;
    }

    /**
     * Builds the pixelate screen. The mosaic is made first so that the erase view and the preview
     * have an image to show. Then come the compare button, the two seek bars and the footer.
     */
    @SuppressLint({"ClickableViewAccessibility", "CutPasteId"})
    private void bindPixelateView() {
        pixelate_View = findViewById(R.id.pixelate_View);
        // Shares the Main_image object, so the mosaic and the erase view both read the current
        // global image.
        pixelateBitmap = Global.Main_image;

        // Fills pixelateBitmap2 before the preview ImageView below is given it.
        generateMosaic(mosaicValue);

        pixelate_eraseImageView = new EraseImageView(this, pixelateBitmap);
        pixelate_fl_Draw_View = findViewById(R.id.pixelate_fl_Main);

        // The drawing frame takes the gallery bitmap size, centred, so the erase view lines up
        // with the mosaic preview under it.
        pixelate_fl_Draw_View.setLayoutParams(new FrameLayout.LayoutParams(Global.GalleryBitmapWidth,
                Global.GalleryBitmapHeight, Gravity.CENTER));

        pixelate_fl_Draw_View.addView(pixelate_eraseImageView);
        pixelate_iv_Original_Image = findViewById(R.id.pixelate_iv_Original_Image);
        pixelate_iv_Original_Image.setImageBitmap(pixelateBitmap2);
        pixelate_iv_Original_Image.setOnClickListener(this);

        pixelate_iv_CompareImage = findViewById(R.id.pixelate_iv_CompareImage);
        pixelate_iv_CompareImage.setImageBitmap(Global.Main_image);

        pixelate_iv_Compare = findViewById(R.id.pixelate_iv_Compare);
        // Press-and-hold compare: the untouched Main_image is visible only between ACTION_DOWN and
        // ACTION_UP.
        pixelate_iv_Compare.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pixelate_iv_CompareImage.setVisibility(View.VISIBLE);
                        break;
                    case MotionEvent.ACTION_UP:
                        pixelate_iv_CompareImage.setVisibility(View.GONE);
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });

        pixelate_fl_ListPanel = findViewById(R.id.pixelate_fl_ListPanel);
        pixelate_ll_Brush_Size_Panel = findViewById(R.id.pixelate_ll_Brush_Size_Panel);
        pixelate_ll_Pixel_Panel = findViewById(R.id.pixelate_ll_Pixel_Panel);
        pixelate_seek_Brush_Size = findViewById(R.id.pixelate_seek_Brush_Size);
        pixelate_seek_Brush_Size.setMax(100);
        // Set before the listener is attached, so this starting value does not call setPOINTSIZE.
        pixelate_seek_Brush_Size.setProgress(20);
        pixelate_seek_Brush_Size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Progress 0 to 100 maps to point sizes 30 to 130, so the default of 20
                // corresponds to 50.
                pixelate_eraseImageView.setPOINTSIZE(progress + 30);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        pixelate_seek_Pixel_Size = findViewById(R.id.pixelate_seek_Pixel_Size);
        pixelate_seek_Pixel_Size.setMax(100);
        pixelate_seek_Pixel_Size.setProgress(50);

        pixelate_seek_Pixel_Size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Inverts the bar, so more progress gives fewer and larger blocks. Progress 100
                // gives a 20x20 grid, progress 0 a 120x120 grid and progress 50 a 70x70 grid.
                int value = Math.abs(progress - 100);
                generateMosaic(value + 20);
                pixelate_iv_Original_Image.setImageBitmap(pixelateBitmap2);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        pixelate_ll_Footer = findViewById(R.id.pixelate_ll_Footer);

        pixelate_iiv_Brush = findViewById(R.id.pixelate_iiv_Brush);
        pixelate_iiv_Brush.setOnClickListener(this);
        pixelate_iiv_Pixelate = findViewById(R.id.pixelate_iiv_Pixelate);
        pixelate_iiv_Pixelate.setOnClickListener(this);
        pixelate_iiv_Reset = findViewById(R.id.pixelate_iiv_Reset);
        pixelate_iiv_Reset.setOnClickListener(this);

        pixelate_iv_Brush = findViewById(R.id.pixelate_iv_Brush);
        pixelate_iv_Pixelate = findViewById(R.id.pixelate_iv_Pixelate);
        pixelate_iv_Reset = findViewById(R.id.pixelate_iv_Reset);

        pixelate_tv_Brush = findViewById(R.id.pixelate_tv_Brush);
        pixelate_tv_Pixelate = findViewById(R.id.pixelate_tv_Pixelate);
        pixelate_tv_Reset = findViewById(R.id.pixelate_tv_Reset);

    }

    // scale down to mosaicValue x mosaicValue and back up without filtering to get the mosaic look
    private void generateMosaic(int mosaicValue) {
        // Both scales use no filtering, so every cell becomes a hard-edged block. A 1080x810
        // source on a 50x50 grid gives blocks of about 21.6 by 16.2 px, so the blocks are square
        // only for square images.
        pixelateBitmap2 = Bitmap.createScaledBitmap(Bitmap.createScaledBitmap(pixelateBitmap, mosaicValue, mosaicValue, false),
                pixelateBitmap.getWidth(), pixelateBitmap.getHeight(), false);
    }

    @SuppressLint({"ClickableViewAccessibility", "CutPasteId"})
    private void bindDslrView() {
        dslr_View = findViewById(R.id.dslr_View);
        // The blur preview and the erase view both start from the shared Main_image object.
        blurBitmap = Global.Main_image;

        blur_eraseImageView = new EraseImageView(this, blurBitmap);
        blur_fl_Draw_View = findViewById(R.id.blur_fl_Main);
        blur_fl_Draw_View.setLayoutParams(new FrameLayout.LayoutParams(Global.GalleryBitmapWidth,
                Global.GalleryBitmapHeight, Gravity.CENTER));
        blur_fl_Draw_View.addView(blur_eraseImageView);

        blur_iv_Original_Image = findViewById(R.id.blur_iv_Original_Image);
        // The blurred image shown here comes from the generateBlur(blurValue2) call at the end of
        // this method.
        blur_iv_Original_Image.setImageBitmap(blurBitmap2);
        blur_iv_Original_Image.setOnClickListener(this);

        blur_iv_CompareImage = findViewById(R.id.blur_iv_CompareImage);
        blur_iv_CompareImage.setImageBitmap(Global.Main_image);

        blur_iv_Compare = findViewById(R.id.blur_iv_Compare);
        blur_iv_Compare.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        blur_iv_CompareImage.setVisibility(View.VISIBLE);
                        break;
                    case MotionEvent.ACTION_UP:
                        blur_iv_CompareImage.setVisibility(View.GONE);
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });

        blur_fl_ListPanel = findViewById(R.id.blur_fl_ListPanel);
        blur_ll_Brush_Size_Panel = findViewById(R.id.blur_ll_Brush_Size_Panel);
        blur_ll_Blur_Image_Panel = findViewById(R.id.blur_ll_Blur_Image_Panel);
        blur_seek_Brush_Size = findViewById(R.id.blur_seek_Brush_Size);
        // Progress 0 to 10 maps to point sizes 30 to 40. The starting value is set before the
        // listener, so it does not reach the erase view.
        blur_seek_Brush_Size.setMax(10);
        blur_seek_Brush_Size.setProgress(2);

        blur_seek_Brush_Size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                blur_eraseImageView.setPOINTSIZE(progress + 30);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        blur_seek_Blur_Radious = findViewById(R.id.blur_seek_Blur_Radious);
        // Progress 0 to 10 becomes Blurry radii 1 to 11. The default of 4 would give 5, but the
        // first preview uses blurValue2 instead.
        blur_seek_Blur_Radious.setMax(10);
        blur_seek_Blur_Radious.setProgress(4);

        blur_seek_Blur_Radious.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Reads the bar itself rather than the progress argument; the two hold the same
                // value.
                generateBlur(blur_seek_Blur_Radious.getProgress() + 1);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        blur_ll_Footer = findViewById(R.id.blur_ll_Footer);
        blur_iiv_Brush = findViewById(R.id.blur_iiv_Brush);
        blur_iiv_Brush.setOnClickListener(this);
        blur_iiv_Blur = findViewById(R.id.blur_iiv_Blur);
        blur_iiv_Blur.setOnClickListener(this);
        blur_iiv_Reset = findViewById(R.id.blur_iiv_Reset);
        blur_iiv_Reset.setOnClickListener(this);

        blur_iv_Brush = findViewById(R.id.blur_iv_Brush);
        blur_iv_Blur = findViewById(R.id.blur_iv_Blur);
        blur_iv_Reset = findViewById(R.id.blur_iv_Reset);
        blur_tv_Brush = findViewById(R.id.blur_tv_Brush);
        blur_tv_Blur = findViewById(R.id.blur_tv_Blur);
        blur_tv_Reset = findViewById(R.id.blur_tv_Reset);

        // The first preview uses radius 15, larger than anything the bar can produce.
        generateBlur(blurValue2);

    }

    /**
     * Blurry blurs blurBitmap at the given radius and puts the result into the preview ImageView.
     * The source bitmap is left as it is.
     */
    private void generateBlur(int imageBlurValue) {
        Blurry.with(this).radius(imageBlurValue).from(blurBitmap).into(blur_iv_Original_Image);
    }

    @Override
    public void onClick(View view) {

        // Both animations are built fresh on every click. The slide moves a panel up from 200 px
        // below, and the fade brings the container in over 500 ms and keeps the final state.
        TranslateAnimation animation = new TranslateAnimation(0, 0, 200, 0);
        AlphaAnimation animationAlpha = new AlphaAnimation(0.0f, 1.0f);
        animationAlpha.setDuration(500);
        animationAlpha.setFillAfter(true);


        switch (view.getId()) {
            /************************ Dslr View Clicks ***********************************/
            case R.id.blur_iiv_Brush:
                // Greys all three footer items, then highlights Brush alone.
                manageBlurColorFilters();
                blur_iv_Brush.setColorFilter(getResources().getColor(R.color.white));
                blur_tv_Brush.setTextColor(getResources().getColor(R.color.white));

                blur_ll_Brush_Size_Panel.setVisibility(View.VISIBLE);
                blur_ll_Blur_Image_Panel.setVisibility(View.GONE);
                animation.setDuration(500);
                animation.setFillAfter(true);
                // The white backing is given only while a brush or blur panel is open. Reset sets
                // it back to transparent.
                blur_fl_ListPanel.setBackgroundColor(getResources().getColor(R.color.white));
                blur_fl_ListPanel.startAnimation(animation);
                break;
            case R.id.blur_iiv_Blur:
                manageBlurColorFilters();
                blur_iv_Blur.setColorFilter(getResources().getColor(R.color.white));
                blur_tv_Blur.setTextColor(getResources().getColor(R.color.white));

                blur_ll_Brush_Size_Panel.setVisibility(View.GONE);
                blur_ll_Blur_Image_Panel.setVisibility(View.VISIBLE);
                animation.setDuration(500);
                animation.setFillAfter(true);
                blur_fl_ListPanel.setBackgroundColor(getResources().getColor(R.color.white));
                blur_fl_ListPanel.startAnimation(animation);
                break;
            case R.id.blur_iiv_Reset:
                manageBlurColorFilters();
                blur_iv_Reset.setColorFilter(getResources().getColor(R.color.white));
                blur_tv_Reset.setTextColor(getResources().getColor(R.color.white));
                blur_fl_ListPanel.setBackgroundColor(Color.TRANSPARENT);

                blur_ll_Brush_Size_Panel.setVisibility(View.INVISIBLE);
                blur_ll_Blur_Image_Panel.setVisibility(View.GONE);
                // Reset brings back the footer, the container and the done button as well, in case
                // an earlier done tap hid them.
                blur_ll_Footer.setVisibility(View.VISIBLE);
                rl_Container.setVisibility(View.VISIBLE);
                dslr_View.setVisibility(View.VISIBLE);
                ll_image_done.setVisibility(View.VISIBLE);

                // Reset puts back the default bars and a radius-15 preview, and clears the brush
                // strokes. The preview comes last, after the radius bar's listener has run.
                blur_seek_Brush_Size.setProgress(2);
                blur_seek_Blur_Radious.setProgress(4);
                generateBlur(15);
                blur_eraseImageView.Reset();
                break;
            /************************ Pixelate View Clicks ***********************************/
            case R.id.pixelate_iiv_Brush:
                // Opening the pixelate brush also shows the pixelate screen, the done button and
                // the blur footer.
                managePixelateColorFilters();
                pixelate_iv_Brush.setColorFilter(getResources().getColor(R.color.white));
                pixelate_tv_Brush.setTextColor(getResources().getColor(R.color.white));

                pixelate_ll_Brush_Size_Panel.setVisibility(View.VISIBLE);
                pixelate_View.setVisibility(View.VISIBLE);
                ll_image_done.setVisibility(View.VISIBLE);
                blur_ll_Footer.setVisibility(View.VISIBLE);
                pixelate_ll_Pixel_Panel.setVisibility(View.GONE);
                animation.setDuration(500);
                animation.setFillAfter(true);
                pixelate_fl_ListPanel.setBackgroundColor(getResources().getColor(R.color.white));
                pixelate_fl_ListPanel.startAnimation(animation);
                break;
            case R.id.pixelate_iiv_Pixelate:
                managePixelateColorFilters();
                pixelate_iv_Pixelate.setColorFilter(getResources().getColor(R.color.white));
                pixelate_tv_Pixelate.setTextColor(getResources().getColor(R.color.white));

                // Shows the pixel-size bar in place of the brush bar in the same list panel.
                pixelate_ll_Brush_Size_Panel.setVisibility(View.GONE);
                pixelate_ll_Pixel_Panel.setVisibility(View.VISIBLE);
                animation.setDuration(500);
                animation.setFillAfter(true);
                pixelate_fl_ListPanel.setBackgroundColor(getResources().getColor(R.color.white));
                pixelate_fl_ListPanel.startAnimation(animation);
                break;
            case R.id.pixelate_iiv_Reset:
                managePixelateColorFilters();
                pixelate_iv_Reset.setColorFilter(getResources().getColor(R.color.white));
                pixelate_tv_Reset.setTextColor(getResources().getColor(R.color.white));
                pixelate_fl_ListPanel.setBackgroundColor(Color.TRANSPARENT);

                pixelate_ll_Brush_Size_Panel.setVisibility(View.INVISIBLE);
                pixelate_View.setVisibility(View.VISIBLE);
                pixelate_ll_Footer.setVisibility(View.VISIBLE);
                pixelate_ll_Pixel_Panel.setVisibility(View.GONE);
                // Reset returns the mosaic to a 50x50 grid, after the pixel bar's listener has run.
                pixelate_seek_Brush_Size.setProgress(20);
                pixelate_seek_Pixel_Size.setProgress(20);
                generateMosaic(50);
                pixelate_iv_Original_Image.setImageBitmap(pixelateBitmap2);
                pixelate_eraseImageView.Reset();
                break;
            // Leaves without saving; Global.Main_image is left as it was.
            case R.id.dslr_back:
                finish();
                break;
            case R.id.dslr_next:
                // The save work runs inside returnAction, the callback handed to the full-screen
                // ad check.
                FullScreenAdManager.fullScreenAdChecks(FullScreenAdManager.PREF_ON_SAVE_CLICKS,
                        FullScreenAdManager.ATTR_ON_SAVE_CLICKS, new FullScreenAdManager.GetBackPointer() {
                            @Override
                            public void returnAction() {
                                // Controls and guide lines must be hidden and the overlay redrawn
                                // before the capture, or they would appear in the saved image.
                                handleSaveVisibilities();
                                // Draws the whole container at its current on-screen size, so the
                                // saved image has the fitted screen resolution rather than the
                                // original photo's.
                                Global.Main_image = getLayoutBitmap(rl_Container);
                                // Trims the transparent margin around the picture. If every pixel
                                // is transparent, Main_image becomes null before EditImageActivity
                                // starts.
                                Global.Main_image = CropBitmapTransparency(Global.Main_image);
                                startActivity(new Intent(BlurActivity.this, EditImageActivity.class));
                                finish();

                            }
                        });

                break;

            /*----------blur type list-------------*/
            case R.id.imag_blur_box:
                // All five type buttons follow the same steps: highlight the button, reset every
                // thumbnail border, flip the seek panel, mark the thumbnail, store exactly one
                // "yes" and show that variant.
                setSelected(R.id.imag_blur_box);
                colorset();
                if (!isOpen) {
                    radial_Seek_Panel.setVisibility(View.VISIBLE);
                    isOpen = true;
                } else {
                    radial_Seek_Panel.setVisibility(View.GONE);
                    isOpen = false;
                }
                img4.setBackgroundResource(R.drawable.rect_shape);
                // onTouch and LongOperation read these keys, so the commit has to come before
                // callMethod and before any later touch.
                editor.putString("simple", "no");
                editor.putString("line", "no");
                editor.putString("glass", "no");
                editor.putString("box", "yes");
                editor.putString("pixl", "no");
                editor.commit();
                // Before the first LongOperation has finished, bitmap4 is null and callMethod
                // returns without changing anything.
                callMethod(bitmap4);
                break;
            case R.id.imag_blur_glassrine:
                setSelected(R.id.imag_blur_glassrine);
                colorset();
                if (!isOpen) {
                    radial_Seek_Panel.setVisibility(View.VISIBLE);
                    isOpen = true;
                } else {
                    radial_Seek_Panel.setVisibility(View.GONE);
                    isOpen = false;
                }
                img3.setBackgroundResource(R.drawable.rect_shape);
                editor.putString("simple", "no");
                editor.putString("line", "no");
                editor.putString("glass", "yes");
                editor.putString("box", "no");
                editor.putString("pixl", "no");
                editor.commit();
                callMethod(bitmap3);
                break;
            case R.id.imag_blur_line:
                // The line variant shown here is the radial blur for the focus point at the time
                // it was built. onTouch rebuilds it for each new point.
                setSelected(R.id.imag_blur_line);
                colorset();
                if (!isOpen) {
                    radial_Seek_Panel.setVisibility(View.VISIBLE);
                    isOpen = true;
                } else {
                    radial_Seek_Panel.setVisibility(View.GONE);
                    isOpen = false;
                }
                img2.setBackgroundResource(R.drawable.rect_shape);
                editor.putString("simple", "no");
                editor.putString("line", "yes");
                editor.putString("glass", "no");
                editor.putString("box", "no");
                editor.putString("pixl", "no");
                editor.commit();
                callMethod(bitmap2);
                break;
            case R.id.imag_blur_pixl:
                setSelected(R.id.imag_blur_pixl);
                colorset();
                if (!isOpen) {
                    radial_Seek_Panel.setVisibility(View.VISIBLE);
                    isOpen = true;
                } else {
                    radial_Seek_Panel.setVisibility(View.GONE);
                    isOpen = false;
                }
                img5.setBackgroundResource(R.drawable.rect_shape);
                editor.putString("simple", "no");
                editor.putString("line", "no");
                editor.putString("glass", "no");
                editor.putString("box", "no");
                editor.putString("pixl", "yes");
                editor.commit();
                callMethod(bitmap5);
                break;
            case R.id.imag_blur_simple:
                setSelected(R.id.imag_blur_simple);
                colorset();
                if (!isOpen) {
                    radial_Seek_Panel.setVisibility(View.VISIBLE);
                    isOpen = true;
                } else {
                    radial_Seek_Panel.setVisibility(View.GONE);
                    isOpen = false;
                }
                img1.setBackgroundResource(R.drawable.rect_shape);
                editor.putString("simple", "yes");
                editor.putString("line", "no");
                editor.putString("glass", "no");
                editor.putString("box", "no");
                editor.putString("pixl", "no");
                editor.commit();
                callMethod(bitmap1);
                break;

            /*----------bottom bar-------------*/
            case R.id.lll_Blur:
                // Greys the three bottom-bar items, highlights Blur, hides all three screens and
                // then shows only the brush screen. The top and bottom bars hide until done is
                // tapped.
                manageSelection();
                ll_Blur.setColorFilter(getResources().getColor(R.color.white));
                ttv_Blur.setTextColor(getResources().getColor(R.color.white));

                manageViews();

                dslr_View.setVisibility(View.VISIBLE);
                ll_image_done.setVisibility(View.VISIBLE);
                blur_ll_Footer.setVisibility(View.VISIBLE);
                ll_Bottom.setVisibility(View.GONE);
                ll_Top.setVisibility(View.GONE);
                rl_Container.startAnimation(animationAlpha);

                break;
            case R.id.lll_Radial:
                manageSelection();

                ll_Radial.setColorFilter(getResources().getColor(R.color.white));
                ttv_Radial.setTextColor(getResources().getColor(R.color.white));

                // Hides the brush, pixelate and radial screens before the radial screen alone is
                // shown again.
                manageViews();

                ll_Bottom.setVisibility(View.GONE);
                ll_Top.setVisibility(View.GONE);
                radial_view.setVisibility(View.VISIBLE);
                radial_footer.setVisibility(View.VISIBLE);
                ll_image_done.setVisibility(View.VISIBLE);

                // Circle mode redraws at once with the stored radius and point, once ovSrc exists.
                radialMode = "circle";
                loadBitmapForFocusEffectForSeek(newRadius, finalX, finalY);

                radial_img_Radial_Type.setImageResource(R.drawable.blur_radial);
                rl_Container.startAnimation(animationAlpha);
                break;
            case R.id.lll_Linear:
                manageSelection();
                ll_image_done.setVisibility(View.VISIBLE);
                ll_Linear.setColorFilter(getResources().getColor(R.color.white));
                ttv_Linear.setTextColor(getResources().getColor(R.color.white));

                manageViews();

                ll_Bottom.setVisibility(View.GONE);
                ll_Top.setVisibility(View.GONE);
                radial_view.setVisibility(View.VISIBLE);
                radial_footer.setVisibility(View.VISIBLE);
                ll_image_done.setVisibility(View.VISIBLE);

                // Linear mode shares the radial screen and overlay; only the mask shape and the
                // icon change.
                radialMode = "linear";
                loadBitmapForFocusEffectForSeek(newRadius, finalX, finalY);

                radial_img_Radial_Type.setImageResource(R.drawable.blur_linear);
                rl_Container.startAnimation(animationAlpha);
                break;
            case R.id.iv_image_done:
                // Done goes back to the top and bottom bars and hides every tool footer and the
                // radial seek panel. The screen in use and its picture stay as they are.
                ll_Top.setVisibility(View.VISIBLE);
                ll_Bottom.setVisibility(View.VISIBLE);
                ll_image_done.setVisibility(View.GONE);
                blur_ll_Footer.setVisibility(View.GONE);
                radial_Seek_Panel.setVisibility(View.GONE);
                radial_footer.setVisibility(View.GONE);
                pixelate_ll_Footer.setVisibility(View.GONE);
                break;

            default:
                break;
        }

    }

    /**
     * Sets the plain border on all five thumbnails, so the caller can then mark only the one that
     * was chosen.
     */
    private void colorset() {
        img1.setBackgroundResource(R.drawable.rect_shape_color);
        img2.setBackgroundResource(R.drawable.rect_shape_color);
        img3.setBackgroundResource(R.drawable.rect_shape_color);
        img4.setBackgroundResource(R.drawable.rect_shape_color);
        img5.setBackgroundResource(R.drawable.rect_shape_color);
    }

    /**
     * Hides every panel, footer and compare button in all three screens and makes both guide
     * paints transparent. The overlay is then redrawn at the stored radius and point, so the
     * capture has the mask without its guides.
     */
    private void handleSaveVisibilities() {
        blur_iv_Compare.setVisibility(View.GONE);
        blur_fl_ListPanel.setVisibility(View.GONE);
        blur_fl_ListPanel.setBackgroundColor(Color.TRANSPARENT);
        blur_ll_Brush_Size_Panel.setVisibility(View.GONE);
        blur_ll_Blur_Image_Panel.setVisibility(View.GONE);
        blur_ll_Footer.setVisibility(View.GONE);

        pixelate_iv_Compare.setVisibility(View.GONE);
        pixelate_fl_ListPanel.setVisibility(View.GONE);
        pixelate_fl_ListPanel.setBackgroundColor(Color.TRANSPARENT);
        pixelate_ll_Brush_Size_Panel.setVisibility(View.GONE);
        pixelate_ll_Pixel_Panel.setVisibility(View.GONE);
        pixelate_ll_Footer.setVisibility(View.GONE);

        radial_iv_Compare.setVisibility(View.GONE);
        radial_Seek_Panel.setVisibility(View.GONE);
        radial_footer.setVisibility(View.GONE);

        blurPaintLine.setColor(Color.TRANSPARENT);
        blurPaintLine2.setColor(Color.TRANSPARENT);

        loadBitmapForFocusEffectForSeek(newRadius, finalX, finalY);
    }

    /**
     * Renders the view and its children into a new ARGB_8888 bitmap of the view's current size.
     * The view must already be laid out, because a width or height of 0 makes createBitmap throw.
     */
    private Bitmap getLayoutBitmap(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Finds the bounding box of every pixel whose alpha is above 0 and returns a copy cropped to
     * it. This takes one getPixel call for each pixel of the source.
     */
    Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                // Takes the top byte of the ARGB int. For 0x80FF0000 the shift sign-extends, and
                // the mask of 255 keeps 128.
                int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
                if (alpha > 0) // pixel is not 100% transparent
                {
                    if (x < minX)
                        minX = x;
                    if (x > maxX)
                        maxX = x;
                    if (y < minY)
                        minY = y;
                    if (y > maxY)
                        maxY = y;
                }
            }
        }
        // maxX and maxY still hold -1 only when no pixel counted as visible. A single visible
        // pixel at (10, 5) gives a 1x1 crop at (10, 5).
        if ((maxX < minX) || (maxY < minY))
            return null; // Bitmap is entirely transparent

        // crop bitmap to non-transparent area and return:
        return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }

    /**
     * Gives the button whose id matches the coloured border and removes the background of the
     * other four. An id that matches none of them clears all five.
     */
    public void setSelected(final int id) {

        for (int i = 0; i < up_setArr.length; i++) {
            if (up_setArr[i].getId() == id) {
                up_setArr[i].setBackgroundResource(R.drawable.rect_shape_color);
            } else {
                up_setArr[i].setBackgroundResource(0);
            }
        }
    }

    /**
     * Shows a bitmap that LongOperation has already computed. Before it is computed, a tapped type
     * shows nothing. The unscaled bitmap stays in ovSrcFinal and ovSrcTemporary, and ovSrc is
     * stretched to the size of bitmap without filtering.
     */
    private void callMethod(Bitmap blur) {
        // The variants stay null until the first LongOperation has finished, so a type tapped
        // before then leaves the overlay untouched.
        if (blur == null) {
            return;
        }
        ovSrc = blur;
        ovSrcFinal = ovSrc;
        ovSrcTemporary = ovSrc;

        // A 4000x3000 blur result becomes 1080x810 when bitmap is 1080x810. This is the size the
        // focus mask is built at.
        ovSrc = Bitmap.createScaledBitmap(ovSrc, bitmap.getWidth(), bitmap.getHeight(), false);
        overlay_image.setImageBitmap(ovSrc);

        // Redraws the mask at the current radius and point right away, so the new type appears
        // with the focus area already cut out.
        loadBitmapForFocusEffectForSeek(newRadius, finalX, finalY);

    }

    /**
     * Handles only the overlay transparency bar and the radial size bar. The radial bar reaches
     * this method only after the first onPostExecute has attached the listener.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {

            case R.id.radial_overlay_transparency:
                // Bar progress 0 to 254 gives alpha 1 to 255.
                newAlpha = min + progress;
                overlay_image.setAlpha(newAlpha);
                Log.e("overlay_transparency", "" + newRadius);
                break;

            case R.id.radial_seekbar:
                // The bar value is the circle radius in overlay pixels, so it can range from 0 up
                // to half the overlay height.
                newRadius = progress;

                loadBitmapForFocusEffectForSeek(newRadius, finalX, finalY);

                break;
        }
    }

    /**
     * Greys the icon and label of all three pixelate footer items, so the caller can then
     * highlight only the one tapped.
     */
    private void managePixelateColorFilters() {
        pixelate_iv_Brush.setColorFilter(getResources().getColor(R.color.text_color3));
        pixelate_iv_Pixelate.setColorFilter(getResources().getColor(R.color.text_color3));
        pixelate_iv_Reset.setColorFilter(getResources().getColor(R.color.text_color3));

        pixelate_tv_Brush.setTextColor(getResources().getColor(R.color.text_color3));
        pixelate_tv_Pixelate.setTextColor(getResources().getColor(R.color.text_color3));
        pixelate_tv_Reset.setTextColor(getResources().getColor(R.color.text_color3));

    }

    /**
     * Greys the icon and label of all three blur footer items before the caller highlights the one
     * that was tapped.
     */
    private void manageBlurColorFilters() {
        blur_iv_Brush.setColorFilter(getResources().getColor(R.color.text_color3));
        blur_iv_Blur.setColorFilter(getResources().getColor(R.color.text_color3));
        blur_iv_Reset.setColorFilter(getResources().getColor(R.color.text_color3));

        blur_tv_Brush.setTextColor(getResources().getColor(R.color.text_color3));
        blur_tv_Blur.setTextColor(getResources().getColor(R.color.text_color3));
        blur_tv_Reset.setTextColor(getResources().getColor(R.color.text_color3));
    }

    /**
     * Hides the brush, pixelate and radial screens before a caller shows one of them again.
     */
    private void manageViews() {
        dslr_View.setVisibility(View.GONE);
        radial_view.setVisibility(View.GONE);
        pixelate_View.setVisibility(View.GONE);
    }

    /**
     * Gives the three bottom-bar items the plain text colour before a caller highlights one of
     * them.
     */
    private void manageSelection() {
        ll_Blur.setColorFilter(getResources().getColor(R.color.text_color));
        ll_Radial.setColorFilter(getResources().getColor(R.color.text_color));
        ll_Linear.setColorFilter(getResources().getColor(R.color.text_color));

        ttv_Blur.setTextColor(getResources().getColor(R.color.text_color));
        ttv_Radial.setTextColor(getResources().getColor(R.color.text_color));
        ttv_Linear.setTextColor(getResources().getColor(R.color.text_color));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Redraws the focus overlay. The focus shape is drawn with a soft edge, then ovSrc is drawn
     * with SRC_OUT, so the blurred copy stays only outside the shape and the sharp image below
     * shows through inside it. Until callMethod or LongOperation has set ovSrc, this draws nothing
     * and returns null. Also stores fRadius in newRadius.
     */
    private Bitmap loadBitmapForFocusEffectForSeek(int fRadius, float iX, float iY) {
        int halfSpan;

        // Every call updates the stored radius, including calls that end early because ovSrc is
        // still null.
        newRadius = fRadius;
        // Half height of the linear band. A radius of 202 gives 101 + 30 = 131, so the band spans
        // 262 px around iY.
        halfSpan = (fRadius / 2) + 30;

        // For a 1080 px wide screen the mask edge fades over 108 px.
        blurRadius = screenWidth / 10f;

        if (ovSrc == null) {
            return null;
        }
        // A new transparent canvas the same size as ovSrc, built again on every redraw.
        Bitmap bg = Bitmap.createBitmap(ovSrc.getWidth(), ovSrc.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvasOriginal = new Canvas(bg);

        Paint eraserFillPaint = new Paint();
        eraserFillPaint.setStyle(Paint.Style.FILL);
        // With a NORMAL blur mask the shape's alpha fades both inside and outside its edge, so the
        // change from sharp to blurred is gradual.
        eraserFillPaint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));

        eraserFillPaint.setAntiAlias(true);

        Path linearfocusPath = new Path();

        if (radialMode.equals("linear")) {
            // A horizontal band across the full screen width, centred on the touched y. The x
            // value is ignored in this mode.
            linearfocusPath.addRect(0, iY - halfSpan, width, iY + halfSpan, Path.Direction.CW);
        } else {
            linearfocusPath.addCircle(iX, iY, newRadius, Path.Direction.CW);
        }

        canvasOriginal.drawPath(linearfocusPath, eraserFillPaint);

        // keep the blurred overlay only outside the focus area
        eraserFillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        // The mask filter is cleared so that the overlay bitmap is drawn with crisp pixels. Only
        // the shape drawn before it had the soft edge.
        eraserFillPaint.setMaskFilter(null);
        canvasOriginal.drawBitmap(ovSrc, 0, 0, eraserFillPaint);

        // With halfSpan 131 the solid guides sit at iY - 116 and iY + 116, and the dashed guides
        // at iY - 161 and iY + 161.
        if (radialMode.equals("linear")) {
            canvasOriginal.drawLine(0,iY - halfSpan + 15,width,iY - halfSpan + 15, blurPaintLine);//halfspan-border
            canvasOriginal.drawLine(0,iY + halfSpan - 15,width,iY + halfSpan - 15, blurPaintLine);//halfspan-border
            canvasOriginal.drawLine(0,iY - halfSpan - 30,width,iY - halfSpan - 30, blurPaintLine2);//halfspan+border
            canvasOriginal.drawLine(0,iY + halfSpan + 30,width,iY + halfSpan + 30, blurPaintLine2);//halfspan+border

        } else {
            // With radius 202 the solid guide is drawn at radius 172 and the dashed guide at
            // radius 232.
            canvasOriginal.drawCircle(iX, iY, newRadius - 30, blurPaintLine);
            canvasOriginal.drawCircle(iX, iY, newRadius + 30, blurPaintLine2);
        }

        // The masked result replaces the unmasked ovSrc that callMethod or onPostExecute put on
        // the view.
        overlay_image.setImageBitmap(bg);

        // Returns the unmasked ovSrc, not the masked bg.
        return ovSrc;
    }

    /**
     * Fits the photo to the screen, keeping its aspect ratio, by drawing it scaled and filtered
     * into a new bitmap that is stored in the static bitmap. It uses screenWidth and screenHeight,
     * which must already be set.
     */
    private Bitmap resizeSelectedImage(Bitmap pic) {
        float originalWidth, originalHeight;

        float ratio1, ratio2;

        originalWidth = pic.getWidth();
        originalHeight = pic.getHeight();

        ratio1 = originalWidth / originalHeight;
        ratio2 = originalHeight / originalWidth;

        Log.e("Original Width  " + originalWidth, "Original Height " + originalHeight);
        Log.e("Original Screen Width " + screenWidth, "Original Screen Height" + screenHeight);
        Log.e("Original ratio1" + ratio1, "Originalratio2" + ratio2);
        // Landscape photos take the screen width. For example, 4000x3000 on a 1080x1920 screen
        // gives 1080 x (1080 x 0.75) = 1080x810.
        if (originalWidth > originalHeight) {
            originalHeight = screenWidth * ratio2;
            originalWidth = screenWidth;

            Log.e("ratio1  " + ratio1, "ratio2 " + ratio2);
        } else if (originalHeight > originalWidth) {
            originalWidth = screenHeight * ratio1;
            originalHeight = screenHeight;

            if (originalWidth > screenWidth) {
                originalHeight = screenWidth * ratio2;
                originalWidth = screenWidth;
            }

            Log.e("ratio1  " + ratio1, "ratio2 " + ratio2);
        } else {
            originalHeight = screenWidth * ratio2;
            originalWidth = screenWidth;

            Log.e("ratio1  " + ratio1, "ratio2 " + ratio2);
        }

        // The float sizes are truncated to whole pixels, so 809.9 becomes 809.
        Bitmap background = Bitmap.createBitmap((int) originalWidth, (int) originalHeight,
                Bitmap.Config.ARGB_8888);

        float originalWidth1 = pic.getWidth();
        float originalHeight1 = pic.getHeight();

        // Scales from the origin by the fitted size over the source size. For example, 1080 / 4000
        // = 0.27 on both axes for the landscape case.
        float scaleX = originalWidth / originalWidth1;
        float scaleY = originalHeight / originalHeight1;
        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(scaleX, scaleY, 0, 0);

        Canvas canvas1 = new Canvas(background);
        canvas1.setMatrix(scaleMatrix);
        // The filter flag smooths the downscaled pixels, unlike the unfiltered stretches of the
        // overlay.
        canvas1.drawBitmap(pic, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));

        bitmap = background;
        return bitmap;
    }

    /**
     * Moves the focus point to the touch. For the line type it rebuilds the radial blur around the
     * new point, if no task is running; for every other type it only redraws the mask.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {


        // Overlay view coordinates are stored for later redraws and for the radial blur centre.
        finalX = motionEvent.getX();
        finalY = motionEvent.getY();
        // A missing key yields "No name defined", which matches no "yes" and leads to the final
        // branch.
        String simple = prefs.getString("simple", "No name defined");
        String line = prefs.getString("line", "No name defined");
        String glass = prefs.getString("glass", "No name defined");
        String box = prefs.getString("box", "No name defined");

        if (simple.equals("yes"))
        {
            loadBitmapForFocusEffectForSeek(newRadius, finalX, finalY);
        } else if (line.equals("yes"))
        {
            // Touches that come while a task is running are not queued. The next finished task
            // uses whatever finalX and finalY hold when its doInBackground reads them.
            if (blurTaskIdle) {
                new LongOperation().execute("");
                blurTaskIdle = false;
            }
        } else if (glass.equals("yes")) {
            loadBitmapForFocusEffectForSeek(newRadius, finalX, finalY);
        } else if (box.equals("yes")) {
            loadBitmapForFocusEffectForSeek(newRadius, finalX, finalY);
        } else {
            loadBitmapForFocusEffectForSeek(newRadius, finalX, finalY);
        }


        // Returning true keeps the move events of the same gesture coming, so dragging moves the
        // focus point continuously.
        alreadyExecuted = true;
        return alreadyExecuted;
    }

    /**
     * Set to false when a LongOperation starts and back to true in its onPostExecute, so at most
     * one task started here runs at a time.
     */
    boolean blurTaskIdle=true;
    /**
     * Builds the blur variant for the stored type in the background. On its first run it also
     * builds the other four. On the UI thread it installs the result as ovSrc and redraws the
     * mask.
     */
    @SuppressLint("StaticFieldLeak")
    private class LongOperation extends AsyncTask<String, Void, Bitmap> {

        /**
         * The variant for the chosen type, and the value doInBackground returns.
         */
        Bitmap btmp;
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
        }

        /**
         * Branches in the order pixl, line, glass, box and then the rest. Only the first branch
         * whose key is "yes" runs, and flagFirst guarantees the other four are built only once.
         */
        @Override
        protected Bitmap doInBackground(String... params) {

            // The keys are read on the worker thread. Anything committed after this point has no
            // effect on the current run.
            @SuppressLint("WrongThread") String simple = prefs.getString("simple", "No name defined");
            @SuppressLint("WrongThread") String line = prefs.getString("line", "No name defined");
            @SuppressLint("WrongThread") String glass = prefs.getString("glass", "No name defined");
            @SuppressLint("WrongThread") String box = prefs.getString("box", "No name defined");
            @SuppressLint("WrongThread") String pixl = prefs.getString("pixl", "No name defined");

            // Each type is rebuilt every time it is chosen through a task. The other four are
            // reused after the first run.
            if (pixl.equals("yes")) {
                bitmap5 = pixelateBlur();
                btmp = bitmap5;
                if (flagFirst) {
                    bitmap1 = ExifUtils.fastblur(bitMap, 1, 60);
                    bitmap2 = RadialBlurClass.doRadialBlur(bitMap, finalX, finalY, 0.02f);
                    bitmap3 = gaussianBlur();
                    bitmap4 = boxBlur();
                    flagFirst = false;
                }
            } else if (line.equals("yes")) {
                // Before any touch or first result the point is 0 on an axis, so the blur centres
                // on the middle of the source. This test also triggers for a touch exactly on the
                // left or top edge.
                if (finalX == 0 || finalY == 0) {
                    bitmap2 = RadialBlurClass.doRadialBlur(bitMap, bitMap.getWidth() / 2, bitMap.getHeight() / 2, 0.02f);
                } else {
                    bitmap2 = RadialBlurClass.doRadialBlur(bitMap, finalX, finalY, 0.02f);
                }
                btmp = bitmap2;
                if (flagFirst) {
                    bitmap1 = ExifUtils.fastblur(bitMap, 1, 60);
                    bitmap3 = gaussianBlur();
                    bitmap4 = boxBlur();
                    bitmap5 = pixelateBlur();
                    flagFirst = false;
                }
            } else if (glass.equals("yes")) {
                bitmap3 = gaussianBlur();
                btmp = bitmap3;
                if (flagFirst) {
                    bitmap1 = ExifUtils.fastblur(bitMap, 1, 60);
                    bitmap2 = RadialBlurClass.doRadialBlur(bitMap, finalX, finalY, 0.02f);
                    bitmap4 = boxBlur();
                    bitmap5 = pixelateBlur();
                    flagFirst = false;
                }
            } else if (box.equals("yes")) {
                bitmap4 = boxBlur();
                btmp = bitmap4;
                if (flagFirst) {
                    bitmap1 = ExifUtils.fastblur(bitMap, 1, 60);
                    bitmap2 = RadialBlurClass.doRadialBlur(bitMap, finalX, finalY, 0.02f);
                    bitmap3 = gaussianBlur();
                    bitmap5 = pixelateBlur();
                    flagFirst = false;
                }
            } else {
                // Reached for "simple" and for any unexpected key values, so this branch also
                // serves as the default type.
                bitmap1 = ExifUtils.fastblur(bitMap, 1, 60);
                btmp = bitmap1;
                if (flagFirst) {
                    // The first run comes before any touch, so the radial blur centres on the
                    // middle of the image, as in the line branch.
                    bitmap2 = RadialBlurClass.doRadialBlur(bitMap, bitMap.getWidth() / 2, bitMap.getHeight() / 2, 0.02f);
                    bitmap3 = gaussianBlur();
                    bitmap4 = boxBlur();
                    bitmap5 = pixelateBlur();
                    flagFirst = false;
                }
            }
            return btmp;
        }


        @Override
        protected void onPostExecute(Bitmap result) {
            // Runs on the UI thread, where views and the seek bar can be changed.
            ovSrc = result;
            ovSrcFinal = ovSrc;
            ovSrcTemporary = ovSrc;

            // Stretched without filtering to the size of the fitted photo, as in callMethod.
            ovSrc = Bitmap.createScaledBitmap(ovSrc, bitmap.getWidth(), bitmap.getHeight(), false);
            overlay_image.setImageBitmap(ovSrc);

            // Only the first finished task sets the radius bar, the centred focus point and the
            // five thumbnails. Later runs only redraw the overlay.
            if (flag) {
                // Half the overlay height: an overlay 810 px high gives a bar maximum of 405 and a
                // starting radius of 202.
                float myr = ovSrc.getHeight() / 2;

                radial_seekbar.setMax((int) myr);
                newRadius = (int) (myr / 2);

                radial_seekbar.setProgress(newRadius);

                // The listener is attached after setProgress, so the starting value does not call
                // onProgressChanged. The redraw below happens explicitly instead.
                radial_seekbar.setOnSeekBarChangeListener(BlurActivity.this);

                // Integer halves put the first focus point at the centre of the overlay, for
                // example 540,405 for 1080x810.
                finalX = ovSrc.getWidth() / 2;
                finalY = ovSrc.getHeight() / 2;
                loadBitmapForFocusEffectForSeek(newRadius, finalX, finalY);

                // The thumbnails get the full-resolution results, and all five are filled at this
                // point.
                img1.setImageBitmap(bitmap1);
                img2.setImageBitmap(bitmap2);
                img3.setImageBitmap(bitmap3);
                img4.setImageBitmap(bitmap4);
                img5.setImageBitmap(bitmap5);
                radial_footer.setVisibility(View.VISIBLE);
                flag = false;

            } else {
                // Later runs come from onTouch on the line type and redraw at the touched point
                // with the stored radius.
                loadBitmapForFocusEffectForSeek(newRadius, finalX, finalY);
            }
            // Allows the next touch to start a new task.
            blurTaskIdle=true;
        }
    }

    /**
     * Runs a GPUImage Gaussian blur over bitMap and returns the filtered copy. The strength is
     * passed to the project's FilterAdjuster as 100.
     */
    private Bitmap gaussianBlur() {
        GPUImage mGPUImage = new GPUImage(this);
        GPUImageGaussianBlurFilter inputFilter = new GPUImageGaussianBlurFilter();
        mGPUImage.setFilter(inputFilter);
        GPUImageFilterTools.FilterAdjuster adjuster = new GPUImageFilterTools.FilterAdjuster(inputFilter);
        adjuster.adjust(100);
        mGPUImage.requestRender();
        return mGPUImage.getBitmapWithFilterApplied(bitMap);
    }

    /**
     * The box-blur version of gaussianBlur, with the same adjuster value of 100.
     */
    private Bitmap boxBlur() {
        GPUImage mGPUImage = new GPUImage(this);
        GPUImageBoxBlurFilter inputFilter = new GPUImageBoxBlurFilter();
        mGPUImage.setFilter(inputFilter);
        GPUImageFilterTools.FilterAdjuster adjuster = new GPUImageFilterTools.FilterAdjuster(inputFilter);
        adjuster.adjust(100);
        mGPUImage.requestRender();
        return mGPUImage.getBitmapWithFilterApplied(bitMap);
    }

    /**
     * Applies the GPUImage pixelation filter to bitMap. Here the adjuster is given 10 instead of
     * the 100 used by the two blurs.
     */
    private Bitmap pixelateBlur() {
        GPUImage mGPUImage = new GPUImage(this);
        GPUImagePixelationFilter inputFilter = new GPUImagePixelationFilter();
        mGPUImage.setFilter(inputFilter);
        GPUImageFilterTools.FilterAdjuster adjuster = new GPUImageFilterTools.FilterAdjuster(inputFilter);
        adjuster.adjust(10);
        mGPUImage.requestRender();
        return mGPUImage.getBitmapWithFilterApplied(bitMap);
    }
}
