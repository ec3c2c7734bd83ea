package com.dorrelin.imageeditor.BlurData.splash_views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap stretched to the view's size; the finger erases it in circles of the point
 * size (a radius), so what lies beneath the view shows through. Reset brings the whole bitmap back.
 */
@SuppressLint("ViewConstructor")
public class EraseImageView extends View {

    private final Bitmap source;
    private Bitmap shown;
    private Canvas shownCanvas;
    private final Paint eraser = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastX, lastY;

    public EraseImageView(Context context, Bitmap bitmap) {
        super(context);
        source = bitmap;
        eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        eraser.setStrokeCap(Paint.Cap.ROUND);
        setPOINTSIZE(32);
    }

    /**
     * The radius of the erasing circle, in pixels.
     */
    public void setPOINTSIZE(int size) {
        eraser.setStrokeWidth(size * 2);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Reset();
    }

    /**
     * Brings the whole bitmap back.
     */
    public void Reset() {
        if (getWidth() > 0 && getHeight() > 0) {
            shown = Bitmap.createScaledBitmap(source, getWidth(), getHeight(), true).copy(Bitmap.Config.ARGB_8888, true);
            shownCanvas = new Canvas(shown);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (shown != null) {
            canvas.drawBitmap(shown, 0, 0, null);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = x;
            lastY = y;
        }
        shownCanvas.drawLine(lastX, lastY, x, y, eraser);
        shownCanvas.drawCircle(x, y, eraser.getStrokeWidth() / 2, eraser);
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }
}
