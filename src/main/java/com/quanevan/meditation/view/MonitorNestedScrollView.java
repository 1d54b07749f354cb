/*
 * Extends a scroll view so that it reports both raw scroll offsets and a scroll state (dragging,
 * settling or idle) to one ScrollListener. onTouchEvent tracks whether a finger is down, and
 * onScrollChanged reports dragging for finger-driven moves and settling for the rest. Idle is
 * detected by posting a delayed message after a touch ends or a non-touch scroll step happens, and
 * by checking then that scrollY still equals the last reported offset.
 */
package com.quanevan.meditation.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

public class MonitorNestedScrollView extends FitNestedScrollView {
    /**
     * The quiet period, in milliseconds, after which an unchanged offset counts as idle.
     */
    private static final int IDLE_DELAY_MS = 20;

    private ScrollListener scrollListener;
    private int lastScrollY;
    private boolean touching;
    private static final int MSG_SCROLL_IDLE = 233;
    /**
     * Idle is reported only if scrollY still matches lastScrollY when the delayed message arrives.
     */
    private Handler idleHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SCROLL_IDLE: {
                    if (lastScrollY == getScrollY()) {
                        if (scrollListener != null) {
                            scrollListener.onScrollStateChanged(MonitorNestedScrollView.this, ScrollListener.SCROLL_STATE_IDLE);
                        }
                    }
                }
                break;
            }
        }
    };

    public MonitorNestedScrollView(Context context) {
        this(context, null);
    }

    public MonitorNestedScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MonitorNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getLastY() {
        return lastScrollY;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pending idle checks are dropped so none run after detach.
        idleHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Without a listener nothing is tracked, so lastScrollY stays stale too.
        if (scrollListener == null) {
            return;
        }
        lastScrollY = t;
        // During touch, only offsets that changed report dragging.
        if (touching) {
            if (t != oldt) {
                scrollListener.onScrollStateChanged(this, ScrollListener.SCROLL_STATE_DRAGGING);
            }
        } else {
            if (t != oldt) {
                scrollListener.onScrollStateChanged(this, ScrollListener.SCROLL_STATE_SETTLING);
                // Removing and re-posting restarts the 20 ms window on every settling step, so
                // idle fires 20 ms after the last movement.
                idleHandler.removeMessages(MSG_SCROLL_IDLE);
                idleHandler.sendEmptyMessageDelayed(MSG_SCROLL_IDLE, IDLE_DELAY_MS);
            }
        }
        scrollListener.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // Lifting or cancelling the touch schedules an idle check, covering drags that end
            // without any fling.
            case MotionEvent.ACTION_CANCEL: {
                touching = false;
                idleHandler.removeMessages(MSG_SCROLL_IDLE);
                idleHandler.sendEmptyMessageDelayed(MSG_SCROLL_IDLE, IDLE_DELAY_MS);
            }
            break;
            case MotionEvent.ACTION_UP: {
                touching = false;
                idleHandler.removeMessages(MSG_SCROLL_IDLE);
                idleHandler.sendEmptyMessageDelayed(MSG_SCROLL_IDLE, IDLE_DELAY_MS);
            }
            break;
            case MotionEvent.ACTION_DOWN: {
                touching = true;
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                touching = true;
            }
            break;
        }
        // The superclass still handles scrolling; this method only observes the events.
        return super.onTouchEvent(event);
    }

    public void setOnScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public interface ScrollListener {
        // 手指拖动滚动
        int SCROLL_STATE_DRAGGING = 1;
        // 滑动停止时
        int SCROLL_STATE_IDLE = 0;
        // 快速滑动后手指离开的时候
        int SCROLL_STATE_SETTLING = 2;

        void onScrollChanged(int l, int t, int oldl, int oldt);

        void onScrollStateChanged(NestedScrollView scrollView, int state);
    }

}
