/*
 * Robolectric tests for the magic brush screen. Each test starts from freshApp(), builds the
 * activity and lays it out with frame(), then picks a brush from the grid and strokes across the
 * top child of the brush container. Results are read from Global.Main_image after the Next or Back
 * control finishes the activity. The tests read change() as a difference score at one pixel: above
 * 25 counts as painted and below 3 as untouched.
 */
package com.dorrelin.imageeditor.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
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

import static com.dorrelin.imageeditor.TestSupport.HEIGHT;
import static com.dorrelin.imageeditor.TestSupport.WIDTH;
import static com.dorrelin.imageeditor.TestSupport.change;
import static com.dorrelin.imageeditor.TestSupport.frame;
import static com.dorrelin.imageeditor.TestSupport.freshApp;
import static com.dorrelin.imageeditor.TestSupport.stroke;
import static com.dorrelin.imageeditor.TestSupport.tapItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MagicbrushActivityTest {

    private MagicbrushActivity activity;
    private ViewGroup brushLayer;

    @Before
    public void setUp() {
        freshApp();
        activity = Robolectric.buildActivity(MagicbrushActivity.class).setup().get();
        frame();
        // Kept so each brushAlong call can reach the drawing views held in the container.
        brushLayer = activity.findViewById(R.id.fl_Magic_Brush_Container);
    }

    /**
     * Taps a brush and strokes along a row with it.
     */
    private void brushAlong(int brush, float y) {
        tapItem(activity.findViewById(R.id.grid_magic), brush);
        // The stroke goes to the topmost child of the container, so the brush that was just tapped
        // receives the points.
        View drawView = brushLayer.getChildAt(brushLayer.getChildCount() - 1);
        // Five points from x 40 to 200 along one row, so x 110 lies on the stroke between the
        // points at 80 and 120; that is where the tests probe.
        stroke(drawView, 40, y, 80, y, 120, y, 160, y, 200, y);
    }

    private Bitmap next() {
        activity.findViewById(R.id.draw_Next).performClick();
        // Checking that the activity is finishing first ensures the returned bitmap is the one
        // Next left behind.
        assertTrue(activity.isFinishing());
        return Global.Main_image;
    }

    @Test
    public void aStrokeLeavesTheBrushShapesAndNextBakesThem() {
        brushAlong(0, 100);

        Bitmap baked = next();

        assertEquals(WIDTH, baked.getWidth());
        assertEquals(HEIGHT, baked.getHeight());
        // (110, 100) sits on the stroke, while (0, 5) is far from it and serves as the unchanged
        // control.
        assertTrue(change(baked, 110, 100) > 25);
        assertTrue(change(baked, 0, 5) < 3);
    }

    @Test
    public void theNextBrushKeepsTheEarlierStrokes() {
        brushAlong(0, 30);
        // The second brush paints row 170 after the first painted row 30, and both rows are
        // checked, so picking a new brush must not wipe earlier strokes.
        brushAlong(9, 170);

        Bitmap baked = next();

        assertTrue(change(baked, 110, 30) > 25);
        assertTrue(change(baked, 110, 170) > 25);
    }

    @Test
    public void resetClearsTheStrokes() {
        brushAlong(3, 100);

        activity.findViewById(R.id.ll_reset).performClick();

        // After reset the preview keeps a BitmapDrawable whose bitmap is null, and a Next
        // afterwards bakes nothing at the stroke row.
        assertNull(((BitmapDrawable) ((ImageView) activity.findViewById(R.id.magic_image)).getDrawable()).getBitmap());
        assertTrue(change(next(), 110, 100) < 3);
    }

    @Test
    public void backDiscardsTheStrokes() {
        Bitmap before = Global.Main_image;
        brushAlong(0, 100);

        activity.findViewById(R.id.draw_Back).performClick();

        assertTrue(activity.isFinishing());
        // assertSame demands the very same Global.Main_image object, so Back must not replace it
        // even with an equal copy.
        assertSame(before, Global.Main_image);
    }
}
