// Stand-in for GPUImage (see GPUImage.java): a blur in two passes, across then down. Each pixel
// becomes the weighted sum of the pixels at offsets (k - weights.length / 2) * blurSize, the edge
// pixels standing in past the ends.
package jp.co.cyberagent.android.gpuimage;

abstract class TwoPassBlurFilter extends GPUImageFilter {

    private final float[] weights;
    private float blurSize = 1f;

    TwoPassBlurFilter(float[] weights) {
        this.weights = weights;
    }

    public void setBlurSize(float blurSize) {
        this.blurSize = blurSize;
    }

    @Override
    int[] apply(int[] pixels, int width, int height) {
        return pass(pass(pixels, width, height, 1, 0), width, height, 0, 1);
    }

    private int[] pass(int[] in, int width, int height, int dx, int dy) {
        int[] out = new int[in.length];
        int half = weights.length / 2;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                float a = 0, r = 0, g = 0, b = 0;
                for (int k = 0; k < weights.length; k++) {
                    int offset = Math.round((k - half) * blurSize);
                    int sx = Math.min(width - 1, Math.max(0, x + offset * dx));
                    int sy = Math.min(height - 1, Math.max(0, y + offset * dy));
                    int pixel = in[sy * width + sx];
                    a += (pixel >>> 24) * weights[k];
                    r += ((pixel >> 16) & 0xFF) * weights[k];
                    g += ((pixel >> 8) & 0xFF) * weights[k];
                    b += (pixel & 0xFF) * weights[k];
                }
                out[y * width + x] = Math.round(a) << 24 | Math.round(r) << 16 | Math.round(g) << 8 | Math.round(b);
            }
        }
        return out;
    }
}
