/*
 * Draws on DoodleActivity with synthetic touch strokes and checks what Next bakes into
 * Global.Main_image, or that Back leaves it as it was. setUp resets the statics, builds the screen
 * and keeps the drawing view; next taps draw_Next, asserts the screen is finishing and returns the
 * photo.
 */
package com.dorrelin.imageeditor.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.dorrelin.imageeditor.Globals.Global;
import com.dorrelin.imageeditor.R;
import com.dorrelin.imageeditor.Views.Brush.DrawingView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static com.dorrelin.imageeditor.TestSupport.HEIGHT;
import static com.dorrelin.imageeditor.TestSupport.WIDTH;
import static com.dorrelin.imageeditor.TestSupport.change;
import static com.dorrelin.imageeditor.TestSupport.frame;
import static com.dorrelin.imageeditor.TestSupport.freshApp;
import static com.dorrelin.imageeditor.TestSupport.stroke;
import static com.dorrelin.imageeditor.TestSupport.tapItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DoodleActivityTest {

    private DoodleActivity activity;
    private View drawingView;

    @Before
    public void setUp() {
        freshApp();
        activity = Robolectric.buildActivity(DoodleActivity.class).setup().get();
        frame();
        // Strokes go to the container's first child, not to the container itself.
        drawingView = ((ViewGroup) activity.findViewById(R.id.fl_Pen_Container)).getChildAt(0);
    }

    private void drawAcross() {
        // Row 100 from x 20 to 180, so x 40-69 of that row, which change reads, lies under it.
        stroke(drawingView, 20, 100, 100, 100, 180, 100);
    }

    private Bitmap next() {
        activity.findViewById(R.id.draw_Next).performClick();
        assertTrue(activity.isFinishing());
        return Global.Main_image;
    }

    @Test
    public void aStrokeIsBakedIntoThePhotoOnNext() {
        drawAcross();

        Bitmap baked = next();

        assertEquals(WIDTH, baked.getWidth());
        assertEquals(HEIGHT, baked.getHeight());
        assertTrue(change(baked, 40, 100) > 25);
        // Row 20 lies 80 px above the stroke and must stay within 3 of the photo.
        assertTrue(change(baked, 40, 20) < 3);
    }

    @Test
    public void backDiscardsTheStrokes() {
        Bitmap before = Global.Main_image;
        drawAcross();

        activity.findViewById(R.id.draw_Back).performClick();

        assertTrue(activity.isFinishing());
        // assertSame shows Back leaves the very same bitmap object in place.
        assertSame(before, Global.Main_image);
    }

    @Test
    public void theEraserClearsWhatWasDrawnAndTheOtherTabsDrawAgain() {
        drawAcross();
        activity.findViewById(R.id.tv_B_Eraser).performClick();
        // The sixth eraser item is picked before the second stroke goes over the same row and
        // clears the first.
        tapItem(activity.findViewById(R.id.ll_B_Eraser_Panel), 5);
        drawAcross();
        // Switching back to the Style tab must turn drawing on again, which the stroke on row 40
        // shows.
        activity.findViewById(R.id.tv_B_Style).performClick();
        stroke(drawingView, 20, 40, 100, 40, 180, 40);

        Bitmap baked = next();

        assertTrue(change(baked, 40, 100) < 3);
        assertTrue(change(baked, 40, 40) > 25);
    }

    @Test
    public void aColourTapDrawsInTheColourItsItemShows() {
        activity.findViewById(R.id.tv_B_Color).performClick();
        tapItem(activity.findViewById(R.id.ll_B_Coler_Panel), 13);
        tapItem(activity.findViewById(R.id.ll_B_Size_Panel), 5);
        drawAcross();

        // After colour item 13 and size item 5, the pixel at (100, 100) on the stroke must equal
        // COLORS[13] exactly.
        assertEquals(DrawingView.COLORS[13], next().getPixel(100, 100));
    }

    @Test
    public void theSixStylesDrawDifferently() {
        Set<String> looks = new HashSet<>();
        for (int style = 0; style < 6; style++) {
            // setUp runs again for each style, so each stroke starts on a fresh photo and screen.
            setUp();
            tapItem(activity.findViewById(R.id.ll_B_Size_Panel), 5);
            tapItem(activity.findViewById(R.id.ll_B_Style_Panel), style);
            drawAcross();
            Bitmap baked = next();
            int[] look = new int[200 * 40];
            // Rows 80-119 at x 0-199, around the stroke, turned into a string; six distinct
            // strings mean six distinct looks.
            baked.getPixels(look, 0, 200, 0, 80, 200, 40);
            looks.add(Arrays.toString(look));
        }
        assertEquals(6, looks.size());
    }
}
