/*
 * Draws one node of a vertical timeline beside a list item: a ringed dot centred horizontally at
 * height mCircleY, with an optional line up to the top edge and an optional line down to the
 * bottom edge. The mode decides which of these parts appear and whether the dot uses the active or
 * the inactive colours. Colours, sizes, mode and dot height come from XML attributes or from the
 * built-in defaults. setMode and setLeaderState change them later and request a redraw. All shapes
 * share one Paint, whose style, width and colour each draw helper resets before it draws.
 */
package com.quanevan.meditation.module.order.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import com.quanevan.meditation.R;
import app.density.DensityUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 列表项一侧的导引器控件
 *
 */
public class ListItemLeaderView extends View {
    /**
     * These are the values stored in mode. onDraw draws nothing for any other int, and
     * setLeaderState accepts such ints because its parameter has no annotation check.
     */
    @IntDef({
            LeaderMode.ACTIVE,
            LeaderMode.INACTIVE_LOWER,
            LeaderMode.ACTIVE_UPPER,
            LeaderMode.FULL,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface LeaderMode {
        /** 正常高亮展示 */
        int ACTIVE = 1;
        /** 未激活，展示下侧截断线 */
        int INACTIVE_LOWER = 2;
        /** 激活，展示上侧截断线 */
        int ACTIVE_UPPER = 3;
        /** 展示全线 */
        int FULL = 4;
    }


    /**
     * Every draw helper shares this Paint, so each helper must set the style, stroke width and
     * colour itself before drawing.
     */
    private Paint mPaint = new Paint();
    /**
     * Defaults to ACTIVE, so a view without a lilv_mode attribute shows a lone active dot.
     */
    private int mode = LeaderMode.ACTIVE;
    /** 模式为截断线时，用于分割展示于圆点上下的线条。 */
    private int mCircleY = 0;

    /**
     * Each halo colour has the same RGB as its dot colour but a lower alpha, so the ring around
     * the dot is translucent.
     */
    private int activeColor = 0xFFFD7A60;
    private int activeHaloColor = 0x30FD7A60;
    private int inactiveColor = 0xFFDEDEDE;
    private int inactiveHaloColor = 0x50DEDEDE;
    private int lineColor = 0xFFDEDEDE;

    /**
     * These sizes are converted to pixels once, when the field initialisers run. XML dimensions
     * read in the constructor replace them, also in pixels.
     */
    private int circleRadius = DensityUtils.dpToPx(16.0F);
    private int circleStrokeWidth = DensityUtils.dpToPx(5.0F);
    private int lineWidth = DensityUtils.dpToPx(5.0F);

    public ListItemLeaderView(Context context) {
        super(context);
        initPaint();
    }

    public ListItemLeaderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListItemLeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();

        // Without attributes, every field keeps its default. mCircleY then stays 0, which centres
        // the dot on the top edge until setLeaderState moves it.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ListItemLeaderView);

            mode = ta.getInt(R.styleable.ListItemLeaderView_lilv_mode, mode);
            activeColor = ta.getColor(R.styleable.ListItemLeaderView_lilv_activeColor, activeColor);
            activeHaloColor = ta.getColor(R.styleable.ListItemLeaderView_lilv_activeHaloColor, activeHaloColor);
            inactiveColor = ta.getColor(R.styleable.ListItemLeaderView_lilv_inactiveColor, inactiveColor);
            inactiveHaloColor = ta.getColor(R.styleable.ListItemLeaderView_lilv_inactiveHaloColor, inactiveHaloColor);
            lineColor = ta.getColor(R.styleable.ListItemLeaderView_lilv_lineColor, lineColor);
            circleRadius = ta.getDimensionPixelOffset(R.styleable.ListItemLeaderView_lilv_circleRadius, circleRadius);
            circleStrokeWidth = ta.getDimensionPixelOffset(R.styleable.ListItemLeaderView_lilv_circleStrokeWidth, circleStrokeWidth);
            lineWidth = ta.getDimensionPixelOffset(R.styleable.ListItemLeaderView_lilv_lineWidth, lineWidth);
            mCircleY = ta.getDimensionPixelOffset(R.styleable.ListItemLeaderView_lilv_circleY, mCircleY);

            // The array is recycled only after every value has been read, because a TypedArray
            // must not be used after recycle.
            ta.recycle();
        }
    }

