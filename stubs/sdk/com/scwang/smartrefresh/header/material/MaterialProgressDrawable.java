// Stand-in for SmartRefreshHeader 1.x's MaterialProgressDrawable
// (com.scwang.smartrefresh.header.material), which no registry serves: a Material-style progress
// arc on a round background. While pulled, the caller sets the arc's trim, rotation and arrow
// head; once started, the arc turns until stopped.
package com.scwang.smartrefresh.header.material;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class MaterialProgressDrawable extends Drawable implements Animatable {

    /** Size styles, as the header's STYLE_DEFAULT and STYLE_SMALL. */
    private static final int LARGE = 0;

    private final View parent;
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path arrow = new Path();
    private final RectF arcBounds = new RectF();
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private int[] colors = new int[]{0xff000000};
    private float startTrim;
    private float endTrim;
    private float rotation;
    private float arrowScale;
    private boolean showArrow;
    private int alpha = 255;
    private float sizeDp = 40;

    public MaterialProgressDrawable(View parent) {
        this.parent = parent;
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.SQUARE);
        animator.setDuration(1332);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rotation = (Float) animation.getAnimatedValue();
                invalidateSelf();
            }
        });
    }

    public void updateSizes(int size) {
        sizeDp = size == LARGE ? 56 : 40;
        invalidateSelf();
    }

    public void showArrow(boolean show) {
        showArrow = show;
        invalidateSelf();
    }

    public void setArrowScale(float scale) {
        arrowScale = scale;
        invalidateSelf();
    }

    public void setStartEndTrim(float startAngle, float endAngle) {
        startTrim = startAngle;
        endTrim = endAngle;
        invalidateSelf();
    }

    public void setProgressRotation(float rotation) {
        this.rotation = rotation;
        invalidateSelf();
    }

    public void setBackgroundColor(int color) {
        backgroundPaint.setColor(color);
        invalidateSelf();
    }

    public void setColorSchemeColors(int... colors) {
        if (colors.length > 0) {
            this.colors = colors;
            invalidateSelf();
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return (int) (sizeDp * parent.getResources().getDisplayMetrics().density);
    }

    @Override
    public int getIntrinsicHeight() {
        return getIntrinsicWidth();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float density = parent.getResources().getDisplayMetrics().density;
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();
        backgroundPaint.setAlpha(alpha);
        canvas.drawCircle(cx, cy, radius, backgroundPaint);

        float stroke = sizeDp == 56 ? 3 * density : 2.5f * density;
        float ringRadius = radius * 0.45f;
        arcPaint.setStrokeWidth(stroke);
        // Only the first scheme colour is ever drawn; the library's drawable steps through the
        // colour scheme while it spins.
        arcPaint.setColor(colors[0]);
        arcPaint.setAlpha(alpha);
        arcBounds.set(cx - ringRadius, cy - ringRadius, cx + ringRadius, cy + ringRadius);
        boolean running = isRunning();
        // While running, the arc is a fixed three-quarter turn that spins once every 1332 ms,
        // whereas the library's arc grows and shrinks as it turns.
        float start = running ? 0f : startTrim;
        float end = running ? 0.75f : endTrim;
        float startAngle = (start + rotation) * 360f;
        float sweep = (end - start) * 360f;
        canvas.drawArc(arcBounds, startAngle, sweep, false, arcPaint);

        if (showArrow && !running && arrowScale > 0) {
            // a small triangle pointing along the arc at its end
            float size = stroke * 2 * arrowScale;
            double endRad = Math.toRadians(startAngle + sweep);
            float ex = cx + (float) (ringRadius * Math.cos(endRad));
            float ey = cy + (float) (ringRadius * Math.sin(endRad));
            arrow.reset();
            arrow.moveTo(-size, 0);
            arrow.lineTo(size, 0);
            arrow.lineTo(0, size);
            arrow.close();
            canvas.save();
            canvas.translate(ex, ey);
            canvas.rotate(startAngle + sweep);
            arcPaint.setStyle(Paint.Style.FILL);
            canvas.drawPath(arrow, arcPaint);
            arcPaint.setStyle(Paint.Style.STROKE);
            canvas.restore();
        }
    }

    @Override
    public void start() {
        if (!animator.isRunning()) {
            animator.start();
        }
    }

    @Override
    public void stop() {
        animator.cancel();
        rotation = 0;
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        arcPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
