// Stand-in for GPUImage (see GPUImage.java): a box blur of nine equal taps, blurSize pixels apart.
package jp.co.cyberagent.android.gpuimage;

import java.util.Arrays;

public class GPUImageBoxBlurFilter extends TwoPassBlurFilter {

    private static final float[] WEIGHTS = new float[9];

    static {
        Arrays.fill(WEIGHTS, 1f / WEIGHTS.length);
    }

    public GPUImageBoxBlurFilter() {
        super(WEIGHTS);
    }
}
