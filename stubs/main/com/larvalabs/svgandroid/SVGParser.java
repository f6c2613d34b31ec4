/*
 * Stand-in for svg-android (com.larvalabs.svgandroid), which is not served here: only the members
 * the app calls. It reads the plain SVG the decal files use: <svg> (width, height, viewBox), <g>,
 * <path>, <rect>, <circle>, <ellipse>, <line>, <polygon>, <polyline>, with fill / stroke /
 * stroke-width / opacity given as attributes or in style="", and translate / scale / rotate /
 * matrix transforms. Gradients, text and images are not drawn.
 */
package com.larvalabs.svgandroid;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.RectF;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Reads an SVG document into an SVG (a recorded Picture). */
public class SVGParser {

    private SVGParser() {
    }

    public static SVG getSVGFromInputStream(InputStream svgData) throws SVGParseException {
        return parse(svgData, null, 0);
    }

    /** Every fill or stroke of colour searchColor (alpha ignored) is drawn in replaceColor. */
    public static SVG getSVGFromInputStream(InputStream svgData, int searchColor, int replaceColor) throws SVGParseException {
        return parse(svgData, searchColor, replaceColor);
    }

    public static SVG getSVGFromString(String svgData) throws SVGParseException {
        return parse(new ByteArrayInputStream(svgData.getBytes()), null, 0);
    }

    public static SVG getSVGFromString(String svgData, int searchColor, int replaceColor) throws SVGParseException {
        return parse(new ByteArrayInputStream(svgData.getBytes()), searchColor, replaceColor);
    }

    public static SVG getSVGFromResource(Resources resources, int resId) throws SVGParseException {
        return parse(resources.openRawResource(resId), null, 0);
    }

    public static SVG getSVGFromResource(Resources resources, int resId, int searchColor, int replaceColor) throws SVGParseException {
        return parse(resources.openRawResource(resId), searchColor, replaceColor);
    }

    public static SVG getSVGFromAsset(AssetManager assetMngr, String svgPath) throws SVGParseException, IOException {
        InputStream in = assetMngr.open(svgPath);
        try {
            return parse(in, null, 0);
        } finally {
            in.close();
        }
    }

    public static SVG getSVGFromAsset(AssetManager assetMngr, String svgPath, int searchColor, int replaceColor) throws SVGParseException, IOException {
        InputStream in = assetMngr.open(svgPath);
        try {
            return parse(in, searchColor, replaceColor);
        } finally {
            in.close();
        }
    }

    /** Builds a Path from SVG path data ("M10 10 L20 20 Z"...). */
    public static Path parsePath(String pathString) {
        return PathData.parse(pathString);
    }

    // ---------------------------------------------------------------------------------------

    /** Inherited drawing state of an element. */
    private static final class Style {
        Integer fill = Color.BLACK;
        Integer stroke = null;
        float strokeWidth = 1f;
        float opacity = 1f;
        float fillOpacity = 1f;
        float strokeOpacity = 1f;
        Matrix matrix = new Matrix();

        Style copy() {
            Style s = new Style();
            s.fill = fill;
            s.stroke = stroke;
            s.strokeWidth = strokeWidth;
            s.opacity = opacity;
            s.fillOpacity = fillOpacity;
            s.strokeOpacity = strokeOpacity;
            s.matrix = new Matrix(matrix);
            return s;
        }
    }

