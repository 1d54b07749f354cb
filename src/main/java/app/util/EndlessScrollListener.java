/*
 * Requests the next page when a linear list nears its end. After each scroll it reads the item
 * counts. A rise in the item total marks the pending load as done. When idle and at most
 * visibleThreshold items remain beyond the visible ones, it calls onLoadMore with the next page
 * number. Call resetState whenever the data is replaced, so counting restarts from page 1.
 */
package app.util;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 滚动过程中判断是否滚动到底部，如果是那么就进行加载更多，具体实现供RecyclerView继承
 */

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    public static String TAG = "f0";
    //滚动出现的位置
    public int firstVisibleItem;
    //滚动出现可滚动item数量
    public int visibleItemCount;
    //整个过程中item得总量
    public int totalItemCount;
    //上次加载完成时的item总量
    public int previousTotal = 0;
    //还在加载中
    private boolean loading = true;
    //距离底部还剩多少个item时开始加载
    public int visibleThreshold = 5;
    //当前页码
    private int currentPage = 1;
    private LinearLayoutManager layoutManager;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = layoutManager.getItemCount();
        firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

        // loading starts true, so the first page counts as pending until items arrive.
        if (loading) {
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }
        }

        // For example, with 20 items, 6 on screen and the first visible at 9: 20 - 6 = 14, which
        // is at most 9 + 5, so page 2 is requested.
        if (!loading && (totalItemCount - visibleItemCount)
                <= (firstVisibleItem + visibleThreshold)) {
            // End has been reached
            currentPage++;
            onLoadMore(currentPage);
            // Set after the callback, so nothing more fires until the item total rises above
            // previousTotal.
            loading = true;
        }
    }

    //数据重新初始化后调用，重置加载状态
    public void resetState() {
        this.currentPage = 1;
        this.previousTotal = 0;//保证从头开始重新计算
        this.loading = true;
    }

    public abstract void onLoadMore(int currentPage);
}
