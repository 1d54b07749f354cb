/*
 * Draws a stroked circle centered in the view and, when checked, a filled circle of half its
 * radius inside it; setChecked stores the flag and redraws.
 */
package com.quanevan.meditation.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 单选圆环：未选中画空心圆环，选中时在环内再画实心圆点
 */
public class RingView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean checked;

    public RingView(Context context) {
        this(context, null);
    }

    public RingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFF8A3D);
        paint.setStrokeWidth(getResources().getDisplayMetrics().density * 1.5f);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Uses the smaller half-size so the circle fits both dimensions, and subtracts the stroke
        // width so the stroke, centered on the circle's edge, stays inside the view.
        float radius = Math.min(cx, cy) - paint.getStrokeWidth();
        // Style is set on every draw because the fill from an earlier checked draw stays on the
        // shared paint.
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(cx, cy, radius, paint);
        if (checked) {
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(cx, cy, radius / 2f, paint);
        }
    }
}
