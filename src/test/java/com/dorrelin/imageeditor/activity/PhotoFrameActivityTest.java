/*
 * Robolectric tests for the photo-frame screen. After freshApp() and frame(), a test taps an item
 * in a list. done() then presses the done control, checks that the editor screen was started, and
 * returns Global.Main_image for pixel checks with change().
 */
package com.dorrelin.imageeditor.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dorrelin.imageeditor.Globals.Global;
import com.dorrelin.imageeditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.dorrelin.imageeditor.TestSupport.HEIGHT;
import static com.dorrelin.imageeditor.TestSupport.WIDTH;
import static com.dorrelin.imageeditor.TestSupport.change;
import static com.dorrelin.imageeditor.TestSupport.frame;
import static com.dorrelin.imageeditor.TestSupport.freshApp;
import static com.dorrelin.imageeditor.TestSupport.tapItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoFrameActivityTest {

    private PhotoFrameActivity activity;

    @Before
    public void setUp() {
        freshApp();
        activity = Robolectric.buildActivity(PhotoFrameActivity.class).setup().get();
        frame();
    }

    private Bitmap done() {
        activity.findViewById(R.id.iv_done).performClick();
        assertEquals(EditImageActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        return Global.Main_image;
    }

    @Test
    public void aFrameTapLaysTheFrameOverThePhotoAndDoneBakesIt() {
        // Position 3 must put drawable f_4 on the frame overlay; the shadow reports the resource
        // id the drawable was created from.
        tapItem(activity.findViewById(R.id.horizontal_recycler_view), 3);

        assertEquals(R.drawable.f_4, shadowOf(((ImageView) activity.findViewById(R.id.iv_photoFrame)).getDrawable()).getCreatedFromResId());
        Bitmap baked = done();
        assertEquals(WIDTH, baked.getWidth());
        assertEquals(HEIGHT, baked.getHeight());
        // Points at the top-left edge and near the bottom-right corner must change where the frame
        // covers the border, while the centre (140, 100) must stay below 3.
        assertTrue(change(baked, 0, 3) > 25);
        assertTrue(change(baked, WIDTH - 30, HEIGHT - 3) > 25);
        assertTrue(change(baked, 140, 100) < 3);
    }

    @Test
    public void anEffectTapTintsTheWholePhotoAndLeavesItVisible() {
        activity.findViewById(R.id.ll_effect).performClick();
        // The effect list is laid out again after the toggle so that tapItem can reach its items.
        frame();
        tapItem(activity.findViewById(R.id.rv_effect), 0);

        Bitmap baked = done();
        int tint = change(baked, 140, 100);
        // The tint must be noticeable but moderate, strictly between 10 and 100.
        assertTrue(tint > 10 && tint < 100);
        // Two neighbouring pixels still differ, so the effect is not a flat fill over the photo.
        assertNotEquals(baked.getPixel(140, 100), baked.getPixel(145, 100));
    }
}
