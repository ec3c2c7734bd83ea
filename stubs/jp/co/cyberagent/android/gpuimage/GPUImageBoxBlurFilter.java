// Stand-in for GPUImage (see GPUImage.java): a box blur of nine equal taps, blurSize pixels apart.
package jp.co.cyberagent.android.gpuimage;

import java.util.Arrays;

public class GPUImageBoxBlurFilter extends GPUImageFilter {

    private static final float[] WEIGHTS = new float[9];

    static {
        Arrays.fill(WEIGHTS, 1f / WEIGHTS.length);
    }

    private float blurSize = 1f;

    public void setBlurSize(float blurSize) {
        this.blurSize = blurSize;
    }

    @Override
    int[] apply(int[] pixels, int width, int height) {
        return convolve(pixels, width, height, blurSize, WEIGHTS);
    }
}
