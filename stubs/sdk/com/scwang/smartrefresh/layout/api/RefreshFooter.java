// Stand-in for SmartRefreshLayout 1.x's RefreshFooter (com.scwang.smartrefresh.layout.api), which
// no registry serves: a view shown below the content when it is pulled up to load more.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {

    /** Shows or leaves the "no more data" look; returns whether the footer has one. */
    boolean setNoMoreData(boolean noMoreData);
}
