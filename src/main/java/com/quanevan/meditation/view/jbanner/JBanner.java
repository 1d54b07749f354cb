/*
 * Shows a list of banners in an inner ViewPager whose adapter reserves one extra page at each end.
 * Page callbacks are converted to list positions before reaching the page listener, and when
 * scrolling settles on an end page the pager jumps without animation to the matching inner page.
 * Autoplay posts a task on the main looper that advances one page every three seconds and reposts
 * itself; it is cancelled on detach, on new lists and when disabled, and restarted where the
 * autoPlay flag requires.
 */
package com.quanevan.meditation.view.jbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import app.banner.BannerAdapter;
import app.banner.OnBannerPageListener;
import app.banner.PositionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Image banner: a ViewPager looping over the banner list through {@link BannerAdapter}, which adds
 * one padding page at each end. The owner loads each image and handles taps through
 * {@link OnBannerListener}; page callbacks report the real list position.
 */
public class JBanner extends FrameLayout {

    public interface OnBannerListener {
        void loadBannerImage(ImageView imageView, int position);

        void onBannerClick(int position);
    }

    private static final long PLAY_DELAY = 3000L;

    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Element type is left open, so any item list can be shown.
     */
    private List<?> bannerList = new ArrayList<>();
    private BannerAdapter adapter;
    private OnBannerListener listener;
    private OnBannerPageListener pageListener;
    /**
     * Remembered so playing resumes after a new list or after reattaching.
     */
    private boolean autoPlay;

    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            // With one item or none the task stops without reposting.
            if (bannerList.size() > 1) {
                // Moving past the last inner page lands on the trailing end page, which the idle
                // handler then resets.
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                handler.postDelayed(this, PLAY_DELAY);
            }
        }
    };

    public JBanner(Context context) {
        this(context, null);
    }

    public JBanner(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JBanner(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        addView(viewPager, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageListener != null && !bannerList.isEmpty()) {
                    // The raw adapter position is converted with PositionUtils before reaching the
                    // listener.
                    pageListener.onPageScrolled(PositionUtils.getRealPosition(bannerList.size(), position), positionOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (pageListener != null && !bannerList.isEmpty()) {
                    pageListener.onPageSelected(PositionUtils.getRealPosition(bannerList.size(), position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // On reaching a padding page, jump without animation to the page showing the same item.
                if (state == ViewPager.SCROLL_STATE_IDLE && !bannerList.isEmpty()) {
                    int current = viewPager.getCurrentItem();
                    if (current == 0) {
                        viewPager.setCurrentItem(bannerList.size(), false);
                    } else if (current == bannerList.size() + 1) {
                        viewPager.setCurrentItem(1, false);
                    }
                }
            }
        });
    }

    /** Without an exact height the banner takes two fifths of its width. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // Width 1000 gives height 400.
            int height = MeasureSpec.getSize(widthMeasureSpec) * 2 / 5;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setBannerList(List<?> list) {
        // Cancelled first so the old timer does not advance the new list; restarted below if
        // autoplay is on.
        stopAutoPlay();
        bannerList = list;
        adapter = new BannerAdapter(getContext(), list);
        // The new adapter needs the current listener again.
        adapter.setListener(listener);
        viewPager.setAdapter(adapter);
        if (!list.isEmpty()) {
            // Page 1 is the first list item; page 0 is the leading end page.
            viewPager.setCurrentItem(1, false);
        }
        if (autoPlay) {
            startAutoPlay();
        }
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getBannerList() {
        // The cast is unchecked, so T must match the elements that were passed in.
        return (List<T>) bannerList;
    }

    public void setOnJBannerListener(OnBannerListener listener) {
        this.listener = listener;
        if (adapter != null) {
            adapter.setListener(listener);
        }
    }

    public void setOnBannerPageListener(OnBannerPageListener pageListener) {
        this.pageListener = pageListener;
    }

    /**
     * Alias of setOnBannerPageListener.
     */
    public void setOnPageChangeListener(OnBannerPageListener pageListener) {
        setOnBannerPageListener(pageListener);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        if (autoPlay) {
            startAutoPlay();
        } else {
            stopAutoPlay();
        }
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(playTask);
    }

    private void startAutoPlay() {
        // Cancelling first keeps at most one pending task however often this is called.
        stopAutoPlay();
        handler.postDelayed(playTask, PLAY_DELAY);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoPlay) {
            startAutoPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopped here so no task keeps paging while the view is off screen.
        stopAutoPlay();
        super.onDetachedFromWindow();
    }
}
