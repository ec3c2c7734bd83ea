package com.dorrelin.imageeditor.BlurData.imagedslr;

import android.graphics.Bitmap;

/**
 * Fast blur on the CPU.
 */
public class ExifUtils {

    /**
     * Returns a new bitmap, scaled by scale (1 keeps the size) and blurred with a tent-shaped
     * kernel of the given radius: two running box means of half the radius, across then down.
     */
    public static Bitmap fastblur(Bitmap sentBitmap, float scale, int radius) {
        int width = Math.max(1, Math.round(sentBitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(sentBitmap.getHeight() * scale));
        Bitmap bitmap = Bitmap.createScaledBitmap(sentBitmap, width, height, true);
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        int half = Math.max(1, radius / 2);
        for (int pass = 0; pass < 2; pass++) {
            for (int y = 0; y < height; y++) {
                boxMean(pixels, y * width, 1, width, half);
            }
            for (int x = 0; x < width; x++) {
                boxMean(pixels, x, width, height, half);
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Replaces count pixels, from start at the given stride, by the mean of the pixels within
     * radius of each; the edge pixels stand in for those past the ends.
     */
    private static void boxMean(int[] pixels, int start, int stride, int count, int radius) {
        int[] line = new int[count];
        for (int i = 0; i < count; i++) {
            line[i] = pixels[start + i * stride];
        }
        int window = 2 * radius + 1;
        long[] sum = new long[4];
        for (int i = -radius; i <= radius; i++) {
            add(sum, line[Math.min(count - 1, Math.max(0, i))], 1);
        }
        for (int i = 0; i < count; i++) {
            pixels[start + i * stride] = (int) (sum[0] / window) << 24 | (int) (sum[1] / window) << 16
                    | (int) (sum[2] / window) << 8 | (int) (sum[3] / window);
            add(sum, line[Math.min(count - 1, i + radius + 1)], 1);
            add(sum, line[Math.max(0, i - radius)], -1);
        }
    }

    private static void add(long[] sum, int pixel, int sign) {
        sum[0] += sign * (pixel >>> 24);
        sum[1] += sign * ((pixel >> 16) & 0xFF);
        sum[2] += sign * ((pixel >> 8) & 0xFF);
        sum[3] += sign * (pixel & 0xFF);
    }
}
