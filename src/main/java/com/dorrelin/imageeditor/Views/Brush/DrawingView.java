package com.dorrelin.imageeditor.Views.Brush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

/**
 * The finger-drawing layer laid over the photo. Finished strokes are kept in a bitmap of the
 * view's size; in erase mode a stroke clears that bitmap, so the photo beneath shows again.
 */
public class DrawingView extends View {

    /**
     * The colours of the colour panel, by position.
     */
    public static final int[] COLORS = {
            0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF3F51B5, 0xFF2196F3,
            0xFF00BCD4, 0xFF009688, 0xFF4CAF50, 0xFFCDDC39, 0xFFFFEB3B,
            0xFFFF9800, 0xFF795548, 0xFF9E9E9E, 0xFF000000, 0xFFFFFFFF};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private final Path path = new Path();
    private Bitmap layer;
    private Canvas layerCanvas;
    private float lastX, lastY;

    private int style = 1;
    private int color = COLORS[0];
    private float brushSize = 10;
    private boolean erase;

    public DrawingView(Context context) {
        super(context);
        // Mask filters are drawn in software only.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        updatePaint();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        layerCanvas = new Canvas(layer);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(layer, 0, 0, null);
        // An erase stroke goes straight into the layer; drawn here it would clear the photo too.
        if (!erase) {
            canvas.drawPath(path, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.reset();
                path.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                if (erase) {
                    layerCanvas.drawPath(path, paint);
                }
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                layerCanvas.drawPath(path, paint);
                path.reset();
                break;
            default:
                return false;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    /**
     * A plain round line.
     */
    public void setStyle1() {
        setBrushStyle(1);
    }

    /**
     * A soft line with blurred edges.
     */
    public void setStyle2() {
        setBrushStyle(2);
    }

    /**
     * A dashed line.
     */
    public void setStyle3() {
        setBrushStyle(3);
    }

    /**
     * A dotted line.
     */
    public void setStyle4() {
        setBrushStyle(4);
    }

    /**
     * A glow round the line, hollow inside.
     */
    public void setStyle5() {
        setBrushStyle(5);
    }

    /**
     * A translucent square-tipped marker.
     */
    public void setStyle6() {
        setBrushStyle(6);
    }

    private void setBrushStyle(int style) {
        this.style = style;
        updatePaint();
    }

    /**
     * Picks the colour at that position of the colour panel.
     */
    public void setPaintColor(int position) {
        color = COLORS[position];
        updatePaint();
    }

    public void setBrushSize(float width) {
        brushSize = width;
        updatePaint();
    }

    /**
     * True: strokes clear what was drawn. False: strokes draw again.
     */
    public void setErase(boolean erase) {
        this.erase = erase;
        updatePaint();
    }

    private void updatePaint() {
        paint.setColor(color);
        paint.setStrokeWidth(brushSize);
        paint.setStrokeCap(style == 6 ? Paint.Cap.SQUARE : Paint.Cap.ROUND);
        paint.setMaskFilter(null);
        paint.setPathEffect(null);
        if (erase) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            return;
        }
        paint.setXfermode(null);
        if (style == 2) {
            paint.setMaskFilter(new BlurMaskFilter(brushSize / 2 + 1, BlurMaskFilter.Blur.NORMAL));
        } else if (style == 3) {
            paint.setPathEffect(new DashPathEffect(new float[]{brushSize * 3, brushSize * 2}, 0));
        } else if (style == 4) {
            paint.setPathEffect(new DashPathEffect(new float[]{1, brushSize * 2}, 0));
        } else if (style == 5) {
            paint.setMaskFilter(new BlurMaskFilter(brushSize, BlurMaskFilter.Blur.OUTER));
        } else if (style == 6) {
            paint.setAlpha(110);
        }
    }
}
