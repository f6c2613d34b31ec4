package com.torrorex.photo.draw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * One stroke of GraffitiView: the tool, its colour and width, and the points the finger went
 * through (in the coordinates of the picture shown). A free brush draws a round line, the eraser
 * clears the drawing along the line (the photo below stays), and a stamp brush prints its shape
 * at even steps along the line.
 */
public class Brush {

    public enum BrushType {
        CASUAL_WATER, ERASER, STAMP_STAR, STAMP_HEART, STAMP_CIRCLE, STAMP_PAW, STAMP_SNOW, STAMP_LIP;

        public boolean isStamp() {
            return this != CASUAL_WATER && this != ERASER;
        }
    }

    final BrushType type;
    final int color;
    /** line width for the free brush and the eraser, shape size for a stamp */
    final float width;
    final List<float[]> points = new ArrayList<float[]>();

    Brush(BrushType type, int color, float width) {
        this.type = type;
        this.color = color;
        this.width = width;
    }

    void addPoint(float x, float y) {
        points.add(new float[]{x, y});
    }

    /** Draws the whole stroke on canvas (the drawing layer). */
    void draw(Canvas canvas) {
        if (points.isEmpty()) {
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        if (type.isStamp()) {
            paint.setStyle(Paint.Style.FILL);
            float step = width * 1.25f;
            float[] last = points.get(0);
            drawStamp(canvas, type, last[0], last[1], width, paint);
            float carried = 0;
            for (int i = 1; i < points.size(); i++) {
                float[] p = points.get(i);
                float dx = p[0] - last[0];
                float dy = p[1] - last[1];
                float length = (float) Math.sqrt(dx * dx + dy * dy);
                float at = step - carried;
                while (at <= length) {
                    drawStamp(canvas, type, last[0] + dx * at / length, last[1] + dy * at / length, width, paint);
                    at += step;
                }
                carried = length - (at - step);
                last = p;
            }
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        if (type == BrushType.ERASER) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else {
            // Water colour: slightly see-through.
            paint.setAlpha(Math.min(paint.getAlpha(), 220));
        }
        if (points.size() == 1) {
            float[] p = points.get(0);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(p[0], p[1], width / 2f, paint);
            return;
        }
        Path path = new Path();
        float[] first = points.get(0);
        path.moveTo(first[0], first[1]);
        for (int i = 1; i < points.size(); i++) {
            float[] prev = points.get(i - 1);
            float[] p = points.get(i);
            // Quadratic segments through the midpoints give a smooth line.
            path.quadTo(prev[0], prev[1], (prev[0] + p[0]) / 2f, (prev[1] + p[1]) / 2f);
        }
        float[] end = points.get(points.size() - 1);
        path.lineTo(end[0], end[1]);
        canvas.drawPath(path, paint);
    }

    /** Prints one stamp of the given shape, size pixels across, centred on (cx, cy). */
    static void drawStamp(Canvas canvas, BrushType type, float cx, float cy, float size, Paint paint) {
        float r = size / 2f;
        Path path = new Path();
        switch (type) {
            case STAMP_STAR:
                for (int i = 0; i < 10; i++) {
                    double angle = Math.PI / 5 * i - Math.PI / 2;
                    float radius = i % 2 == 0 ? r : r * 0.42f;
                    float x = cx + (float) (Math.cos(angle) * radius);
                    float y = cy + (float) (Math.sin(angle) * radius);
                    if (i == 0) {
                        path.moveTo(x, y);
                    } else {
                        path.lineTo(x, y);
                    }
                }
                path.close();
                canvas.drawPath(path, paint);
                break;
            case STAMP_HEART:
                path.moveTo(cx, cy + r * 0.9f);
                path.cubicTo(cx - r * 1.3f, cy + r * 0.1f, cx - r * 0.8f, cy - r * 1.1f, cx, cy - r * 0.4f);
                path.cubicTo(cx + r * 0.8f, cy - r * 1.1f, cx + r * 1.3f, cy + r * 0.1f, cx, cy + r * 0.9f);
                path.close();
                canvas.drawPath(path, paint);
                break;
            case STAMP_CIRCLE:
                canvas.drawCircle(cx, cy, r * 0.8f, paint);
                break;
            case STAMP_PAW:
                canvas.drawOval(new RectF(cx - r * 0.5f, cy - r * 0.05f, cx + r * 0.5f, cy + r * 0.8f), paint);
                canvas.drawCircle(cx - r * 0.62f, cy - r * 0.2f, r * 0.2f, paint);
                canvas.drawCircle(cx - r * 0.25f, cy - r * 0.6f, r * 0.22f, paint);
                canvas.drawCircle(cx + r * 0.25f, cy - r * 0.6f, r * 0.22f, paint);
                canvas.drawCircle(cx + r * 0.62f, cy - r * 0.2f, r * 0.2f, paint);
                break;
            case STAMP_SNOW: {
                Paint line = new Paint(paint);
                line.setStyle(Paint.Style.STROKE);
                line.setStrokeWidth(Math.max(1f, size / 12f));
                line.setStrokeCap(Paint.Cap.ROUND);
                for (int i = 0; i < 6; i++) {
                    double angle = Math.PI / 3 * i;
                    float cos = (float) Math.cos(angle);
                    float sin = (float) Math.sin(angle);
                    canvas.drawLine(cx, cy, cx + cos * r, cy + sin * r, line);
                    // two small branches on each arm
                    float bx = cx + cos * r * 0.6f;
                    float by = cy + sin * r * 0.6f;
                    double left = angle + Math.PI / 4;
                    double right = angle - Math.PI / 4;
                    canvas.drawLine(bx, by, bx + (float) Math.cos(left) * r * 0.3f, by + (float) Math.sin(left) * r * 0.3f, line);
                    canvas.drawLine(bx, by, bx + (float) Math.cos(right) * r * 0.3f, by + (float) Math.sin(right) * r * 0.3f, line);
                }
                break;
            }
            case STAMP_LIP:
                // upper lip with its dip, then the rounder lower lip
                path.moveTo(cx - r, cy);
                path.cubicTo(cx - r * 0.6f, cy - r * 0.7f, cx - r * 0.2f, cy - r * 0.6f, cx, cy - r * 0.35f);
                path.cubicTo(cx + r * 0.2f, cy - r * 0.6f, cx + r * 0.6f, cy - r * 0.7f, cx + r, cy);
                path.cubicTo(cx + r * 0.5f, cy + r * 0.75f, cx - r * 0.5f, cy + r * 0.75f, cx - r, cy);
                path.close();
                canvas.drawPath(path, paint);
                break;
            default:
                break;
        }
    }
}
