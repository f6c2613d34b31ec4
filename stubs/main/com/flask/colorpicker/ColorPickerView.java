/*
 * Stand-in for the QuadFlask colour picker library (com.github.QuadFlask:colorpicker), which is not
 * served here: only the members the app calls.
 */
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A colour wheel drawn as rings of dots: hue goes round the circle, saturation grows from the
 * centre outwards, and the brightness ("lightness") is set from outside. Touching a dot selects its
 * colour and tells the OnColorSelectedListeners when the finger is lifted.
 */
public class ColorPickerView extends View {

    public enum WHEEL_TYPE {
        FLOWER, CIRCLE
    }

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<OnColorSelectedListener> listeners = new ArrayList<OnColorSelectedListener>();
    private WHEEL_TYPE wheelType = WHEEL_TYPE.FLOWER;
    private int density = 10;
    private float hue = 0f;
    private float saturation = 0f;
    private float lightness = 1f;
    private int alpha = 0xFF;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3f * getResources().getDisplayMetrics().density);
    }

    public void setRenderer(WHEEL_TYPE type) {
        wheelType = type == null ? WHEEL_TYPE.FLOWER : type;
        invalidate();
    }

    public void setDensity(int density) {
        this.density = Math.max(2, density);
        invalidate();
    }

    public void setInitialColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hue = hsv[0];
        saturation = hsv[1];
        lightness = hsv[2];
        alpha = Color.alpha(color);
        invalidate();
    }

    public void setLightness(float lightness) {
        this.lightness = Math.max(0f, Math.min(1f, lightness));
        invalidate();
    }

    public float getLightness() {
        return lightness;
    }

    public int getSelectedColor() {
        return Color.HSVToColor(alpha, new float[]{hue, saturation, lightness});
    }

    /** The colours of all dots on the wheel at the current lightness. */
    public Integer[] getAllColors() {
        List<Integer> colors = new ArrayList<Integer>();
        for (int ring = 0; ring < density; ring++) {
            float sat = ring / (float) (density - 1);
            int dots = dotsOnRing(ring);
            for (int i = 0; i < dots; i++) {
                colors.add(Color.HSVToColor(new float[]{360f * i / dots, sat, lightness}));
            }
        }
        return colors.toArray(new Integer[colors.size()]);
    }

    public void addOnColorSelectedListener(OnColorSelectedListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    private int dotsOnRing(int ring) {
        return ring == 0 ? 1 : ring * 6;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? w : MeasureSpec.getSize(heightMeasureSpec);
        int size = Math.min(w, h);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float maxR = Math.min(cx, cy) * 0.9f;
        float step = maxR / (density - 1);
        float dotR = step * (wheelType == WHEEL_TYPE.FLOWER ? 0.55f : 0.45f);
        for (int ring = 0; ring < density; ring++) {
            float r = ring * step;
            float sat = ring / (float) (density - 1);
            int dots = dotsOnRing(ring);
            for (int i = 0; i < dots; i++) {
                double angle = 2 * Math.PI * i / dots;
                dotPaint.setColor(Color.HSVToColor(new float[]{(float) Math.toDegrees(angle), sat, lightness}));
                canvas.drawCircle(cx + (float) (r * Math.cos(angle)), cy + (float) (r * Math.sin(angle)),
                        wheelType == WHEEL_TYPE.FLOWER ? dotR * (0.6f + 0.4f * sat) : dotR, dotPaint);
            }
        }
        // ring round the selected colour
        double selAngle = Math.toRadians(hue);
        float selR = saturation * maxR;
        ringPaint.setColor(lightness > 0.5f ? Color.BLACK : Color.WHITE);
        canvas.drawCircle(cx + (float) (selR * Math.cos(selAngle)), cy + (float) (selR * Math.sin(selAngle)), dotR * 1.4f, ringPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float cx = getWidth() / 2f;
                float cy = getHeight() / 2f;
                float maxR = Math.min(cx, cy) * 0.9f;
                float dx = event.getX() - cx;
                float dy = event.getY() - cy;
                float dist = (float) Math.sqrt(dx * dx + dy * dy);
                // snap to the nearest ring and the nearest dot on it
                int ring = Math.round(Math.min(1f, dist / maxR) * (density - 1));
                saturation = ring / (float) (density - 1);
                int dots = dotsOnRing(ring);
                double angle = Math.atan2(dy, dx);
                if (angle < 0) {
                    angle += 2 * Math.PI;
                }
                hue = ring == 0 ? 0f : 360f * (Math.round(angle / (2 * Math.PI) * dots) % dots) / dots;
                invalidate();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    int color = getSelectedColor();
                    for (OnColorSelectedListener listener : listeners) {
                        listener.onColorSelected(color);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
