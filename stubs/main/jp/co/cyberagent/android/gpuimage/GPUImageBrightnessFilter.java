// Stand-in for GPUImage 1.x GPUImageBrightnessFilter: adds brightness (-1..1, 0 = unchanged) to
// each channel (CPU version).
package jp.co.cyberagent.android.gpuimage;

public class GPUImageBrightnessFilter extends GPUImageFilter {
    private float brightness;

    public GPUImageBrightnessFilter(float brightness) {
        this.brightness = brightness;
    }

    @Override
    public void applyToPixels(int[] pixels, int width, int height) {
        int add = Math.round(brightness * 255f);
        int[] lut = new int[256];
        for (int v = 0; v < 256; v++) {
            lut[v] = clamp(v + add);
        }
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = (p & 0xff000000) | (lut[(p >> 16) & 0xff] << 16) | (lut[(p >> 8) & 0xff] << 8) | lut[p & 0xff];
        }
    }
}
