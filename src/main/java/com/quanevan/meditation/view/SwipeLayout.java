/*
 * Turns horizontal drags into a swipe-to-reveal row. The first child is a menu placed just right
 * of the second child, the content. A ViewDragHelper moves whichever child is grabbed, and the
 * other is shifted by the same dx, so both travel as one strip. On release, or through open/close,
 * the helper settles the content at one end. computeScroll advances that settle frame by frame.
 * lastOffset lets listener events fire once per arrival at an end, and lets layout passes keep the
 * current end.
 */
package com.quanevan.meditation.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.customview.widget.ViewDragHelper;

public class SwipeLayout extends FrameLayout {

    public SwipeLayout(@NonNull Context context) {
        this(context, null);
    }

    public SwipeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean swipeEnabled = true;
    private View menuView;
    private View contentView;
    private SwipeListener swipeListener;

    /**
     * Content's left edge as last seen by the drag callback or layoutChildren: 0 when closed,
     * minus the menu width when fully open. Comparing against it stops onOpened/onClosed from
     * repeating on every frame.
     */
    private int lastOffset;

    public interface SwipeListener {
        void onOpened(SwipeLayout swipeLayout);
        void onSwiping(SwipeLayout swipeLayout, int offset);
        void onClosed(SwipeLayout swipeLayout);
    }

    private ViewDragHelper dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return swipeEnabled;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Example with content width 1000 and menu width 200: the content's left is kept in
            // [-200, 0] and the menu's left in [800, 1000], the same strip position seen from each
            // child.
            if (child == contentView) {
                if (left > 0) {
                    return 0;
                }

                if (left < -menuView.getMeasuredWidth()) {
                    return -menuView.getMeasuredWidth();
                }
            } else if (child == menuView) {
                if (left > contentView.getMeasuredWidth()) {
                    return contentView.getMeasuredWidth();
                }

                if (left < contentView.getMeasuredWidth() - menuView.getMeasuredWidth()) {
                    return contentView.getMeasuredWidth() - menuView.getMeasuredWidth();
                }
            }

            return left;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A positive range lets ViewDragHelper's touch-slop check start a horizontal drag even
            // over clickable children; the clamping above sets the real bounds.
            return 1;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            if (changedView == contentView) {
                menuView.offsetLeftAndRight(dx);
            } else if (changedView == menuView) {
                // Convert the menu's left into the content's offset so both branches report the
                // same value, e.g. menu left 900 with content width 1000 gives -100.
                left = left - contentView.getMeasuredWidth();
                contentView.offsetLeftAndRight(dx);
            } else {
                left = 0;
            }

            if (swipeListener != null) {
                swipeListener.onSwiping(SwipeLayout.this, Math.abs(left));

                // Only a changed offset that lands exactly on 0 or on minus the menu width fires
                // onClosed or onOpened.
                if (left != lastOffset) {
                    if (left == 0) {
                        swipeListener.onClosed(SwipeLayout.this);
                    } else if (left == -menuView.getMeasuredWidth()) {
                        swipeListener.onOpened(SwipeLayout.this);
                    }
                }
            }

            invalidate();
            lastOffset = left;
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Unary minus binds before the shift, so with menu width 200 the threshold is -100. A
            // release with no velocity past halfway opens, any leftward fling opens, and
            // everything else, including a rightward fling, closes.
            if (xvel == 0 && contentView.getLeft() < -menuView.getMeasuredWidth() >> 1) {
                open(true);
            } else if (xvel < 0) {
                open(true);
            } else {
                close(true);
            }
        }
    });

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    public void close() {
        close(true);
    }

    public void close(boolean animate) {
        if (animate) {
            // Only the content is slid; onViewPositionChanged drags the menu along and fires the
            // listener on arrival.
            if (dragHelper.smoothSlideViewTo(contentView, 0, 0)) {
                invalidate();
            }
        } else {
            // Jumps straight to the end through layout(), which bypasses the drag callback, so the
            // listener is called here instead.
            layoutChildren(false);
            if (swipeListener != null) {
                swipeListener.onClosed(SwipeLayout.this);
            }
        }
    }

    public void open() {
        open(true);
    }

    public void open(boolean animate) {
        int left = -menuView.getMeasuredWidth();
        if (animate) {
            if (dragHelper.smoothSlideViewTo(contentView, left, 0)) {
                invalidate();
            }
        } else {
            layoutChildren(true);
            if (swipeListener != null) {
                swipeListener.onOpened(SwipeLayout.this);
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Child order matters: index 0 becomes the menu and index 1 the content.
        if (getChildCount() < 2) {
            throw new IllegalStateException("must 2 children view");
        } else {
            menuView = getChildAt(0);
            contentView = getChildAt(1);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // FrameLayout's own placement is overridden, so every layout pass puts the children back
        // in the last fully open or closed position without calling the listener.
        layoutChildren(lastOffset != 0 && lastOffset == -menuView.getMeasuredWidth());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }

    private void layoutChildren(boolean open) {
        // Example with content 1000 wide and menu 200: open puts content at [-200, 800] and menu
        // at [800, 1000]; closed puts content at [0, 1000] and menu at [1000, 1200].
        int left = open ? -menuView.getMeasuredWidth() : 0;
        lastOffset = left;

        Rect rect = new Rect(left, 0, left + contentView.getMeasuredWidth(), contentView.getMeasuredHeight());
        contentView.layout(rect.left, rect.top, rect.right, rect.bottom);

        rect = new Rect(left + contentView.getMeasuredWidth(), 0, left + contentView.getMeasuredWidth() + menuView.getMeasuredWidth(), menuView.getMeasuredHeight());
        menuView.layout(rect.left, rect.top, rect.right, rect.bottom);
    }

    public void setOnSwipeListener(SwipeListener listener) {
        swipeListener = listener;
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }
}
