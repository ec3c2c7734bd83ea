// Stand-in for GPUImage (see GPUImage.java): a Gaussian blur of nine taps, blurSize pixels apart.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageGaussianBlurFilter extends TwoPassBlurFilter {

    private static final float[] WEIGHTS = new float[9];

    static {
        float total = 0;
        for (int k = 0; k < WEIGHTS.length; k++) {
            WEIGHTS[k] = (float) Math.exp(-(k - 4) * (k - 4) / 8.0);
            total += WEIGHTS[k];
        }
        for (int k = 0; k < WEIGHTS.length; k++) {
            WEIGHTS[k] /= total;
        }
    }

    public GPUImageGaussianBlurFilter() {
        super(WEIGHTS);
    }
}
