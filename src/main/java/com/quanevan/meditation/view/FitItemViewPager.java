/*
 * Sizes a ViewPager to its tallest attached page and feeds it plain views through ViewAdapter.
 * onMeasure measures every current child at its natural height and then passes the largest height
 * to ViewPager as an exact spec. ViewAdapter maps positions to views via getView, adds each view
 * to the pager only when it has no parent, and removes it on destroy.
 */
package com.quanevan.meditation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager of plain views whose height fits its tallest page, so it can sit in a wrap-content
 * dialog.
 */
public class FitItemViewPager extends ViewPager {

    public FitItemViewPager(Context context) {
        super(context);
    }

    public FitItemViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Narrows setAdapter to adapters whose items are the page views themselves.
     */
    public void setViewAdapter(ViewAdapter adapter) {
        setAdapter(adapter);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            // An unspecified height lets each page report its natural height while keeping the
            // pager's width constraint.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, child.getMeasuredHeight());
        }
        // With no children, or only zero-height ones, the incoming height spec is kept as given.
        if (height > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Pages are views handed out by getView; a view is added to the pager once and kept.
     */
    public abstract static class ViewAdapter extends PagerAdapter {

        public abstract View getView(ViewGroup container, int position);

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = getView(container, position);
            // A view that getView returns while it is still attached is not added a second time,
            // since adding a child that already has a parent throws.
            if (view.getParent() == null) {
                container.addView(view);
            }
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Items are the views themselves, so identity is the match.
            return view == object;
        }
    }
}
