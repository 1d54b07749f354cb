// Stand-in for LoopView (com.weigan.loopview), which no registry serves: a wheel picker that lists
// its items around a centre row, scrolls them by dragging, settles on the nearest item and reports
// that item's index as the selected one.
package com.weigan.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class LoopView extends View {

    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> items = new ArrayList<>();
    private boolean loop = true;
    private int itemsVisibleCount = 9;
    private int selectedItem;
    private float dragOffset;
    private float lastY;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        outerPaint.setColor(0xFFAFAFAF);
        centerPaint.setColor(0xFF313131);
        dividerPaint.setColor(0xFFC5C5C5);
        dividerPaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        setTextSize(16);
    }

    public void setNotLoop() {
        loop = false;
    }

    public void setCenterTextColor(int color) {
        centerPaint.setColor(color);
        invalidate();
    }

    public void setOuterTextColor(int color) {
        outerPaint.setColor(color);
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    public void setTextSize(float size) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        outerPaint.setTextSize(px);
        centerPaint.setTextSize(px);
        requestLayout();
        invalidate();
    }

    public void setItemsVisibleCount(int visibleNumber) {
        // an even count gets one more row so the selected item sits in the middle
        itemsVisibleCount = visibleNumber % 2 == 0 ? visibleNumber + 1 : visibleNumber;
        requestLayout();
    }

    public void setItems(List<String> items) {
        this.items = items == null ? new ArrayList<String>() : items;
        selectedItem = Math.max(0, Math.min(selectedItem, this.items.size() - 1));
        dragOffset = 0;
        invalidate();
    }

    public void setInitPosition(int initPosition) {
        if (initPosition >= 0 && initPosition < items.size()) {
            selectedItem = initPosition;
            dragOffset = 0;
            invalidate();
        }
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    private float itemHeight() {
        return centerPaint.getTextSize() * 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * itemsVisibleCount) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items.isEmpty()) {
            return;
        }
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, dividerPaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, dividerPaint);
        int half = itemsVisibleCount / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = indexAt(selectedItem + i);
            if (index < 0) {
                continue;
            }
            float rowCenter = centerY + i * itemHeight + dragOffset;
            Paint paint = Math.abs(rowCenter - centerY) < itemHeight / 2 ? centerPaint : outerPaint;
            String text = items.get(index);
            Paint.FontMetrics metrics = paint.getFontMetrics();
            float baseline = rowCenter - (metrics.ascent + metrics.descent) / 2;
            canvas.drawText(text, centerX - paint.measureText(text) / 2, baseline, paint);
        }
    }

    /** The item index shown at a row position, wrapping in loop mode; -1 outside the list. */
    private int indexAt(int position) {
        int size = items.size();
        if (loop) {
            return ((position % size) + size) % size;
        }
        return position >= 0 && position < size ? position : -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                settle();
                return true;
            default:
                return true;
        }
    }

    /** Moves the selection by the whole rows dragged (a drag down brings earlier items to the centre). */
    private void settle() {
        int rows = Math.round(-dragOffset / itemHeight());
        int position = selectedItem + rows;
        if (loop) {
            position = indexAt(position);
        } else {
            position = Math.max(0, Math.min(position, items.size() - 1));
        }
        selectedItem = position;
        dragOffset = 0;
        invalidate();
    }
}
