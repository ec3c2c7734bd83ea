/*
 * Drives BlurActivity on the striped test photo: brush blur and reset, radial and linear focus
 * with each blur type, the type chosen on a new start, saving before the first blur finishes, and
 * CropBitmapTransparency. start waits for img5's drawable before any tap; save taps Next, asserts
 * that EditImageActivity is started and returns Global.Main_image.
 */
package com.dorrelin.imageeditor.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorrelin.imageeditor.Globals.Global;
import com.dorrelin.imageeditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.dorrelin.imageeditor.TestSupport.change;
import static com.dorrelin.imageeditor.TestSupport.HEIGHT;
import static com.dorrelin.imageeditor.TestSupport.WIDTH;
import static com.dorrelin.imageeditor.TestSupport.freshApp;
import static com.dorrelin.imageeditor.TestSupport.idleUntil;
import static com.dorrelin.imageeditor.TestSupport.stroke;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BlurActivityTest {

    @Before
    public void setUp() {
        freshApp();
    }

    /**
     * Started as the editor starts it, and left until its background task has made the five
     * blurred copies.
     */
    private BlurActivity start() {
        BlurActivity activity = Robolectric.buildActivity(BlurActivity.class).setup().get();
        ImageView lastType = activity.findViewById(R.id.img5);
        // idleUntil fails the test if img5 gets no drawable within 20 s.
        idleUntil(() -> lastType.getDrawable() != null);
        return activity;
    }

    private Bitmap save(BlurActivity activity) {
        activity.findViewById(R.id.dslr_next).performClick();
        assertEquals(EditImageActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        return Global.Main_image;
    }

    @Test
    public void brushBlurRevealsTheBlurredCopyWhereTheFingerWentAndSaveBakesIt() {
        BlurActivity activity = start();
        activity.findViewById(R.id.lll_Blur).performClick();
        ViewGroup blurFrame = activity.findViewById(R.id.blur_fl_Main);
        // The erase view is taken as the frame's last child, the one drawn on top.
        View eraseView = blurFrame.getChildAt(blurFrame.getChildCount() - 1);

        ImageView blurredCopy = activity.findViewById(R.id.blur_iv_Original_Image);
        // The stroke waits until this blurred copy is shown, so that it has something to reveal.
        idleUntil(() -> blurredCopy.getDrawable() != null);

        // A stroke along row 100 from x 20 to 100.
        stroke(eraseView, 20, 100, 60, 100, 100, 100);
        Bitmap saved = save(activity);

        assertEquals(WIDTH, saved.getWidth());
        assertEquals(HEIGHT, saved.getHeight());
        // x 40-69 of row 100 lies under the stroke and must differ; x 200-229 of that row and x
        // 40-69 of row 20 lie away from it and must stay sharp.
        assertTrue(change(saved, 40, 100) > 25);
        assertTrue(change(saved, 200, 100) < 5);
        assertTrue(change(saved, 40, 20) < 5);
    }

    @Test
    public void resetBringsTheWholeSharpPhotoBack() {
        BlurActivity activity = start();
        activity.findViewById(R.id.lll_Blur).performClick();
        ViewGroup blurFrame = activity.findViewById(R.id.blur_fl_Main);
        stroke(blurFrame.getChildAt(blurFrame.getChildCount() - 1), 20, 100, 60, 100, 100, 100);

        activity.findViewById(R.id.blur_iiv_Reset).performClick();

        // After reset, the stretch that was under the stroke is back within 5 of the sharp photo.
        assertTrue(change(save(activity), 40, 100) < 5);
    }

    @Test
    public void radialAndLinearFocusKeepTheFocusSharpAndBlurTheRestWithEachBlurType() {
        // Five types in two modes give ten runs, each starting from freshApp and a new screen.
        int[] types = {R.id.imag_blur_simple, R.id.imag_blur_line, R.id.imag_blur_glassrine, R.id.imag_blur_box, R.id.imag_blur_pixl};
        int[] modes = {R.id.lll_Radial, R.id.lll_Linear};
        for (int mode : modes) {
            for (int type : types) {
                freshApp();
                BlurActivity activity = start();
                activity.findViewById(mode).performClick();
                activity.findViewById(type).performClick();
                // The next frame lays out the focus view that the tap has shown.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Bitmap saved = save(activity);
                String what = "mode " + mode + ", type " + type;
                assertEquals(what, WIDTH, saved.getWidth());
                // x 145-174 of row 100 lies near the centre (160, 100) and must stay sharp; x 5-34
                // of row 8, near the top, must blur in both modes.
                assertTrue(what, change(saved, 145, 100) < 5);
                assertTrue(what, change(saved, 5, 8) > 15);
                // The left edge of the centre row is checked only in radial mode; nothing is
                // asserted about it in linear mode.
                if (mode == R.id.lll_Radial) {
                    assertTrue(what, change(saved, 5, 100) > 15);
                }
            }
        }
    }

    private static Bitmap shown(BlurActivity activity, int imageView) {
        // The casts expect a BitmapDrawable; any other drawable throws ClassCastException.
        return ((BitmapDrawable) ((ImageView) activity.findViewById(imageView)).getDrawable()).getBitmap();
    }

    @Test
    public void theNextStartGoesBackToTheSimpleBlur() {
        // The pixel type is picked on one instance; the second start must show the simple blur
        // again.
        start().findViewById(R.id.imag_blur_pixl).performClick();

        BlurActivity next = start();

        Bitmap overlay = shown(next, R.id.radial_overlay_image);
        Bitmap simple = shown(next, R.id.img1);
        for (int x = 0; x < 30; x++) {
            // x 0-29 of row 2 must match img1's preview pixel for pixel.
            assertEquals(simple.getPixel(x, 2), overlay.getPixel(x, 2));
        }
    }

    @Test
    public void radialLinearATypeAndSaveBeforeTheFirstBlurIsDoneLeaveThePhotoSharp() {
        // The background blur is held, so it never finishes.
        List<Runnable> held = new ArrayList<>();
        // Every AsyncTask started from here lands in held and never runs, so the first blur never
        // completes.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        BlurActivity activity = Robolectric.buildActivity(BlurActivity.class).setup().get();

        activity.findViewById(R.id.lll_Radial).performClick();
        activity.findViewById(R.id.imag_blur_line).performClick();
        activity.findViewById(R.id.lll_Linear).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Bitmap saved = save(activity);

        // Exactly one task was queued, so the mode and type taps started no further task.
        assertEquals(1, held.size());
        assertEquals(WIDTH, saved.getWidth());
        // Row 8 near the top, which a finished blur changes, stays within 5 of the photo.
        assertTrue(change(saved, 145, 8) < 5);
    }

    @Test
    public void cropBitmapTransparencyKeepsTheBoxOfVisiblePixelsOrGivesNull() {
        BlurActivity activity = start();
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        // A fully transparent 100x100 bitmap gives null.
        assertNull(activity.CropBitmapTransparency(bitmap));

        bitmap.setPixel(10, 20, 0xFF00FF00);
        // Alpha 1 counts as visible, so the box runs from (10, 20) to (89, 79): 80 wide, 60 high,
        // with the green pixel at its top-left corner.
        bitmap.setPixel(89, 79, 0x01000000);
        Bitmap cropped = activity.CropBitmapTransparency(bitmap);
        assertEquals(80, cropped.getWidth());
        assertEquals(60, cropped.getHeight());
        assertEquals(0xFF00FF00, cropped.getPixel(0, 0));
    }
}
