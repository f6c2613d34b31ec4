// Stand-in for GPUImage 1.x GPUImageContrastFilter: (c - 0.5) * contrast + 0.5 per channel, 1.0 =
// unchanged (CPU version).
package jp.co.cyberagent.android.gpuimage;

public class GPUImageContrastFilter extends GPUImageFilter {
    private float contrast;

    public GPUImageContrastFilter(float contrast) {
        this.contrast = contrast;
    }

    @Override
    public void applyToPixels(int[] pixels, int width, int height) {
        int[] lut = new int[256];
        for (int v = 0; v < 256; v++) {
            lut[v] = clamp(((v / 255f - 0.5f) * contrast + 0.5f) * 255f);
        }
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = (p & 0xff000000) | (lut[(p >> 16) & 0xff] << 16) | (lut[(p >> 8) & 0xff] << 8) | lut[p & 0xff];
        }
    }
}