    private void initPaint() {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        mPaint.setDither(true);
        mPaint.setAntiAlias(true);
        mPaint.setFilterBitmap(true);
    }

    /**
     * Sets the mode and the dot height together, so a reused row is redrawn with one invalidate.
     * leaderY is in pixels from the view's top.
     */
    public void setLeaderState(int mode, int leaderY) {
        this.mode = mode;
        this.mCircleY = leaderY;

        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Both lines stop one circleRadius short of the dot centre, so they never overlap the dot.
        // FULL shows both lines with an inactive dot. ACTIVE_UPPER shows only the upper line,
        // INACTIVE_LOWER only the lower line, and ACTIVE only an active dot.
        switch (mode) {
            case LeaderMode.INACTIVE_LOWER: {
                drawCircleNode(canvas, false);
                drawLowerLine(canvas);
                break;
            }
            case LeaderMode.ACTIVE_UPPER: {
                drawUpperLine(canvas);
                drawCircleNode(canvas, true);
                break;
            }
            case LeaderMode.ACTIVE:
                drawCircleNode(canvas, true);
                break;
            case LeaderMode.FULL: {
                drawUpperLine(canvas);
                drawCircleNode(canvas, false);
                drawLowerLine(canvas);
                break;
            }
        }
    }

    private void drawUpperLine(Canvas canvas) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(lineWidth);
        mPaint.setColor(lineColor);
        // x is half the measured width, so a width of 101 px gives 50. The line ends at the dot's
        // outer edge: with mCircleY 60 and circleRadius 48, it runs from y 0 to y 12.
        canvas.drawLine(getMeasuredWidth() >> 1, 0, getMeasuredWidth() >> 1, mCircleY - circleRadius, mPaint);
    }

    private void drawLowerLine(Canvas canvas) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(lineWidth);
        mPaint.setColor(lineColor);
        // Starts at the dot's bottom edge and runs to the measured height, so it has length only
        // once the view has been measured.
        canvas.drawLine(getMeasuredWidth() >> 1, mCircleY + circleRadius, getMeasuredWidth() >> 1, getMeasuredHeight(), mPaint);
    }

    private void drawCircleNode(Canvas canvas, boolean isActive) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(circleStrokeWidth);
        if (isActive) {
            mPaint.setColor(activeHaloColor);
        } else {
            mPaint.setColor(inactiveHaloColor);
        }
        // The ring is stroked on a radius half a stroke width inside circleRadius, so its outer
        // edge lands on circleRadius. For example, radius 48 and stroke 15 give a stroke centred
        // at 41 (15 / 2 is 7 in int arithmetic), covering about 33.5 to 48.5.
        canvas.drawCircle(getMeasuredWidth() >> 1, mCircleY, circleRadius - circleStrokeWidth / 2, mPaint);

        mPaint.setStyle(Paint.Style.FILL);
        if (isActive) {
            mPaint.setColor(activeColor);
        } else {
            mPaint.setColor(inactiveColor);
        }
        // The filled dot stops a full stroke width inside, giving radius 33 in the same example,
        // which leaves the translucent ring visible around it.
        canvas.drawCircle(getMeasuredWidth() >> 1, mCircleY, circleRadius - circleStrokeWidth, mPaint);
    }

    /**
     * Changes only the mode; the dot keeps its current height.
     */
    public void setMode(@LeaderMode int mode) {
        this.mode = mode;

        invalidate();
    }
}
