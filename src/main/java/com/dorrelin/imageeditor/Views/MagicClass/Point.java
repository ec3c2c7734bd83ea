package com.dorrelin.imageeditor.Views.MagicClass;

import android.graphics.Canvas;

import com.dorrelin.imageeditor.activity.MagicbrushActivity;

/**
 * A touch point of a magic-brush stroke. Drawn, it stamps the current brush's four shapes round
 * the point, so a stroke leaves a trail of them.
 */
public class Point {

    private final float x, y;

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void draw(Canvas canvas) {
        canvas.drawBitmap(MagicbrushActivity.btm, x - MagicbrushActivity.btm.getWidth() / 2f,
                y - MagicbrushActivity.btm.getHeight() / 2f, null);
        canvas.drawBitmap(MagicbrushActivity.rbtm2, x + 30, y - 70, null);
        canvas.drawBitmap(MagicbrushActivity.btm3, x - 90, y + 20, null);
        canvas.drawBitmap(MagicbrushActivity.btm4, x + 40, y + 40, null);
    }
}
