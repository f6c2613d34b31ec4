// Stand-in for GPUImage 1.x GPUImageColorMatrixFilter: a 4x4 colour matrix (row-major, acting on
// the column (r, g, b, a) in 0..1) mixed with the original by intensity. CPU version.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageColorMatrixFilter extends GPUImageFilter {
    private float intensity;
    private float[] colorMatrix;

    public GPUImageColorMatrixFilter(float intensity, float[] colorMatrix) {
        this.intensity = intensity;
        this.colorMatrix = colorMatrix;
    }

    @Override
    public void applyToPixels(int[] pixels, int width, int height) {
        float[] m = colorMatrix;
        float k = intensity;
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            float a = (p >>> 24) / 255f;
            float r = ((p >> 16) & 0xff) / 255f;
            float g = ((p >> 8) & 0xff) / 255f;
            float b = (p & 0xff) / 255f;
            float nr = m[0] * r + m[1] * g + m[2] * b + m[3] * a;
            float ng = m[4] * r + m[5] * g + m[6] * b + m[7] * a;
            float nb = m[8] * r + m[9] * g + m[10] * b + m[11] * a;
            float na = m[12] * r + m[13] * g + m[14] * b + m[15] * a;
            pixels[i] = (clamp(255 * (a + (na - a) * k)) << 24)
                    | (clamp(255 * (r + (nr - r) * k)) << 16)
                    | (clamp(255 * (g + (ng - g) * k)) << 8)
                    | clamp(255 * (b + (nb - b) * k));
        }
    }
}