    private static SVG parse(InputStream in, Integer searchColor, int replaceColor) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, null);
            Picture picture = new Picture();
            Canvas canvas = null;
            RectF bounds = null;
            RectF limits = null;
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            Deque<Style> styles = new ArrayDeque<Style>();
            styles.push(new Style());
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    String tag = parser.getName();
                    Style style = apply(styles.peek().copy(), parser);
                    styles.push(style);
                    if ("svg".equals(tag)) {
                        float[] viewBox = numbers(parser.getAttributeValue(null, "viewBox"));
                        float w = length(parser.getAttributeValue(null, "width"), viewBox.length == 4 ? viewBox[2] : 0f);
                        float h = length(parser.getAttributeValue(null, "height"), viewBox.length == 4 ? viewBox[3] : 0f);
                        if (viewBox.length == 4) {
                            bounds = new RectF(0, 0, w, h);
                            Matrix m = new Matrix();
                            m.setRectToRect(new RectF(viewBox[0], viewBox[1], viewBox[0] + viewBox[2], viewBox[1] + viewBox[3]),
                                    bounds, Matrix.ScaleToFit.CENTER);
                            style.matrix.preConcat(m);
                        } else if (w > 0 && h > 0) {
                            bounds = new RectF(0, 0, w, h);
                        }
                        int cw = bounds != null ? Math.max(1, (int) Math.ceil(bounds.width())) : 512;
                        int ch = bounds != null ? Math.max(1, (int) Math.ceil(bounds.height())) : 512;
                        canvas = picture.beginRecording(cw, ch);
                    } else if (canvas != null) {
                        Path path = shape(tag, parser);
                        if (path != null) {
                            path.transform(style.matrix);
                            RectF r = new RectF();
                            path.computeBounds(r, true);
                            if (limits == null) {
                                limits = new RectF(r);
                            } else {
                                limits.union(r);
                            }
                            if (style.fill != null) {
                                paint.setStyle(Paint.Style.FILL);
                                paint.setColor(color(style.fill, style.opacity * style.fillOpacity, searchColor, replaceColor));
                                canvas.drawPath(path, paint);
                            }
                            if (style.stroke != null) {
                                paint.setStyle(Paint.Style.STROKE);
                                paint.setStrokeWidth(style.strokeWidth * style.matrix.mapRadius(1f));
                                paint.setColor(color(style.stroke, style.opacity * style.strokeOpacity, searchColor, replaceColor));
                                canvas.drawPath(path, paint);
                            }
                        }
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if (styles.size() > 1) {
                        styles.pop();
                    }
                }
                event = parser.next();
            }
            if (canvas == null) {
                throw new SVGParseException("no <svg> element");
            }
            picture.endRecording();
            return new SVG(picture, bounds, limits);
        } catch (SVGParseException e) {
            throw e;
        } catch (Exception e) {
            throw new SVGParseException(e);
        }
    }

    private static int color(int c, float opacity, Integer searchColor, int replaceColor) {
        if (searchColor != null && (c & 0xFFFFFF) == (searchColor & 0xFFFFFF)) {
            c = replaceColor;
        }
        int alpha = Math.round(Color.alpha(c) * Math.max(0f, Math.min(1f, opacity)));
        return (c & 0xFFFFFF) | (alpha << 24);
    }

    /** Applies the element's presentation attributes and style="" to the inherited style. */
    private static Style apply(Style style, XmlPullParser parser) {
        Map<String, String> props = new HashMap<String, String>();
        for (String name : new String[]{"fill", "stroke", "stroke-width", "opacity", "fill-opacity", "stroke-opacity"}) {
            String v = parser.getAttributeValue(null, name);
            if (v != null) {
                props.put(name, v.trim());
            }
        }
        String css = parser.getAttributeValue(null, "style");
        if (css != null) {
            for (String decl : css.split(";")) {
                int colon = decl.indexOf(':');
                if (colon > 0) {
                    props.put(decl.substring(0, colon).trim(), decl.substring(colon + 1).trim());
                }
            }
        }
        if (props.containsKey("fill")) {
            style.fill = parseColor(props.get("fill"));
        }
        if (props.containsKey("stroke")) {
            style.stroke = parseColor(props.get("stroke"));
        }
        if (props.containsKey("stroke-width")) {
            style.strokeWidth = length(props.get("stroke-width"), 1f);
        }
        if (props.containsKey("opacity")) {
            style.opacity *= length(props.get("opacity"), 1f);
        }
        if (props.containsKey("fill-opacity")) {
            style.fillOpacity = length(props.get("fill-opacity"), 1f);
        }
        if (props.containsKey("stroke-opacity")) {
            style.strokeOpacity = length(props.get("stroke-opacity"), 1f);
        }
        String transform = parser.getAttributeValue(null, "transform");
        if (transform != null) {
            style.matrix.preConcat(parseTransform(transform));
        }
        return style;
    }

    private static Path shape(String tag, XmlPullParser p) {
        Path path = new Path();
        if ("path".equals(tag)) {
            return PathData.parse(p.getAttributeValue(null, "d"));
        } else if ("rect".equals(tag)) {
            float x = attr(p, "x"), y = attr(p, "y"), w = attr(p, "width"), h = attr(p, "height");
            float rx = attr(p, "rx"), ry = attr(p, "ry");
            if (rx == 0) {
                rx = ry;
            }
            if (ry == 0) {
                ry = rx;
            }
            if (rx > 0) {
                path.addRoundRect(new RectF(x, y, x + w, y + h), rx, ry, Path.Direction.CW);
            } else {
                path.addRect(x, y, x + w, y + h, Path.Direction.CW);
            }
        } else if ("circle".equals(tag)) {
            path.addCircle(attr(p, "cx"), attr(p, "cy"), attr(p, "r"), Path.Direction.CW);
        } else if ("ellipse".equals(tag)) {
            float cx = attr(p, "cx"), cy = attr(p, "cy"), rx = attr(p, "rx"), ry = attr(p, "ry");
            path.addOval(new RectF(cx - rx, cy - ry, cx + rx, cy + ry), Path.Direction.CW);
        } else if ("line".equals(tag)) {
            path.moveTo(attr(p, "x1"), attr(p, "y1"));
            path.lineTo(attr(p, "x2"), attr(p, "y2"));
        } else if ("polygon".equals(tag) || "polyline".equals(tag)) {
            float[] pts = numbers(p.getAttributeValue(null, "points"));
            for (int i = 0; i + 1 < pts.length; i += 2) {
                if (i == 0) {
                    path.moveTo(pts[i], pts[i + 1]);
                } else {
                    path.lineTo(pts[i], pts[i + 1]);
                }
            }
            if ("polygon".equals(tag)) {
                path.close();
            }
        } else {
            return null;
        }
        return path;
    }

    private static float attr(XmlPullParser p, String name) {
        return length(p.getAttributeValue(null, name), 0f);
    }

    private static float length(String v, float def) {
        if (v == null) {
            return def;
        }
        v = v.trim();
        if (v.endsWith("%")) {
            return def;
        }
        v = v.replaceAll("[a-zA-Z]+$", "");
        try {
            return Float.parseFloat(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static float[] numbers(String s) {
        if (s == null) {
            return new float[0];
        }
        List<Float> list = new ArrayList<Float>();
        java.util.regex.Matcher m = NUMBER.matcher(s);
        while (m.find()) {
            list.add(Float.parseFloat(m.group()));
        }
        float[] out = new float[list.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = list.get(i);
        }
        return out;
    }

    private static final java.util.regex.Pattern NUMBER =
            java.util.regex.Pattern.compile("[-+]?(?:\\d+\\.?\\d*|\\.\\d+)(?:[eE][-+]?\\d+)?");

    private static Integer parseColor(String v) {
        if (v == null || v.equals("none") || v.startsWith("url(")) {
            return null;
        }
        try {
            if (v.startsWith("#") && v.length() == 4) {
                char r = v.charAt(1), g = v.charAt(2), b = v.charAt(3);
                return Color.parseColor("#" + r + r + g + g + b + b);
            }
            if (v.startsWith("rgb(")) {
                float[] n = numbers(v);
                boolean pct = v.contains("%");
                int r = Math.round(pct ? n[0] * 2.55f : n[0]);
                int g = Math.round(pct ? n[1] * 2.55f : n[1]);
                int b = Math.round(pct ? n[2] * 2.55f : n[2]);
                return Color.rgb(r, g, b);
            }
            return Color.parseColor(v);
        } catch (RuntimeException e) {
            return Color.BLACK;
        }
    }

    private static Matrix parseTransform(String s) {
        Matrix result = new Matrix();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\w+)\\s*\\(([^)]*)\\)").matcher(s);
        while (m.find()) {
            float[] n = numbers(m.group(2));
            Matrix t = new Matrix();
            String op = m.group(1);
            if ("matrix".equals(op) && n.length == 6) {
                t.setValues(new float[]{n[0], n[2], n[4], n[1], n[3], n[5], 0, 0, 1});
            } else if ("translate".equals(op) && n.length > 0) {
                t.setTranslate(n[0], n.length > 1 ? n[1] : 0);
            } else if ("scale".equals(op) && n.length > 0) {
                t.setScale(n[0], n.length > 1 ? n[1] : n[0]);
            } else if ("rotate".equals(op) && n.length > 0) {
                if (n.length == 3) {
                    t.setRotate(n[0], n[1], n[2]);
                } else {
                    t.setRotate(n[0]);
                }
            } else if ("skewX".equals(op) && n.length > 0) {
                t.setSkew((float) Math.tan(Math.toRadians(n[0])), 0);
            } else if ("skewY".equals(op) && n.length > 0) {
                t.setSkew(0, (float) Math.tan(Math.toRadians(n[0])));
            }
            result.preConcat(t);
        }
        return result;
    }

    /** SVG path data: M L H V C S Q T A Z, absolute and relative. */
    private static final class PathData {
        private final String s;
        private int pos;

        private PathData(String s) {
            this.s = s;
        }

        static Path parse(String d) {
            Path path = new Path();
            if (d == null) {
                return path;
            }
            PathData pd = new PathData(d);
            float x = 0, y = 0, startX = 0, startY = 0, ctrlX = 0, ctrlY = 0;
            char cmd = 'M', prev = ' ';
            while (true) {
                pd.skipSeparators();
                if (pd.pos >= d.length()) {
                    break;
                }
                char c = d.charAt(pd.pos);
                if (Character.isLetter(c) && c != 'e' && c != 'E') {
                    cmd = c;
                    pd.pos++;
                } else if (cmd == 'M') {
                    cmd = 'L';
                } else if (cmd == 'm') {
                    cmd = 'l';
                } else if (cmd == 'Z' || cmd == 'z') {
                    break;
                }
                boolean rel = Character.isLowerCase(cmd);
                float ox = rel ? x : 0, oy = rel ? y : 0;
                switch (Character.toUpperCase(cmd)) {
                    case 'M':
                        x = ox + pd.num();
                        y = oy + pd.num();
                        path.moveTo(x, y);
                        startX = x;
                        startY = y;
                        break;
                    case 'L':
                        x = ox + pd.num();
                        y = oy + pd.num();
                        path.lineTo(x, y);
                        break;
                    case 'H':
                        x = ox + pd.num();
                        path.lineTo(x, y);
                        break;
                    case 'V':
                        y = (rel ? y : 0) + pd.num();
                        path.lineTo(x, y);
                        break;
                    case 'C': {
                        float x1 = ox + pd.num(), y1 = oy + pd.num();
                        ctrlX = ox + pd.num();
                        ctrlY = oy + pd.num();
                        x = ox + pd.num();
                        y = oy + pd.num();
                        path.cubicTo(x1, y1, ctrlX, ctrlY, x, y);
                        break;
                    }
                    case 'S': {
                        boolean smooth = "CcSs".indexOf(prev) >= 0;
                        float x1 = smooth ? 2 * x - ctrlX : x, y1 = smooth ? 2 * y - ctrlY : y;
                        ctrlX = ox + pd.num();
                        ctrlY = oy + pd.num();
                        x = ox + pd.num();
                        y = oy + pd.num();
                        path.cubicTo(x1, y1, ctrlX, ctrlY, x, y);
                        break;
                    }
                    case 'Q':
                        ctrlX = ox + pd.num();
                        ctrlY = oy + pd.num();
                        x = ox + pd.num();
                        y = oy + pd.num();
                        path.quadTo(ctrlX, ctrlY, x, y);
                        break;
                    case 'T': {
                        boolean smooth = "QqTt".indexOf(prev) >= 0;
                        ctrlX = smooth ? 2 * x - ctrlX : x;
                        ctrlY = smooth ? 2 * y - ctrlY : y;
                        x = ox + pd.num();
                        y = oy + pd.num();
                        path.quadTo(ctrlX, ctrlY, x, y);
                        break;
                    }
                    case 'A': {
                        float rx = pd.num(), ry = pd.num(), rot = pd.num();
                        boolean large = pd.flag(), sweep = pd.flag();
                        float ex = ox + pd.num(), ey = oy + pd.num();
                        arc(path, x, y, ex, ey, rx, ry, rot, large, sweep);
                        x = ex;
                        y = ey;
                        break;
                    }
                    case 'Z':
                        path.close();
                        x = startX;
                        y = startY;
                        path.moveTo(x, y);
                        break;
                    default:
                        pd.pos++;
                        break;
                }
                prev = cmd;
            }
            return path;
        }

        private void skipSeparators() {
            while (pos < s.length() && (Character.isWhitespace(s.charAt(pos)) || s.charAt(pos) == ',')) {
                pos++;
            }
        }

        private float num() {
            skipSeparators();
            java.util.regex.Matcher m = NUMBER.matcher(s);
            if (pos < s.length() && m.find(pos) && m.start() == pos) {
                pos = m.end();
                return Float.parseFloat(m.group());
            }
            return 0f;
        }

        /** Arc flags may be written without separators ("a1 1 0 00 1 1"). */
        private boolean flag() {
            skipSeparators();
            if (pos < s.length()) {
                return s.charAt(pos++) == '1';
            }
            return false;
        }

        /** Endpoint arc to Path.arcTo (SVG spec, appendix F.6). */
        private static void arc(Path path, float x0, float y0, float x, float y, float rx, float ry,
                                float angle, boolean largeArc, boolean sweep) {
            if (rx == 0 || ry == 0 || (x0 == x && y0 == y)) {
                path.lineTo(x, y);
                return;
            }
            rx = Math.abs(rx);
            ry = Math.abs(ry);
            double phi = Math.toRadians(angle % 360);
            double cos = Math.cos(phi), sin = Math.sin(phi);
            double dx2 = (x0 - x) / 2.0, dy2 = (y0 - y) / 2.0;
            double x1 = cos * dx2 + sin * dy2;
            double y1 = -sin * dx2 + cos * dy2;
            double lambda = (x1 * x1) / (rx * rx) + (y1 * y1) / (ry * ry);
            if (lambda > 1) {
                rx *= Math.sqrt(lambda);
                ry *= Math.sqrt(lambda);
            }
            double num = rx * rx * ry * ry - rx * rx * y1 * y1 - ry * ry * x1 * x1;
            double den = rx * rx * y1 * y1 + ry * ry * x1 * x1;
            double coef = (largeArc == sweep ? -1 : 1) * Math.sqrt(Math.max(0, num / den));
            double cx1 = coef * (rx * y1 / ry);
            double cy1 = coef * -(ry * x1 / rx);
            double cx = cos * cx1 - sin * cy1 + (x0 + x) / 2.0;
            double cy = sin * cx1 + cos * cy1 + (y0 + y) / 2.0;
            double start = Math.toDegrees(Math.atan2((y1 - cy1) / ry, (x1 - cx1) / rx));
            double end = Math.toDegrees(Math.atan2((-y1 - cy1) / ry, (-x1 - cx1) / rx));
            double sweepAngle = end - start;
            if (sweep && sweepAngle < 0) {
                sweepAngle += 360;
            } else if (!sweep && sweepAngle > 0) {
                sweepAngle -= 360;
            }
            // follow the arc in short line segments, so the contour stays one piece
            int steps = Math.max(4, (int) Math.ceil(Math.abs(sweepAngle) / 6.0));
            for (int i = 1; i < steps; i++) {
                double t = Math.toRadians(start + sweepAngle * i / steps);
                double ux = rx * Math.cos(t), uy = ry * Math.sin(t);
                path.lineTo((float) (cos * ux - sin * uy + cx), (float) (sin * ux + cos * uy + cy));
            }
            path.lineTo(x, y);
        }
    }
}
