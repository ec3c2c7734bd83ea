package com.dorrelin.imageeditor.BlurData.blurEffects;

import android.graphics.Bitmap;

/**
 * A zoom blur: each pixel is the mean of samples taken on the line from it towards a centre, so
 * the blur runs along lines through the centre and grows with the distance from it.
 */
public class RadialBlurClass {

    private static final int SAMPLES = 10;

    /**
     * Returns a new bitmap. The samples of a pixel at distance d from the centre span
     * d * amount * (SAMPLES - 1) pixels.
     */
    public static Bitmap doRadialBlur(Bitmap src, float centerX, float centerY, float amount) {
        int width = src.getWidth();
        int height = src.getHeight();
        int[] in = new int[width * height];
        int[] out = new int[width * height];
        src.getPixels(in, 0, width, 0, 0, width, height);

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int a = 0, r = 0, g = 0, b = 0;
                for (int i = 0; i < SAMPLES; i++) {
                    float scale = 1 - amount * i;
                    int sx = Math.min(width - 1, Math.max(0, Math.round(centerX + (x - centerX) * scale)));
                    int sy = Math.min(height - 1, Math.max(0, Math.round(centerY + (y - centerY) * scale)));
                    int pixel = in[sy * width + sx];
                    a += pixel >>> 24;
                    r += (pixel >> 16) & 0xFF;
                    g += (pixel >> 8) & 0xFF;
                    b += pixel & 0xFF;
                }
                out[y * width + x] = (a / SAMPLES) << 24 | (r / SAMPLES) << 16 | (g / SAMPLES) << 8 | (b / SAMPLES);
            }
        }
        return Bitmap.createBitmap(out, width, height, Bitmap.Config.ARGB_8888);
    }
}
