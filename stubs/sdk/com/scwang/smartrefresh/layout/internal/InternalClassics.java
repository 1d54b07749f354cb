// Stand-in for SmartRefreshLayout 1.x's InternalClassics (com.scwang.smartrefresh.layout.internal),
// which no registry serves: the base of the classic text-and-arrow header or footer. A subclass
// puts its title, arrow and progress views into the fields; this class colours them, spins the
// progress while the layout works and hides it when the work ends.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

@SuppressWarnings("unchecked")
public abstract class InternalClassics<T extends InternalClassics> extends InternalAbstract {

    protected TextView mTitleText;
    protected ImageView mArrowView;
    protected ImageView mProgressView;
    protected ArrowDrawable mArrowDrawable;
    protected ProgressDrawable mProgressDrawable;
    /** How long (ms) the result text stays after a finish. */
    protected int mFinishDuration = 500;

    protected InternalClassics(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public T setPrimaryColor(@ColorInt int primaryColor) {
        setBackgroundColor(primaryColor);
        return (T) this;
    }

    public T setAccentColor(@ColorInt int accentColor) {
        if (mTitleText != null) {
            mTitleText.setTextColor(accentColor);
        }
        if (mArrowDrawable != null) {
            mArrowDrawable.setColor(accentColor);
            mArrowView.invalidateDrawable(mArrowDrawable);
        }
        if (mProgressDrawable != null) {
            mProgressDrawable.setColor(accentColor);
            mProgressView.invalidateDrawable(mProgressDrawable);
        }
        return (T) this;
    }

    /** The first colour is the background, the second the text and icons. */
    @Override
    public void setPrimaryColors(@ColorInt int... colors) {
        if (colors.length > 0) {
            setPrimaryColor(colors[0]);
        }
        if (colors.length > 1) {
            setAccentColor(colors[1]);
        }
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        onStartAnimator(refreshLayout, height, maxDragHeight);
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        if (mProgressView == null || mProgressView.getVisibility() == VISIBLE) {
            return;
        }
        mProgressView.setVisibility(VISIBLE);
        if (mProgressView.getDrawable() == mProgressDrawable && mProgressDrawable != null) {
            mProgressDrawable.start();
        } else {
            mProgressView.animate().rotation(36000).setDuration(100000);
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        if (mProgressView != null) {
            if (mProgressDrawable != null) {
                mProgressDrawable.stop();
            }
            mProgressView.animate().cancel();
            mProgressView.setRotation(0);
            mProgressView.setVisibility(View.GONE);
        }
        return mFinishDuration;
    }
}
