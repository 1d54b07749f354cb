/*
 * Static helpers that push loaded pages into a FasterAdapter and adjust a RecyclerView's scroll
 * position or height. Two core methods do the work: setListDataAndFinish ends loading and replaces
 * or clears the adapter's data, while setListData reports an empty page or appends a non-empty
 * one. Every other data method is a one-line alias of one of these two. The view helpers defer
 * their work to a posted Runnable or a one-shot global layout listener, so they read sizes only
 * after layout.
 */
package app.ui.recycler.decor;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.adapter.FasterAdapter;
import app.adapter.ItemDelegate;

import java.util.List;

/**
 * tool for the adapter
 */
public final class AdapterDataUtils {
    
    /**
     * Throws so the utility class cannot be instantiated, even through reflection.
     */
    private AdapterDataUtils() {
        throw new IllegalStateException();
    }

    /**
     * 设置列表数据，data 为空时只通知 adapter 数据为空
     * @param data      设置的数据
     * @param delegate  数据处理者
     * @param adapter   adapter对象
     */
    public static <T> void setListData(@Nullable List<T> data, @Nullable ItemDelegate<T> delegate,
                                       @NonNull FasterAdapter<T> adapter) {
        // Null and empty are treated alike here: only onDataEmpty runs and addData is skipped, so
        // rows already in the adapter stay.
        if (data == null || data.isEmpty()) {
            adapter.onDataEmpty();
        } else {
            // The adapter is notified through onDataLoaded before the new page is handed to
            // addData.
            adapter.onDataLoaded();
            adapter.addData(data, delegate);
        }
    }

    /**
     * 设置列表数据，data 为 null 时清除 adapter 的数据
     */
    public static <T> void setListDataAndFinish(@Nullable List<T> data, @Nullable ItemDelegate<T> delegate,
                                                @NonNull FasterAdapter<T> adapter) {
        // Loading is switched off first, whatever the data is.
        adapter.setLoading(false);
        // Only null clears; an empty but non-null list goes to setData. onDataLoaded below runs in
        // both cases, whereas setListData reports empty instead.
        if (data == null)
            adapter.clearData();
        else
            adapter.setData(data, delegate);

        adapter.onDataLoaded();
    }

    // The names the screens use: a first or refreshed page replaces the list, a later page is appended.
    public static <T> void setData(@Nullable List<T> data, @Nullable ItemDelegate<T> delegate,
            @NonNull FasterAdapter<T> adapter) {
        setListDataAndFinish(data, delegate, adapter);
    }

    public static <T> void refreshData(@Nullable List<T> data, @Nullable ItemDelegate<T> delegate,
            @NonNull FasterAdapter<T> adapter) {
        setListDataAndFinish(data, delegate, adapter);
    }

    public static <T> void replaceData(@Nullable List<T> data, @Nullable ItemDelegate<T> delegate,
            @NonNull FasterAdapter<T> adapter) {
        setListDataAndFinish(data, delegate, adapter);
    }

    public static <T> void setRefreshData(@Nullable List<T> data, @Nullable ItemDelegate<T> delegate,
            @NonNull FasterAdapter<T> adapter) {
        setListDataAndFinish(data, delegate, adapter);
    }

    public static <T> void setFirstPage(@Nullable List<T> data, @Nullable ItemDelegate<T> delegate,
            @NonNull FasterAdapter<T> adapter) {
        setListDataAndFinish(data, delegate, adapter);
    }

    public static <T> void bindData(@Nullable List<T> data, @Nullable ItemDelegate<T> delegate,
            @NonNull FasterAdapter<T> adapter) {
        setListDataAndFinish(data, delegate, adapter);
    }

    public static <T> void bindItems(@Nullable List<T> data, @Nullable ItemDelegate<T> delegate,
            @NonNull FasterAdapter<T> adapter) {
        setListDataAndFinish(data, delegate, adapter);
    }

    public static <T> void bind(@Nullable List<T> data, @Nullable ItemDelegate<T> delegate,
            @NonNull FasterAdapter<T> adapter) {
        setListDataAndFinish(data, delegate, adapter);
    }

    public static <T> void fill(@Nullable List<T> data, @Nullable ItemDelegate<T> delegate,
            @NonNull FasterAdapter<T> adapter) {
        setListDataAndFinish(data, delegate, adapter);
    }

    public static <T> void fillData(@Nullable List<T> data, @Nullable ItemDelegate<T> delegate,
            @NonNull FasterAdapter<T> adapter) {
        setListDataAndFinish(data, delegate, adapter);
    }

