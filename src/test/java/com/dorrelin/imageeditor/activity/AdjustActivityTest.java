/*
 * Checks AdjustActivity's sliders by their effect on the baked photo. Each test resets the
 * statics, opens the screen, taps a tab, sets that tab's slider, taps Done and reads
 * Global.Main_image against the striped test photo. adjust also asserts that Done starts
 * EditImageActivity and finishes the screen.
 */
package com.dorrelin.imageeditor.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.SeekBar;

import com.dorrelin.imageeditor.Globals.Global;
import com.dorrelin.imageeditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.dorrelin.imageeditor.TestSupport.WIDTH;
import static com.dorrelin.imageeditor.TestSupport.change;
import static com.dorrelin.imageeditor.TestSupport.frame;
import static com.dorrelin.imageeditor.TestSupport.freshApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdjustActivityTest {

    @Before
    public void setUp() {
        // Each test starts from the 320x200 striped photo, so the pixel positions below fall on
        // known stripes.
        freshApp();
    }

    /**
     * Opens the screen, picks the tab, moves its slider to each given place in turn, and taps Done.
     */
    private Bitmap adjust(int tab, int slider, int... progress) {
        // setup runs create, start and resume; frame then lays the screen out before any tap.
        AdjustActivity activity = Robolectric.buildActivity(AdjustActivity.class).setup().get();
        frame();
        activity.findViewById(tab).performClick();
        for (int place : progress) {
            ((SeekBar) activity.findViewById(slider)).setProgress(place);
        }
        frame();
        activity.findViewById(R.id.iv_done).performClick();
        assertEquals(EditImageActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Done bakes the result into Global.Main_image, so that static is the returned photo.
        return Global.Main_image;
    }

    @Test
    public void brightnessWhitensThePhotoAndDoneBakesIt() {
        // x 12 falls on a blue stripe: in each 15 px period red covers 0-4, yellow 5-9 and blue
        // 10-14.
        Bitmap baked = adjust(R.id.ll_brightness, R.id.sb_brightness, 30);

        assertEquals(WIDTH, baked.getWidth());
        // Blue under half-opaque white.
        int pixel = baked.getPixel(12, 100);
        // White at about half alpha over blue (0, 0, 255) lifts red and green to about 127 and
        // leaves blue at 255.
        assertEquals(127, Color.red(pixel), 3);
        assertEquals(127, Color.green(pixel), 3);
        assertEquals(255, Color.blue(pixel));
    }

    @Test
    public void brightnessTwentyLeavesThePhotoAsItIs() {
        // Moving to 30 and back to 20 must leave no trace: the mean difference over x 0-29 of row
        // 100 stays under 2.
        assertTrue(change(adjust(R.id.ll_brightness, R.id.sb_brightness, 30, 20), 0, 100) < 2);
    }

    @Test
    public void brightnessBelowTwentyDarkensThePhoto() {
        // Blue under half-opaque black.
        int pixel = adjust(R.id.ll_brightness, R.id.sb_brightness, 10).getPixel(12, 100);
        // Black at about half alpha over blue halves blue to about 128, while red stays 0.
        assertEquals(0, Color.red(pixel), 3);
        assertEquals(128, Color.blue(pixel), 3);
    }

    @Test
    public void saturationZeroTurnsTheColoursNearlyGrey() {
        // Yellow keeps its brightness and loses its colour.
        int pixel = adjust(R.id.ll_saturation, R.id.sb_saturation, 0).getPixel(7, 100);
        assertEquals(255, Color.alpha(pixel));
        assertEquals(Color.red(pixel), Color.green(pixel), 3);
        // Blue gets a looser bound of 20 than green, as the grey need only be near neutral.
        assertEquals(Color.red(pixel), Color.blue(pixel), 20);
        assertTrue(Color.blue(pixel) > 200);
    }

    @Test
    public void contrastWarmthAndSaturationEachFilterThePhoto() {
        // freshApp runs between cases because each adjust replaces Global.Main_image with its
        // baked result.
        assertTrue(change(adjust(R.id.ll_contrast, R.id.sb_contrast, 0), 0, 100) > 10);
        freshApp();
        assertTrue(change(adjust(R.id.ll_warmth, R.id.sb_warmth, 0), 0, 100) > 10);
        freshApp();
        assertTrue(change(adjust(R.id.ll_saturation, R.id.sb_saturation, 0), 0, 100) > 10);
    }
}
