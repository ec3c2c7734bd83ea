// Stand-in for GPUImage (see GPUImage.java): the base filter, which leaves the pixels as they are.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageFilter {

    int[] apply(int[] pixels, int width, int height) {
        return pixels;
    }

    /**
     * A two-pass blur, across then down: each pixel becomes the weighted sum of the pixels at
     * offsets (k - weights.length / 2) * spacing, the edge pixels standing in past the ends.
     */
    static int[] convolve(int[] pixels, int width, int height, float spacing, float[] weights) {
        int[] across = new int[pixels.length];
        int[] down = new int[pixels.length];
        int half = weights.length / 2;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                float[] sum = new float[4];
                for (int k = 0; k < weights.length; k++) {
                    int sx = Math.min(width - 1, Math.max(0, x + Math.round((k - half) * spacing)));
                    accumulate(sum, pixels[y * width + sx], weights[k]);
                }
                across[y * width + x] = pack(sum);
            }
        }
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                float[] sum = new float[4];
                for (int k = 0; k < weights.length; k++) {
                    int sy = Math.min(height - 1, Math.max(0, y + Math.round((k - half) * spacing)));
                    accumulate(sum, across[sy * width + x], weights[k]);
                }
                down[y * width + x] = pack(sum);
            }
        }
        return down;
    }

    private static void accumulate(float[] sum, int pixel, float weight) {
        sum[0] += (pixel >>> 24) * weight;
        sum[1] += ((pixel >> 16) & 0xFF) * weight;
        sum[2] += ((pixel >> 8) & 0xFF) * weight;
        sum[3] += (pixel & 0xFF) * weight;
    }

    private static int pack(float[] sum) {
        return Math.round(sum[0]) << 24 | Math.round(sum[1]) << 16 | Math.round(sum[2]) << 8 | Math.round(sum[3]);
    }
}
