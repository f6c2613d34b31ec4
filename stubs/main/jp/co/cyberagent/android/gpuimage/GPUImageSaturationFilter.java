// Stand-in for GPUImage 1.x GPUImageSaturationFilter: mixes each pixel with its luminance
// (0 = grey, 1 = unchanged, above 1 = more colourful). CPU version.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSaturationFilter extends GPUImageFilter {
    private float saturation;

    public GPUImageSaturationFilter(float saturation) {
        this.saturation = saturation;
    }

    @Override
    public void applyToPixels(int[] pixels, int width, int height) {
        float s = saturation;
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int r = (p >> 16) & 0xff;
            int g = (p >> 8) & 0xff;
            int b = p & 0xff;
            float lum = 0.2125f * r + 0.7154f * g + 0.0721f * b;
            pixels[i] = (p & 0xff000000) | (clamp(lum + (r - lum) * s) << 16)
                    | (clamp(lum + (g - lum) * s) << 8) | clamp(lum + (b - lum) * s);
        }
    }
}
