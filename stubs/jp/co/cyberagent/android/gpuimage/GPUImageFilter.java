// Stand-in for GPUImage (see GPUImage.java): the base filter, which leaves the pixels as they are.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageFilter {

    int[] apply(int[] pixels, int width, int height) {
        return pixels;
    }
}
