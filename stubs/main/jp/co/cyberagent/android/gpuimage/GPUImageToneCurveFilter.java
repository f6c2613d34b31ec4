// Stand-in for GPUImage 1.x GPUImageToneCurveFilter: spline curves through control points (0..1)
// for red, green, blue, then the RGB composite curve over all three. CPU version.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.PointF;

public class GPUImageToneCurveFilter extends GPUImageFilter {
    private static final PointF[] IDENTITY = {new PointF(0f, 0f), new PointF(0.5f, 0.5f), new PointF(1f, 1f)};

    private int[] rgbComposite = curve(IDENTITY);
    private int[] red = curve(IDENTITY);
    private int[] green = curve(IDENTITY);
    private int[] blue = curve(IDENTITY);

    public GPUImageToneCurveFilter() {
    }

    public void setRgbCompositeControlPoints(PointF[] points) {
        rgbComposite = curve(points);
    }

    public void setRedControlPoints(PointF[] points) {
        red = curve(points);
    }

    public void setGreenControlPoints(PointF[] points) {
        green = curve(points);
    }

    public void setBlueControlPoints(PointF[] points) {
        blue = curve(points);
    }

    @Override
    public void applyToPixels(int[] pixels, int width, int height) {
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int r = rgbComposite[red[(p >> 16) & 0xff]];
            int g = rgbComposite[green[(p >> 8) & 0xff]];
            int b = rgbComposite[blue[p & 0xff]];
            pixels[i] = (p & 0xff000000) | (r << 16) | (g << 8) | b;
        }
    }

    /** 256-entry table of the natural cubic spline through the points (sorted by x). */
    private static int[] curve(PointF[] points) {
        int n = points.length;
        double[] x = new double[n];
        double[] y = new double[n];
        for (int i = 0; i < n; i++) {
            x[i] = points[i].x * 255.0;
            y[i] = points[i].y * 255.0;
        }
        double[] second = new double[n];
        if (n > 2) {
            double[] u = new double[n];
            for (int i = 1; i < n - 1; i++) {
                double sig = (x[i] - x[i - 1]) / (x[i + 1] - x[i - 1]);
                double p = sig * second[i - 1] + 2.0;
                second[i] = (sig - 1.0) / p;
                u[i] = (y[i + 1] - y[i]) / (x[i + 1] - x[i]) - (y[i] - y[i - 1]) / (x[i] - x[i - 1]);
                u[i] = (6.0 * u[i] / (x[i + 1] - x[i - 1]) - sig * u[i - 1]) / p;
            }
            second[n - 1] = 0;
            for (int k = n - 2; k >= 0; k--) {
                second[k] = second[k] * second[k + 1] + u[k];
            }
        }
        int[] table = new int[256];
        int seg = 0;
        for (int v = 0; v < 256; v++) {
            double out;
            if (v <= x[0]) {
                out = y[0];
            } else if (v >= x[n - 1]) {
                out = y[n - 1];
            } else {
                while (seg < n - 2 && v > x[seg + 1]) {
                    seg++;
                }
                double h = x[seg + 1] - x[seg];
                double a = (x[seg + 1] - v) / h;
                double b = (v - x[seg]) / h;
                out = a * y[seg] + b * y[seg + 1]
                        + ((a * a * a - a) * second[seg] + (b * b * b - b) * second[seg + 1]) * h * h / 6.0;
            }
            table[v] = clamp((float) out);
        }
        return table;
    }
}
