/*
 * Records the positions the user taps or drags over and draws each one, in the order recorded, on
 * every redraw. onTouch turns a move event, or a down-up pair with no move between, into a Point,
 * appends it unless it repeats the last one's coordinates, and passes it to the registered
 * OnTouchEvent. setIs_touch attaches or detaches the touch handling.
 */
package com.dorrelin.imageeditor.Views.MagicClass;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class DrawView extends View implements View.OnTouchListener {
    private static final String TAG = "DrawView";
    /**
     * Static, so shared by every instance; onTouch sets it to 0 on each event.
     */
    public static int pointflag;
    public static int friendflag;
    public Point point;
    List<Point> points = new ArrayList<Point>();
    Paint paint = new Paint();
    int ii = 30;
    String is_touch = "";
    int col_mode = 0;
    private OnTouchEvent onTouchEvent;

    public DrawView(Context context) {
        super(context);
        setFocusable(false);
        setFocusableInTouchMode(false);
        setOnTouchListener(this);
        paint.setAntiAlias(true);
    }

    public void setCallBack(OnTouchEvent onTouchEvent) {
        this.onTouchEvent = onTouchEvent;
    }

    public String is_touch() {
        return is_touch;
    }

    /**
     * Any value other than "true" detaches the listener, so the view stops reacting to touches; a
     * null value throws at equals.
     */
    public void setIs_touch(String is_touch) {
        this.is_touch = is_touch;
        if (is_touch.equals("true")) {
            setOnTouchListener(this);
        } else {

            setOnTouchListener(null);
        }
    }

    public void forceRedraw() {
        invalidate();
        System.gc();
    }

    @Override
    public void onDraw(Canvas canvas) {

        for (Point point : points) {
            point.draw(canvas);
            Log.d(TAG, "pointcount: " + points.size());
        }
    }

    /**
     * Set on down and cleared by any move, so an up counts as a tap only when no move came
     * between.
     */
    private boolean shouldClick = true;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        pointflag = 0;
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            shouldClick = false;
            pointflag = 0;
            Log.d(TAG, "onTouch222: " + event.getX() + event.getY());
            point = new Point(event.getX(), event.getY());
            forceRedraw();

        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Log.d(TAG, "onTouch111: " + event.getX() + event.getY());
            shouldClick = true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (shouldClick) {
                Log.d(TAG, "onTouch: " + event.getX() + event.getY());
                pointflag = 0;
                point = new Point(event.getX(), event.getY());
                forceRedraw();
                shouldClick = false;
            }

        } else {
            // Other actions, such as cancel, add no point and are reported as not handled.
            System.gc();
            return false;
        }
        System.gc();
        // A down, or an up that ended a drag, leaves point as the previous Point, so the check
        // below normally skips adding it, yet the callback still fires with it.
        if (point != null) {
            if (points.size() > 0) {
                // A point is kept unless both X and Y equal the last one's, so straight horizontal
                // or vertical moves add points too.
                if (points.get(points.size() - 1).getX() != point.getX() || points.get(points.size() - 1).getY() != point.getY()) {
                    points.add(point);
                    forceRedraw();
                }
            } else {
                points.add(point);
                forceRedraw();
            }
            if (onTouchEvent != null) {
                onTouchEvent.onTouchCall(point);
            }
            Log.d(TAG, "point: " + point.toString());
        }

        return true;
    }

    /**
     * Pauses the calling thread for x milliseconds, as the runnable runs through run on that
     * thread; an interruption is printed and ends the pause early.
     */
    public void TimeGap(final int x) {

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(x);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        Thread thread = new Thread(runnable);
        thread.run();
    }

    /**
     * Called after every handled down, move or up once any point exists, with the newest Point,
     * including repeats of the previous one.
     */
    public interface OnTouchEvent {
        public void onTouchCall(Point point);
    }
}
