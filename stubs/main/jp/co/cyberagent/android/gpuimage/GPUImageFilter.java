// Stand-in for GPUImage 1.x (jp.co.cyberagent.android.gpuimage.GPUImageFilter), the base of the
// library's OpenGL shader filters. Here filters run on the CPU: applyToPixels changes ARGB pixels
// in place. This base leaves them unchanged, like the library's pass-through shader.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageFilter {

    public GPUImageFilter() {
    }

    /** Applies the filter to width x height ARGB pixels, in place. */
    public void applyToPixels(int[] pixels, int width, int height) {
    }

    static int clamp(float value) {
        int v = (int) (value + 0.5f);
        return v < 0 ? 0 : (v > 255 ? 255 : v);
    }
}
