package com.torrorex.photo.filter;

import android.content.Context;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

/**
 * The photo filters of FilterActivity, built from GPUImage filters: the Instagram-style looks
 * (1977 ... X-Pro II) are tone curves per channel plus saturation, contrast and vignette; the
 * plain adjustments are single GPUImage filters. Each look has its own class, because
 * FilterActivity swaps the filter only when the class changes.
 */
public class FilterTools {

    public enum FilterType {
        I_1977, I_AMARO, I_BRANNAN, I_EARLYBIRD, I_HEFE, I_HUDSON, I_INKWELL, I_LOMO, I_LORDKELVIN,
        I_RISE, I_SIERRA, I_SUTRO, I_TOASTER, I_VALENCIA, I_WALDEN, I_XPROII,
        CONTRAST, BRIGHTNESS, SEPIA, VIGNETTE, TONE_CURVE, LOOKUP_AMATORKA
    }

    /** Names and types in strip order; the same index reads both lists. */
    public static class FilterList {
        public List<String> names = new ArrayList<String>();
        public List<FilterType> filters = new ArrayList<FilterType>();

        public void addFilter(String name, FilterType filter) {
            names.add(name);
            filters.add(filter);
        }
    }

    public static GPUImageFilter createFilter(Context context, FilterType type) {
        switch (type) {
            case I_1977:
                return new IF1977Filter();
            case I_AMARO:
                return new IFAmaroFilter();
            case I_BRANNAN:
                return new IFBrannanFilter();
            case I_EARLYBIRD:
                return new IFEarlybirdFilter();
            case I_HEFE:
                return new IFHefeFilter();
            case I_HUDSON:
                return new IFHudsonFilter();
            case I_INKWELL:
                return new IFInkwellFilter();
            case I_LOMO:
                return new IFLomoFilter();
            case I_LORDKELVIN:
                return new IFLordKelvinFilter();
            case I_RISE:
                return new IFRiseFilter();
            case I_SIERRA:
                return new IFSierraFilter();
            case I_SUTRO:
                return new IFSutroFilter();
            case I_TOASTER:
                return new IFToasterFilter();
            case I_VALENCIA:
                return new IFValenciaFilter();
            case I_WALDEN:
                return new IFWaldenFilter();
            case I_XPROII:
                return new IFXpro2Filter();
            case CONTRAST:
                return new GPUImageContrastFilter(2.0f);
            case BRIGHTNESS:
                return new GPUImageBrightnessFilter(0.15f);
            case SEPIA:
                return new GPUImageSepiaFilter();
            case VIGNETTE:
                return new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[]{0f, 0f, 0f}, 0.3f, 0.75f);
            case TONE_CURVE:
                return curves(new float[]{0, 0, 0.25f, 0.18f, 0.75f, 0.85f, 1, 1}, null, null, null);
            case LOOKUP_AMATORKA:
            default:
                return new AmatorkaFilter();
        }
    }

    /** A tone-curve filter; each array holds x,y pairs in 0..1, null keeps that curve straight. */
    static GPUImageToneCurveFilter curves(float[] rgb, float[] red, float[] green, float[] blue) {
        GPUImageToneCurveFilter filter = new GPUImageToneCurveFilter();
        if (rgb != null) {
            filter.setRgbCompositeControlPoints(points(rgb));
        }
        if (red != null) {
            filter.setRedControlPoints(points(red));
        }
        if (green != null) {
            filter.setGreenControlPoints(points(green));
        }
        if (blue != null) {
            filter.setBlueControlPoints(points(blue));
        }
        return filter;
    }

    private static PointF[] points(float[] xy) {
        PointF[] points = new PointF[xy.length / 2];
        for (int i = 0; i < points.length; i++) {
            points[i] = new PointF(xy[2 * i], xy[2 * i + 1]);
        }
        return points;
    }

    static GPUImageVignetteFilter vignette(float start, float end, float r, float g, float b) {
        return new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[]{r, g, b}, start, end);
    }

    /** Lifted pink shadows, warm faded highlights. */
    static class IF1977Filter extends GPUImageFilterGroup {
        IF1977Filter() {
            addFilter(curves(null,
                    new float[]{0, 0.2f, 0.5f, 0.62f, 1, 1},
                    new float[]{0, 0.1f, 0.5f, 0.5f, 1, 0.92f},
                    new float[]{0, 0.15f, 0.5f, 0.5f, 1, 0.9f}));
            addFilter(new GPUImageSaturationFilter(1.1f));
        }
    }

    /** Brighter centre, cool shadows, soft vignette. */
    static class IFAmaroFilter extends GPUImageFilterGroup {
        IFAmaroFilter() {
            addFilter(curves(new float[]{0, 0.05f, 0.5f, 0.58f, 1, 1},
                    null, null, new float[]{0, 0.12f, 1, 0.95f}));
            addFilter(new GPUImageSaturationFilter(1.15f));
            addFilter(vignette(0.45f, 0.9f, 0.1f, 0.08f, 0.15f));
        }
    }

    /** Strong contrast, yellow metallic tint, less colour. */
    static class IFBrannanFilter extends GPUImageFilterGroup {
        IFBrannanFilter() {
            addFilter(new GPUImageSaturationFilter(0.7f));
            addFilter(curves(new float[]{0, 0, 0.25f, 0.18f, 0.75f, 0.84f, 1, 1},
                    new float[]{0, 0.05f, 1, 1}, new float[]{0, 0.03f, 1, 0.98f}, new float[]{0, 0, 1, 0.85f}));
        }
    }

    /** Warm, faded, sepia-leaning, darker edges. */
    static class IFEarlybirdFilter extends GPUImageFilterGroup {
        IFEarlybirdFilter() {
            addFilter(new GPUImageSepiaFilter(0.35f));
            addFilter(curves(new float[]{0, 0.1f, 0.5f, 0.55f, 1, 0.95f},
                    new float[]{0, 0.05f, 1, 1}, null, new float[]{0, 0, 1, 0.85f}));
            addFilter(vignette(0.4f, 0.85f, 0.25f, 0.15f, 0.05f));
        }
    }

    /** Rich contrast and colour, warm, vignette. */
    static class IFHefeFilter extends GPUImageFilterGroup {
        IFHefeFilter() {
            addFilter(new GPUImageContrastFilter(1.25f));
            addFilter(new GPUImageSaturationFilter(1.3f));
            addFilter(curves(null, new float[]{0, 0, 1, 1}, new float[]{0, 0, 1, 0.96f}, new float[]{0, 0, 1, 0.85f}));
            addFilter(vignette(0.4f, 0.85f, 0f, 0f, 0f));
        }
    }

    /** Cool, icy, brighter. */
    static class IFHudsonFilter extends GPUImageFilterGroup {
        IFHudsonFilter() {
            addFilter(curves(new float[]{0, 0.04f, 0.5f, 0.58f, 1, 1},
                    new float[]{0, 0, 1, 0.9f}, null, new float[]{0, 0.1f, 1, 1}));
            addFilter(vignette(0.5f, 0.95f, 0f, 0.02f, 0.08f));
        }
    }

    /** Black and white with contrast. */
    static class IFInkwellFilter extends GPUImageFilterGroup {
        IFInkwellFilter() {
            addFilter(new GPUImageSaturationFilter(0f));
            addFilter(curves(new float[]{0, 0, 0.3f, 0.22f, 0.7f, 0.8f, 1, 1}, null, null, null));
        }
    }

    /** Saturated, contrasty, heavy vignette. */
    static class IFLomoFilter extends GPUImageFilterGroup {
        IFLomoFilter() {
            addFilter(new GPUImageSaturationFilter(1.45f));
            addFilter(curves(new float[]{0, 0, 0.25f, 0.15f, 0.75f, 0.85f, 1, 1}, null, null, null));
            addFilter(vignette(0.3f, 0.75f, 0f, 0f, 0f));
        }
    }

    /** Strong orange and yellow cast. */
    static class IFLordKelvinFilter extends GPUImageFilterGroup {
        IFLordKelvinFilter() {
            addFilter(curves(null,
                    new float[]{0, 0.2f, 0.5f, 0.75f, 1, 1},
                    new float[]{0, 0.05f, 0.5f, 0.55f, 1, 0.92f},
                    new float[]{0, 0.05f, 0.5f, 0.35f, 1, 0.7f}));
        }
    }

    /** Warm glow, lifted blacks. */
    static class IFRiseFilter extends GPUImageFilterGroup {
        IFRiseFilter() {
            addFilter(curves(null,
                    new float[]{0, 0.12f, 0.5f, 0.58f, 1, 1},
                    new float[]{0, 0.08f, 0.5f, 0.5f, 1, 0.95f},
                    new float[]{0, 0.25f, 0.5f, 0.48f, 1, 0.8f}));
            addFilter(new GPUImageContrastFilter(1.1f));
        }
    }

    /** Soft, faded, slightly warm, light vignette. */
    static class IFSierraFilter extends GPUImageFilterGroup {
        IFSierraFilter() {
            addFilter(new GPUImageSaturationFilter(0.85f));
            addFilter(curves(new float[]{0, 0.1f, 0.5f, 0.52f, 1, 0.92f}, new float[]{0, 0.04f, 1, 1}, null, null));
            addFilter(vignette(0.45f, 0.95f, 0.1f, 0.05f, 0.05f));
        }
    }

    /** Muted purple-brown, dark burnt edges. */
    static class IFSutroFilter extends GPUImageFilterGroup {
        IFSutroFilter() {
            addFilter(new GPUImageSaturationFilter(0.6f));
            addFilter(curves(new float[]{0, 0, 0.5f, 0.45f, 1, 0.95f},
                    new float[]{0, 0.05f, 1, 0.95f}, new float[]{0, 0, 1, 0.88f}, new float[]{0, 0.06f, 1, 0.92f}));
            addFilter(vignette(0.3f, 0.8f, 0.05f, 0f, 0.05f));
        }
    }

    /** Orange glow with burnt corners. */
    static class IFToasterFilter extends GPUImageFilterGroup {
        IFToasterFilter() {
            addFilter(curves(null,
                    new float[]{0, 0.15f, 0.5f, 0.65f, 1, 1},
                    new float[]{0, 0.05f, 1, 0.95f},
                    new float[]{0, 0.05f, 1, 0.75f}));
            addFilter(new GPUImageContrastFilter(1.15f));
            addFilter(vignette(0.35f, 0.85f, 0.35f, 0.1f, 0f));
        }
    }

    /** Warm, faded, slightly yellow. */
    static class IFValenciaFilter extends GPUImageFilterGroup {
        IFValenciaFilter() {
            addFilter(curves(new float[]{0, 0.08f, 1, 0.97f},
                    new float[]{0, 0.04f, 0.5f, 0.56f, 1, 1}, null, new float[]{0, 0.05f, 1, 0.85f}));
            addFilter(new GPUImageSaturationFilter(0.9f));
        }
    }

    /** Washed-out, yellowish, brighter exposure. */
    static class IFWaldenFilter extends GPUImageFilterGroup {
        IFWaldenFilter() {
            addFilter(new GPUImageBrightnessFilter(0.06f));
            addFilter(curves(new float[]{0, 0.12f, 1, 1}, null, null, new float[]{0, 0.2f, 1, 0.8f}));
            addFilter(new GPUImageSaturationFilter(0.85f));
        }
    }

    /** Cross-processed: strong contrast, green-yellow highlights, blue shadows, vignette. */
    static class IFXpro2Filter extends GPUImageFilterGroup {
        IFXpro2Filter() {
            addFilter(curves(null,
                    new float[]{0, 0, 0.3f, 0.2f, 0.7f, 0.85f, 1, 1},
                    new float[]{0, 0, 0.3f, 0.22f, 0.7f, 0.82f, 1, 1},
                    new float[]{0, 0.12f, 1, 0.82f}));
            addFilter(vignette(0.35f, 0.85f, 0f, 0f, 0f));
        }
    }

    /** A soft, warm, slightly desaturated colour grade (the look of the Amatorka lookup table). */
    static class AmatorkaFilter extends GPUImageFilterGroup {
        AmatorkaFilter() {
            addFilter(new GPUImageColorMatrixFilter(1f, new float[]{
                    0.9f, 0.1f, 0.05f, 0.02f,
                    0.05f, 0.85f, 0.05f, 0.03f,
                    0.05f, 0.1f, 0.75f, 0.05f,
                    0f, 0f, 0f, 1f}));
            addFilter(curves(new float[]{0, 0.05f, 0.5f, 0.52f, 1, 0.96f}, null, null, null));
        }
    }
}
