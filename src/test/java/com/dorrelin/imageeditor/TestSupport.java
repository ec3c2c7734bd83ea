package com.dorrelin.imageeditor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dorrelin.imageeditor.Globals.Global;
import com.dorrelin.imageeditor.support.FullScreenAdManager;
import com.dorrelin.imageeditor.support.SharedPreferencesHelper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: a fresh app state, a test photo, waiting for the main looper, and touch
 * strokes.
 */
public final class TestSupport {

    /**
     * The test photo's size: it fits the test screen's width, as MainActivity fits a chosen photo.
     */
    public static final int WIDTH = 320, HEIGHT = 200;

    private TestSupport() {
    }

    /**
     * The app keeps its state in statics, which outlive one test: start each test afresh, with
     * the test photo as the one being edited.
     */
    public static void freshApp() {
        SharedPreferencesHelper.instance = null;
        FullScreenAdManager.interstitialAd = null;
        Global.Main_image = photo(WIDTH, HEIGHT);
        Global.GalleryBitmapWidth = WIDTH;
        Global.GalleryBitmapHeight = HEIGHT;
    }

    /**
     * Vertical stripes, red, yellow and blue, 5 px wide: sharp edges everywhere, so any blur shows.
     */
    public static Bitmap photo(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLUE);
        Paint paint = new Paint();
        for (int x = 0; x < width; x += 15) {
            paint.setColor(Color.RED);
            canvas.drawRect(x, 0, x + 5, height, paint);
            paint.setColor(Color.YELLOW);
            canvas.drawRect(x + 5, 0, x + 10, height, paint);
        }
        return bitmap;
    }

    /**
     * Runs the main looper's tasks until the condition holds; work on other threads (HTTP, blur
     * tasks) gets time in between.
     */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the next frames run, which lay out what has changed.
     */
    public static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Taps the item at that position of a list, as a finger on the screen would.
     */
    public static void tapItem(View list, int position) {
        if (list instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) list;
            recyclerView.scrollToPosition(position);
            frame();
            recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        } else {
            // A HorizontalListView holds its items in one row.
            ((ViewGroup) ((ViewGroup) list).getChildAt(0)).getChildAt(position).performClick();
        }
        frame();
    }

    /**
     * A finger stroke through the given points (x, y pairs), in the view's coordinates.
     */
    public static void stroke(View view, float... points) {
        long time = SystemClock.uptimeMillis();
        int last = points.length - 2;
        for (int i = 0; i <= last; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i, action, points[i], points[i + 1], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + last + 1, MotionEvent.ACTION_UP, points[last], points[last + 1], 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * How much a bitmap differs from the test photo over 30 px of a row from x: the mean pixel
     * difference, 0 to 255.
     */
    public static int change(Bitmap bitmap, int x, int y) {
        Bitmap photo = photo(WIDTH, HEIGHT);
        int sum = 0;
        for (int i = x; i < x + 30; i++) {
            sum += difference(bitmap.getPixel(i, y), photo.getPixel(i, y));
        }
        return sum / 30;
    }

    /**
     * The mean difference of two pixels over their four channels, 0 to 255.
     */
    public static int difference(int a, int b) {
        return (Math.abs(Color.alpha(a) - Color.alpha(b)) + Math.abs(Color.red(a) - Color.red(b))
                + Math.abs(Color.green(a) - Color.green(b)) + Math.abs(Color.blue(a) - Color.blue(b))) / 4;
    }
}
