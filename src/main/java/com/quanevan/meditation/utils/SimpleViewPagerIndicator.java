/*
 * Horizontal tab strip that draws a sliding underline beneath equal-width title tabs. setTitles
 * stores the titles and rebuilds one centred TextView per title. moveIndicator turns a page index
 * plus a fractional offset into an x position and redraws, and dispatchDraw paints the line.
 * titleCount is a divisor in moveIndicator and onSizeChanged, so setTitles with a non-empty array
 * must run before the first layout and before any moveIndicator call.
 */
package com.quanevan.meditation.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SimpleViewPagerIndicator extends LinearLayout {

    private static final int GREEN = 0xFF00FF00;
    private static final int BLACK = 0xFF000000;

    private int titleCount;
    private String[] titles;

    /**
     * 底部横线宽度
     */
    private int pageWidth;
    /**
     * 底部横线起始X偏移
     */
    private float indicatorOffset;
    /**
     * color
     */
    private int indicatorColor = GREEN;
    private Paint indicatorPaint = new Paint();

    public SimpleViewPagerIndicator(Context context) {
        this(context, null);
    }

    public SimpleViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        indicatorPaint.setColor(indicatorColor);
        indicatorPaint.setStrokeWidth(9f);
    }

    private void buildTabs() {
        // Clears earlier tabs so a second setTitles call replaces them instead of appending.
        if (getChildCount() > 0) removeAllViews();
        final int count = titles.length;
        // The weight sum equals the tab count and each tab has width 0 with weight 1, so every tab
        // gets an equal share of the width.
        setWeightSum(count);

        for (int i=0; i<count; ++i) {
            final TextView tv = new TextView(getContext());
            LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT);
            lp.weight = 1;
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(BLACK);
            tv.setText(titles[i]);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
            tv.setLayoutParams(lp);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            addView(tv);
        }
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        indicatorPaint.setColor(indicatorColor);
        invalidate();
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
        titleCount = titles.length;
        buildTabs();
    }

    public void moveIndicator(int position, float positionOffset) {
        // getWidth()/titleCount is integer division done before the float multiply: width 1080
        // with 3 titles gives 360, and position 1 with offset 0.5 gives 540.
        indicatorOffset = getWidth()/titleCount*(position + positionOffset);

        invalidate();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Children draw first, so the line lands on top of the tabs.
        super.dispatchDraw(canvas);

        canvas.save();
        // 画笔平移到正确的位置
        canvas.translate(indicatorOffset, getHeight()-2);
        // The 9 px stroke is centred on y = height - 2, so it reaches 2.5 px past the bottom edge;
        // its length is one tab width.
        canvas.drawLine(0, 0, pageWidth, 0, indicatorPaint);
        canvas.restore();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The line is as long as one tab: width 1080 with 3 titles gives 360.
        pageWidth = w / titleCount;
    }
}
