// Stand-in for GPUImage 1.x GPUImageVignetteFilter: darkens (or tints) toward vignetteColor from
// vignetteStart to vignetteEnd, as distances from center in texture coordinates (0..1). CPU version.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.PointF;

public class GPUImageVignetteFilter extends GPUImageFilter {
    private final PointF center;
    private final float[] color;
    private final float start;
    private final float end;

    public GPUImageVignetteFilter(PointF vignetteCenter, float[] vignetteColor, float vignetteStart, float vignetteEnd) {
        this.center = vignetteCenter;
        this.color = vignetteColor;
        this.start = vignetteStart;
        this.end = vignetteEnd;
    }

    @Override
    public void applyToPixels(int[] pixels, int width, int height) {
        float cr = color[0] * 255f;
        float cg = color[1] * 255f;
        float cb = color[2] * 255f;
        for (int y = 0; y < height; y++) {
            float dy = (y + 0.5f) / height - center.y;
            for (int x = 0; x < width; x++) {
                float dx = (x + 0.5f) / width - center.x;
                float d = (float) Math.sqrt(dx * dx + dy * dy);
                float t = (d - start) / (end - start);
                if (t <= 0f) {
                    continue;
                }
                t = t >= 1f ? 1f : t * t * (3f - 2f * t);
                int i = y * width + x;
                int p = pixels[i];
                int r = (p >> 16) & 0xff;
                int g = (p >> 8) & 0xff;
                int b = p & 0xff;
                pixels[i] = (p & 0xff000000) | (clamp(r + (cr - r) * t) << 16)
                        | (clamp(g + (cg - g) * t) << 8) | clamp(b + (cb - b) * t);
            }
        }
    }
}
