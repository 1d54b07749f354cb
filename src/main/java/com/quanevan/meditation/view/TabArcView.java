/*
 * Draws a white bottom edge with a raised arc bump centred horizontally and shadowed upward. The
 * constructor sets dp defaults, lets XML attributes override them and configures one fill paint.
 * onSizeChanged places the arc's oval. onDraw then computes where the oval's chord lies, draws two
 * side lines up to the gap and fills the arc cap between them.
 */
package com.quanevan.meditation.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanevan.meditation.R;
import app.density.DensityUtils;

/**
 * Tab Arc effect view.
 */
public class TabArcView extends View {

    private Paint paint;
    private Path  path;

    private float inset;
    private float arcWidth;
    private float arcHeight;
    private float shadowRadius;
    private int   shadowColor;

    private RectF arcRect;

    public TabArcView(@NonNull Context context) {
        this(context, null);
    }

    public TabArcView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabArcView(@NonNull Context context, @Nullable AttributeSet attrs,
                      @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // initialize normal values
        inset = DensityUtils.dpToPx(16F);
        arcWidth = DensityUtils.dpToPx(56F);
        arcHeight = DensityUtils.dpToPx(48F);
        shadowRadius = 2F;
        shadowColor = 0xFFDBDBDB;

        paint = new Paint();
        path = new Path();

        // use a software layer
        TabArcView.this.setLayerType(LAYER_TYPE_SOFTWARE, null);

        // read attributes
        if (attrs != null) {
            TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.TabArcView);

            inset = arr.getDimension(R.styleable.TabArcView_tav_inset, inset);
            arcWidth = arr.getDimension(R.styleable.TabArcView_tav_arcWidth, arcWidth);
            arcHeight = arr.getDimension(R.styleable.TabArcView_tav_arcHeight, arcHeight);
            shadowRadius = arr.getDimension(R.styleable.TabArcView_tav_shadowRadius, shadowRadius);
            shadowColor = arr.getColor(R.styleable.TabArcView_tav_shadowColor, shadowColor);

            arr.recycle();
        }

        // initialize paint
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFFFFFFF);
        // The negative dy shifts the shadow upward, above the edge and the arc.
        paint.setShadowLayer(shadowRadius, 0, -shadowRadius, shadowColor);
    }

    @Override public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // half width of the arc where it crosses the bottom line of the view

        float h = arcHeight / 2F - inset;

        // Ellipse half-width ratio at offset h: sqrt(1 - (8 / 24)^2) ≈ 0.943 with the defaults, so
        // x below is about 26.4 dp.
        double cosAlpha = Math.sqrt(1 - Math.pow(h / (arcHeight / 2F), 2));

        float x = (float) (cosAlpha * arcWidth / 2F);

        // Angle from the vertical to the chord end, truncated to whole degrees: atan(26.4 / 8) ≈
        // 73.1 gives 73 on each side of the top at -90.
        int degree = (int) (Math.atan(x / h) * 180 / Math.PI);

        // s is where the left line stops, so that the gap of width 2x is centred.
        float s = (getMeasuredWidth() - x * 2) / 2F;

        canvas.drawLine(0, getMeasuredHeight(), s, getMeasuredHeight(), paint);

        canvas.drawLine(s + x * 2, getMeasuredHeight(), getMeasuredWidth(), getMeasuredHeight(),
                paint);

        path.reset();
        path.addArc(arcRect, -(90 + degree), 2 * degree);
        // close joins the arc ends with a straight chord, so the fill covers the whole cap.
        path.close();

        canvas.drawPath(path, paint);
    }

    @Override public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The oval is centred horizontally and pushed down by twice the shadow radius to leave
        // room for the upward shadow. With width 360 and arcWidth 56, left and right are 152 and
        // 208. onDraw reads arcRect, so a size change must happen before the first draw.
        arcRect = new RectF((getMeasuredWidth() - arcWidth) / 2F, 2 * shadowRadius,
                (getMeasuredWidth() + arcWidth) / 2F, 2 * shadowRadius + arcHeight);
    }
}
