/*
 * View that can stroke a rectangle just inside its padding. The three-argument constructor reads
 * bv_drawBorder, bv_borderWidth and bv_borderColor, falling back to the field defaults (off,
 * DensityUtils.dpToPx(3f), gray), and then builds the paint. Width and color are fixed into the
 * paint at that point; only the on/off flag can change later, through setDrawBorder.
 */
package com.quanevan.meditation.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanevan.meditation.R;
import app.density.DensityUtils;

public class BorderView extends View {
    private Paint borderPaint;

    private boolean drawBorder = false;
    private int borderWidth = DensityUtils.dpToPx(3f);
    private int borderColor = Color.GRAY;

    /**
     * The code-only constructor skips attribute parsing, so the field defaults stand.
     */
    public BorderView(@NonNull Context context) {
        super(context);

        initPaint();
    }

    public BorderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BorderView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BorderView);

        drawBorder = ta.getBoolean(R.styleable.BorderView_bv_drawBorder, drawBorder);
        borderWidth = ta.getDimensionPixelOffset(R.styleable.BorderView_bv_borderWidth, borderWidth);
        borderColor = ta.getColor(R.styleable.BorderView_bv_borderColor, borderColor);

        ta.recycle();

        initPaint();
    }

    private void initPaint() {
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        borderPaint = new Paint();

        borderPaint.setDither(true);
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(borderColor);
    }

    public boolean isDrawBorder() {
        return drawBorder;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (drawBorder) {
            // Each edge is pulled in by half the stroke because the stroke is centred on the
            // rectangle: with width 8 and no padding, the left edge sits at x = 4 and the stroke
            // covers 0 to 8.
            canvas.drawRect(getPaddingLeft() + (borderWidth >> 1),
                    getPaddingTop() + (borderWidth >> 1),
                    getMeasuredWidth() - getPaddingRight() - (borderWidth >> 1),
                    getMeasuredHeight() - getPaddingBottom() - (borderWidth >> 1),
                    borderPaint);
        }
    }

    public void setDrawBorder(boolean need) {
        // Redraws only when the flag actually changes.
        if (drawBorder != need) {
            drawBorder = need;

            invalidate();
        }
    }
}