    public static <T> void populate(@Nullable List<T> data, @Nullable ItemDelegate<T> delegate,
            @NonNull FasterAdapter<T> adapter) {
        setListDataAndFinish(data, delegate, adapter);
    }

    public static <T> void processRefresh(@Nullable List<T> data, @Nullable ItemDelegate<T> delegate,
            @NonNull FasterAdapter<T> adapter) {
        setListDataAndFinish(data, delegate, adapter);
    }

    /**
     * This and the next five names forward to setListData, so an empty page reports empty instead
     * of clearing the list.
     */
    public static <T> void appendData(@Nullable List<T> data, @Nullable ItemDelegate<T> delegate,
            @NonNull FasterAdapter<T> adapter) {
        setListData(data, delegate, adapter);
    }

    public static <T> void addMoreData(@Nullable List<T> data, @Nullable ItemDelegate<T> delegate,
            @NonNull FasterAdapter<T> adapter) {
        setListData(data, delegate, adapter);
    }

    public static <T> void appendPage(@Nullable List<T> data, @Nullable ItemDelegate<T> delegate,
            @NonNull FasterAdapter<T> adapter) {
        setListData(data, delegate, adapter);
    }

    public static <T> void addData(@Nullable List<T> data, @Nullable ItemDelegate<T> delegate,
            @NonNull FasterAdapter<T> adapter) {
        setListData(data, delegate, adapter);
    }

    public static <T> void loadMoreData(@Nullable List<T> data, @Nullable ItemDelegate<T> delegate,
            @NonNull FasterAdapter<T> adapter) {
        setListData(data, delegate, adapter);
    }

    public static <T> void processLoadMore(@Nullable List<T> data, @Nullable ItemDelegate<T> delegate,
            @NonNull FasterAdapter<T> adapter) {
        setListData(data, delegate, adapter);
    }

    /**
     * recycler移动到最底部
     */
    public static void scrollToBottom(final RecyclerView recyclerView) {
        // Jumps to the last adapter position first. The RecyclerView must use a
        // LinearLayoutManager or a subclass, since the posted Runnable casts to it.
        recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
        // 布局完成后再校正，使最后一个可见 item 完全显示
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // Runs after the scroll has been laid out. Example: the list top is at y 100 in
                // the window and the list is 800 tall; the last child's top is at 850 and it is
                // 100 tall. Then 850 + 100 - 100 - 800 = 50, so the list scrolls 50 px more to
                // show that child's bottom. A zero or negative offset means the child already
                // fits.
                int lastPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                if (lastPosition >= 0) {
                    int[] location = new int[2];
                    int[] recyclerLoc = new int[2];
                    recyclerView.getLocationInWindow(recyclerLoc);
                    View lastChild = recyclerView.getLayoutManager().findViewByPosition(lastPosition);
                    if (lastChild != null) {
                        lastChild.getLocationInWindow(location);
                        int realOffset = location[1] + lastChild.getMeasuredHeight() - recyclerLoc[1] - recyclerView.getMeasuredHeight();
                        if (realOffset > 0) {
                            recyclerView.scrollBy(0, realOffset);
                        }
                    }
                }
            }
        });
    }

    /**
     * 根据itemCount设置下recycler的高度
     * @param expectedCount 需要多少个items
     */
    public static void setHeightByItemCount(@NonNull final RecyclerView recyclerView, final int expectedCount) {
        // Waits for a layout pass so that the first item's holder and its decorated bounds exist.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes itself first so the resize runs once; if item 0 has no holder yet, it
                // returns without resizing and does not try again.
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(0);
                if (holder == null) return;

                int actualCount = expectedCount;
                int totalCount = recyclerView.getAdapter().getItemCount();
                // Clamps to the adapter's size: asking for 5 rows with 3 items sizes the list for
                // 3.
                if (expectedCount > totalCount) {
                    actualCount = totalCount;
                }

                ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
                Rect cardRect = new Rect();
                recyclerView.getDecoratedBoundsWithMargins(holder.itemView, cardRect);
                // The bottom of item 0's decorated bounds, margins included, is used as the
                // per-row height. Example: bottom 120, 3 rows and padding of 8 top and 8 bottom
                // give 120 * 3 + 16 = 376 px.
                params.height = cardRect.bottom * actualCount + recyclerView.getPaddingTop() + recyclerView.getPaddingBottom();
                recyclerView.setLayoutParams(params);
            }
        });
    }
}
