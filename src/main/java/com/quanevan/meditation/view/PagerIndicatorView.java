/*
 * Draws one rounded bar per page, centered horizontally, with the selected bar twice as wide and
 * in dark gray instead of light gray. setPager sets the page count and resets the selection to the
 * first page; selectPage moves it when the position is in range. The dot size in pixels drives the
 * bar height, the gaps and the view's measured height.
 */
package com.quanevan.meditation.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Row of dots under a pager: one per page, the selected one drawn wider and darker.
 */
public class PagerIndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dot;
    private int count;
    private int selected;

    public PagerIndicatorView(Context context) {
        this(context, null);
    }

    public PagerIndicatorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Six density-independent pixels, converted to pixels once.
        dot = 6 * getResources().getDisplayMetrics().density;
    }

    /** Sets the number of pages and selects the first. */
    public void setPager(int count) {
        this.count = count;
        this.selected = 0;
        requestLayout();
        invalidate();
    }

    public void selectPage(int position) {
        // Positions outside zero to count minus one are ignored, so the selection always points at
        // an existing bar.
        if (position >= 0 && position < count) {
            selected = position;
            invalidate();
        }
    }

    /**
     * Alias of selectPage.
     */
    public void setIndex(int position) {
        selectPage(position);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for twice the dot size so each bar, one dot tall, has room around it.
        int height = (int) (dot * 2);
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn for zero or one page.
        if (count <= 1) {
            return;
        }
        float gap = dot;
        // One bar is double width. With count 3 and dot 6: two steps of 12 plus 12 gives 36,
        // matching bars of 6, 12 and 6 plus two gaps of 6.
        float total = (count - 1) * (dot + gap) + dot * 2;
        float left = (getWidth() - total) / 2f;
        float top = (getHeight() - dot) / 2f;
        for (int index = 0; index < count; index++) {
            float width = index == selected ? dot * 2 : dot;
            paint.setColor(index == selected ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawRoundRect(left, top, left + width, top + dot, dot / 2, dot / 2, paint);
            // Steps by the width just drawn, so bars after the selected one shift by one extra
            // dot.
            left += width + gap;
        }
    }
}
