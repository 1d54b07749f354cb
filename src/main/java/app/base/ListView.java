/*
 * View contract for paged lists: refresh results replace the list and later pages are appended,
 * each with its own error callback.
 */
package app.base;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * 分页列表页面
 */
public interface ListView<T> extends MvpContract.MvpView {
    /**
     * 第一页数据（替换列表）
     */
    void showRefreshData(@Nullable List<T> data);

    /**
     * 下一页数据（追加到列表）
     */
    void showMoreData(@Nullable List<T> data);

    /**
     * Failure of a refresh, kept apart from showLoadError, which reports a failed next page.
     */
    void showRefreshError(@Nullable Throwable e);

    void showLoadError(@Nullable Throwable e);

    void finishRefresh();
}
