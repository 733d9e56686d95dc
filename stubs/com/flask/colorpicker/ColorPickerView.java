/*
 * Draws rings of dots with hue around the wheel and saturation growing outward, and on every touch
 * event (down, move or up) picks the nearest dot and reports its colour at once.
 */
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Replacement for the colour-picker library's wheel, which no registry here serves. Rings of
 * dots, `density` of them from the centre out: the hue goes round the wheel and the saturation
 * grows from white at the centre. A touch picks the colour of the dot under the finger.
 */
public class ColorPickerView extends View {

    /**
     * Only FLOWER exists here, while the library also offers CIRCLE; this stub never reads the
     * value.
     */
    public enum WHEEL_TYPE {
        FLOWER
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int density;
    private final OnColorSelectedListener listener;
    private int selectedColor;

    public ColorPickerView(Context context, int density, int initialColor, OnColorSelectedListener listener) {
        super(context);
        this.density = density;
        this.selectedColor = initialColor;
        this.listener = listener;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    private float spacing() {
        return Math.min(getWidth(), getHeight()) / 2f / density;
    }

    private static int dots(int ring) {
        return Math.max(1, ring * 6);
    }

    private int color(int ring, int dot) {
        return Color.HSVToColor(new float[]{dot * 360f / dots(ring), ring / (density - 1f), 1f});
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float spacing = spacing();
        for (int ring = 0; ring < density; ring++) {
            for (int dot = 0; dot < dots(ring); dot++) {
                double angle = Math.toRadians(dot * 360.0 / dots(ring));
                paint.setColor(color(ring, dot));
                canvas.drawCircle(getWidth() / 2f + (float) Math.cos(angle) * ring * spacing,
                        getHeight() / 2f + (float) Math.sin(angle) * ring * spacing, spacing / 2, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - getWidth() / 2f;
        float dy = event.getY() - getHeight() / 2f;
        int ring = Math.min(density - 1, Math.round((float) Math.hypot(dx, dy) / spacing()));
        double angle = (Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360;
        selectedColor = color(ring, (int) Math.round(angle / 360 * dots(ring)) % dots(ring));
        listener.onColorSelected(selectedColor);
        return true;
    }
}
