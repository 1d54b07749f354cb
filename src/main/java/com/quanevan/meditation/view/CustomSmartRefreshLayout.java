/*
 * Extends the pull-to-refresh layout with animateToRefresh, which opens the header from code
 * instead of by touch. The call checks the inherited state and cancels any running
 * reboundAnimator. It then builds a decelerating ValueAnimator that passes each value to
 * mKernel.moveSpinner. The animator's start listener sets PullDownToRefresh, and its end listener
 * moves to ReleaseToRefresh and calls overSpinner. reboundAnimator is inherited and is set back to
 * null when the animation ends.
 */
package com.quanevan.meditation.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public class CustomSmartRefreshLayout extends SmartRefreshLayout {

    /**
     * Set false when the pull animation starts and set back to true only if that animation is
     * cancelled.
     */
    private boolean releaseEnabled = true;

    public CustomSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSmartRefreshLayout(Context context) {
        this(context, null);
    }

    // 以减速插值动画下拉头部并进入刷新
    public boolean animateToRefresh() {
        boolean headerEventEnabled = mHandler != null;
        // With a non-null mHandler the animation starts at once; otherwise it is posted 400 ms
        // later.
        int delay = headerEventEnabled ? 0 : 400;
        int duration = mReboundDuration;
        final float rateOfOpen = 0.5f + mHeaderMaxDragRate / 2;
        final int height = mHeaderHeight;
        // Equals rateOfOpen whenever the header height is non-zero and is 0 when the height is
        // zero; e.g. a max drag rate of 2 gives rateOfOpen 1.5, so a 100 px header is pulled to
        // 150 px.
        final float ratio = (rateOfOpen * height * 1f) / (height == 0 ? 1 : height);
        // Only an idle layout with refresh enabled starts the pull; in any other state nothing is
        // scheduled and false is returned.
        if (mState == RefreshState.None && isEnableRefreshOrLoadMore(mEnableRefresh)) {
            if (reboundAnimator != null) {
                reboundAnimator.cancel();
            }
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // mHeaderHeight is read again when the runnable runs, so the target follows the height at
                    // that moment, not at the call.
                    reboundAnimator = ValueAnimator.ofInt(mSpinner, (int) (mHeaderHeight * ratio));
                    reboundAnimator.setDuration(duration);
                    reboundAnimator.setInterpolator(new DecelerateInterpolator());
                    reboundAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            // Each frame moves the header to the interpolated offset between the
                            // starting mSpinner and the target.
                            mKernel.moveSpinner((Integer) animation.getAnimatedValue(), true);
                        }
                    });
                    reboundAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationCancel(Animator animation) {
                            // Android still calls onAnimationEnd after a cancel, so a cancelled
                            // pull also goes on to ReleaseToRefresh and overSpinner.
                            super.onAnimationCancel(animation);
                            releaseEnabled = true;
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            reboundAnimator = null;
                            // Moves to ReleaseToRefresh only if not already there, then overSpinner() runs
                            // after reboundAnimator has been cleared.
                            if (mState != RefreshState.ReleaseToRefresh) {
                                mKernel.setState(RefreshState.ReleaseToRefresh);
                            }
                            overSpinner();
                        }

                        @Override
                        public void onAnimationStart(Animator animation) {
                            mLastTouchX = getMeasuredWidth() / 2;
                            mKernel.setState(RefreshState.PullDownToRefresh);
                            releaseEnabled = false;
                        }
                    });
                    reboundAnimator.start();
                }
            };
            if (delay > 0) {
                // reboundAnimator holds a placeholder animator during the delay so a later call finds a
                // non-null reboundAnimator and cancels it.
                reboundAnimator = new ValueAnimator();
                postDelayed(runnable, delay);
            } else {
                runnable.run();
            }
            return true;
        }

        return false;
    }
}
