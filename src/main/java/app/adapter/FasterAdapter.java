/*
 * Backs a RecyclerView with a list of ItemEntry rows, each pairing a value with the ItemDelegate
 * that creates and binds its view holder. The rows are framed by header views, a single empty or
 * error row when there is no data, an optional load-more row and footer views. Row count and view
 * type are both computed from the same counters (headers, bodyCount, hasLoadMoreRow, footers), so
 * every mutator must change entries or flags and then notify. Delegates are resolved lazily in
 * getItemViewType and cached on the entry and in delegatesByType, which onCreateViewHolder reads
 * back. Load-more runs on the flags loading, loadMoreFailed and noMoreData: binding the load-more
 * row calls the listener, and the caller answers with addData, onDataEmpty, setNoMoreData or
 * setLoadMoreFailed.
 */
package app.adapter;

import android.content.Context;
import android.util.LongSparseArray;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.meditation.widget.recycler.adapter.LoadMoreLayout;

import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 多类型列表 adapter：每条数据由自己的 ItemDelegate 绑定（未指定时按数据的类查找注册的 delegate），
 * 行的顺序为 头部、数据（无数据时为空页面或错误页面）、加载更多、尾部。
 * 加载更多的 view 若实现 DialogListener，按状态回调：onConfirm 加载中，onCancel 加载失败（点击重试），
 * onShow 已加载全部。
 */
public class FasterAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Fixed row types are negative, and onBindViewHolder skips any negative type, so delegate view
     * types must be zero or above to be bound and must not collide with these values.
     */
    private static final int TYPE_EMPTY = -3;
    private static final int TYPE_ERROR = -4;
    private static final int TYPE_LOAD_MORE = -5;
    /**
     * Header and footer types count down from their base, one per view: header 0 is -1000, header
     * 1 is -1001, footer 0 is -2000. Header types stay above the footer range only while there are
     * fewer than 1000 headers.
     */
    private static final int TYPE_HEADER = -1000;
    private static final int TYPE_FOOTER = -2000;

    /**
     * Data rows in display order; index i here is adapter position headers.size() + i. getEntries
     * returns this same list, so edits made through it are not followed by any notify call from
     * this class.
     */
    private final List<ItemEntry<T>> entries = new ArrayList<>();
    /**
     * Selection flags keyed by long id, shared with delegates through getSelectionStates; only
     * setSelectableData and release clear it.
     */
    private final LongSparseArray<Boolean> selectionStates = new LongSparseArray<>();
    /**
     * 视图类型与 delegate 的对应，绑定数据时登记
     */
    private final SparseArray<ItemDelegate<T>> delegatesByType = new SparseArray<>();
    /**
     * Both maps are the Builder's own instances, not copies; their iteration order decides which
     * class wins when a value is an instance of several registered classes.
     */
    private final Map<Class<?>, ItemDelegate<?>> registeredDelegates;
    private final Map<Class<?>, ItemFactory<?>> registeredFactories;
    /**
     * Copied from the Builder; each view object is reused for every holder of its type, which is
     * why detach runs before wrapping it.
     */
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();

    private View emptyView;
    private View errorView;
    private View loadMoreView;
    /**
     * emptyEnabled and errorEnabled decide whether a state row may appear at all, while
     * errorShown, set by showError, picks which one is shown.
     */
    private boolean emptyEnabled;
    private boolean errorEnabled = true;
    private boolean loadMoreEnabled;
    private OnItemClickListener itemClickListener;
    private LoadMoreListener loadMoreListener;

    /**
     * Load-more state: loading blocks further requests while one is pending, loadMoreFailed
     * switches the load-more row to retry-on-click, and noMoreData stops requests.
     * updateLoadMoreView turns these into DialogListener callbacks.
     */
    private boolean errorShown;
    private boolean loading;
    private boolean loadMoreFailed;
    private boolean noMoreData;
    /**
     * release 之后为 true：异步回来的结果不再加载图片
     */
    private boolean loadingPaused;

    /**
     * Called from the row click handler with the index already reduced by the header count, and
     * only when that index lies within the data.
     */
    public interface OnItemClickListener {
        /**
         * @param position 数据的下标（不含头部）
         */
        void onItemClick(FasterAdapter adapter, View view, int position);
    }

    /**
     * Called by requestLoadMore after loading is set, so it fires at most once until the caller
     * clears loading, for example through addData, setLoading(false), onDataEmpty, showError or
     * setLoadMoreFailed.
     */
    public interface LoadMoreListener {
        void onLoadMore();
    }

    /**
     * Header and footer lists are copied here, but the delegate and factory maps are shared with
     * the Builder, so registering on the Builder after build still reaches this adapter.
     */
    private FasterAdapter(Builder<T> builder) {
        registeredDelegates = builder.delegates;
        registeredFactories = builder.factories;
        emptyView = builder.emptyView;
        errorView = builder.errorView;
        loadMoreView = builder.loadMoreView;
        emptyEnabled = builder.emptyEnabled;
        loadMoreEnabled = builder.loadMoreEnabled;
        itemClickListener = builder.itemClickListener;
        loadMoreListener = builder.loadMoreListener;
        headers.addAll(builder.headers);
        footers.addAll(builder.footers);
        // A default LoadMoreLayout is created only when a listener exists, no view was given and a
        // context is known, either from setContext or from the empty or error view.
        if (loadMoreView == null && loadMoreListener != null && builder.context != null) {
            loadMoreView = new LoadMoreLayout(builder.context);
        }
        // Set in the constructor, before the adapter can have observers; with it on, getItemId
        // supplies ids from value hash codes.
        super.setHasStableIds(builder.hasStableIds);
        // When both are given, Builder data rows come first and the prebuilt entries from
        // setItems(List<ItemEntry>) follow.
        if (builder.data != null) {
            entries.addAll(toEntries(builder.data, builder.dataDelegate));
        }
        if (builder.entries != null) {
            entries.addAll(builder.entries);
        }
    }

    /**
     * Wraps each value with the same delegate; a null delegate leaves the binder empty so
     * delegateOf looks it up by class on first use. A null list yields an empty list, and null
     * elements are kept.
     */
    public static <T> List<ItemEntry<T>> toEntries(@Nullable List<? extends T> list, @Nullable ItemDelegate<T> delegate) {
        List<ItemEntry<T>> result = new ArrayList<>();
        if (list != null) {
            for (T value : list) {
                result.add(ItemEntry.ofBinder(value, delegate));
            }
        }
        return result;
    }

    public static <T> List<ItemEntry<T>> fillItems(@Nullable List<? extends T> list, @Nullable ItemDelegate<T> delegate) {
        return toEntries(list, delegate);
    }

    // =================================== 数据 ============================================

    public List<ItemEntry<T>> getEntries() {
        return entries;
    }

    public List<ItemEntry<T>> getItems() {
        return getEntries();
    }

    /**
     * 当前数据的副本
     */
    public List<T> getDataList() {
        // A new list is built on every call, so adding to or removing from it does not change the
        // adapter's rows.
        List<T> list = new ArrayList<>(entries.size());
        for (ItemEntry<T> entry : entries) {
            list.add(entry.getValue());
        }
        return list;
    }

    public List<T> getData() {
        return getDataList();
    }

    public List<T> getList() {
        return getDataList();
    }

    public List<T> getSnapList() {
        return getDataList();
    }

    /**
     * @param position 数据的下标（不含头部）
     */
    public T getItem(int position) {
        // Throws IndexOutOfBoundsException outside the data; a caller holding an adapter position
        // must subtract getHeaderCount first.
        return entries.get(position).getValue();
    }

    public T getListItem(int position) {
        return getItem(position);
    }

    public T getItemAt(int position) {
        return getItem(position);
    }

    public T getDataAt(int position) {
        return getItem(position);
    }

    public int getDataCount() {
        return entries.size();
    }

    public int size() {
        return getDataCount();
    }

    public int getItemSize() {
        return getDataCount();
    }

    public int getDataSize() {
        return getDataCount();
    }

    public boolean isEmpty() {
        return entries.isEmpty();
    }

    public int getHeaderCount() {
        return headers.size();
    }

    /**
     * Resets all load state through onDataLoaded. With notify false, getItemCount already reflects
     * the new list, so the caller must notify the RecyclerView itself before the next layout.
     */
    public void setEntries(List<ItemEntry<T>> newEntries, boolean notify) {
        entries.clear();
        entries.addAll(newEntries);
        onDataLoaded();
        if (notify) {
            notifyDataSetChanged();
        }
    }

    /**
     * 替换全部数据，delegate 为 null 时按数据的类查找注册的 delegate
     */
    public void setData(@Nullable List<? extends T> data, @Nullable ItemDelegate<T> delegate) {
        // Always a full refresh, because the state row and the load-more row may appear or vanish
        // along with the data.
        entries.clear();
        entries.addAll(toEntries(data, delegate));
        onDataLoaded();
        notifyDataSetChanged();
    }

    public void setData(@Nullable List<? extends T> data) {
        setData(data, null);
    }

    public void setItems(@Nullable List<? extends T> data, @Nullable ItemDelegate<T> delegate) {
        setData(data, delegate);
    }

    public void setItems(@Nullable List<? extends T> data) {
        setData(data, null);
    }

    public void updateData(@Nullable List<? extends T> data, @Nullable ItemDelegate<T> delegate) {
        setData(data, delegate);
    }

    public void replaceAll(@Nullable List<? extends T> data) {
        setData(data, null);
    }

    /**
     * 替换数据并清除已选中的项
     */
    public void setSelectableData(@Nullable List<? extends T> data, @Nullable ItemDelegate<T> delegate) {
        // Selection is cleared before the rows are replaced, so ids from the old data do not stay
        // selected.
        selectionStates.clear();
        setData(data, delegate);
    }

    /**
     * 追加数据
     */
    public void addData(@Nullable List<? extends T> data, @Nullable ItemDelegate<T> delegate) {
        // Appends by inserting at index entries.size().
        addAll(entries.size(), data, delegate);
    }

    public void addData(@Nullable List<? extends T> data) {
        addData(data, null);
    }

    public void appendData(@Nullable List<? extends T> data, @Nullable ItemDelegate<T> delegate) {
        addData(data, delegate);
    }

    public void addItems(@Nullable List<? extends T> data, @Nullable ItemDelegate<T> delegate) {
        addData(data, delegate);
    }

    public void appendAll(@Nullable List<? extends T> data) {
        addData(data, null);
    }

    /**
     * Clears loading and loadMoreFailed before the empty check, so even a null or empty page ends
     * the pending request; that case sends no notification and leaves noMoreData as it was.
     */
    public void addAll(int index, @Nullable List<? extends T> data, @Nullable ItemDelegate<T> delegate) {
        loading = false;
        loadMoreFailed = false;
        if (data == null || data.isEmpty()) {
            return;
        }
        boolean wasEmpty = entries.isEmpty();
        entries.addAll(index, toEntries(data, delegate));
        errorShown = false;
        // Going from no data to some data removes the state row and adds the load-more row, so a
        // full refresh is sent. Otherwise, with 2 headers and 5 rows, appending 3 at index 5
        // inserts adapter positions 7 to 9.
        if (wasEmpty) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(getHeaderCount() + index, data.size());
        }
    }

    public void add(T value) {
        // Appends one value, with its delegate found by class.
        addData(Collections.singletonList(value), null);
    }

    public void addItem(T value) {
        add(value);
    }

    public void clearData() {
        // Only the rows are cleared; load flags and selection are kept.
        entries.clear();
        notifyDataSetChanged();
    }

    public void clear() {
        clearData();
    }

    /**
     * Position is the data index. Removing the last row sends a full refresh because the load-more
     * row disappears and the empty or error row may take its place; otherwise only that row,
     * offset by the header count, is removed.
     */
    public void removeAt(int position) {
        entries.remove(position);
        if (entries.isEmpty()) {
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(getHeaderCount() + position);
        }
    }

    public void removeItem(int position) {
        removeAt(position);
    }

    public void removeListItem(int position) {
        removeAt(position);
    }

    /**
     * Removes only the first match, found by identity or equals; returns false without notifying
     * when there is none.
     */
    public boolean remove(T value) {
        int index = indexOf(value);
        if (index == -1) {
            return false;
        }
        removeAt(index);
        return true;
    }

    /**
     * 移除满足条件的数据，有移除时返回 true
     */
    public boolean removeIf(CollectionUtils.Predicate<T> predicate) {
        boolean removed = false;
        // Walks from the end so removing index i does not shift indexes still to be tested. One
        // full refresh covers any number of removals: removing rows 4 and 1 of 5 leaves 3 rows.
        for (int i = entries.size() - 1; i >= 0; i--) {
            if (predicate.test(entries.get(i).getValue())) {
                entries.remove(i);
                removed = true;
            }
        }
        if (removed) {
            notifyDataSetChanged();
        }
        return removed;
    }

    public boolean removeWhere(CollectionUtils.Predicate<T> predicate) {
        return removeIf(predicate);
    }

    /**
     * 刷新满足条件（predicate 内可修改数据）的行
     */
    public void updateIf(CollectionUtils.Predicate<T> predicate) {
        // Each match is refreshed with a fresh payload object, so bindWithPayloads gets a
        // non-empty payload list and can tell this refresh from a full bind. The predicate runs on
        // every value in order and may change it in place.
        for (int i = 0; i < entries.size(); i++) {
            if (predicate.test(entries.get(i).getValue())) {
                notifyItemChanged(getHeaderCount() + i, new Object());
            }
        }
    }

    /**
     * Refreshes only the first row equal to value and does nothing when the value is absent.
     */
    public void updateItem(T value) {
        int index = indexOf(value);
        if (index != -1) {
            notifyItemChanged(getHeaderCount() + index, new Object());
        }
    }

    private int indexOf(T value) {
        for (int i = 0; i < entries.size(); i++) {
            T item = entries.get(i).getValue();
            // The identity check lets a null value match a null entry; equals is called only on a
            // non-null stored item.
            if (item == value || (item != null && item.equals(value))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A full refresh is needed because every data, state and footer row moves down by one.
     */
    public void addHeaderView(View header) {
        headers.add(header);
        notifyDataSetChanged();
    }

    /**
     * 清除数据与监听
     */
    public void release() {
        // Nothing in this class clears loadingPaused again. With the listeners dropped, later row
        // clicks and load-more binds do nothing.
        loadingPaused = true;
        entries.clear();
        selectionStates.clear();
        itemClickListener = null;
        loadMoreListener = null;
        notifyDataSetChanged();
    }

    public boolean isLoadingPaused() {
        return loadingPaused;
    }

    // =================================== 选中 ============================================

    /**
     * 选中的项：key 为 ItemDelegate.select 传入的 id
     */
    public LongSparseArray<Boolean> getSelectionStates() {
        // Returns the field itself, so delegates and callers read and write the same map.
        return selectionStates;
    }

    public LongSparseArray<Boolean> getSelectedMap() {
        return selectionStates;
    }

    public LongSparseArray<Boolean> getSelectedIds() {
        return selectionStates;
    }

    // =================================== 状态 ============================================

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setListener(OnItemClickListener listener) {
        setOnItemClickListener(listener);
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setEmptyView(View view) {
        this.emptyView = view;
        // Notifies even when there is data, in which case the empty view is not shown.
        notifyDataSetChanged();
    }

    /**
     * 为 false 时无数据也不显示空页面（例如首次加载完成前）
     */
    public void setEmptyEnabled(boolean enabled) {
        // Notifies only on an actual change, so repeating the same value sends nothing.
        if (emptyEnabled != enabled) {
            emptyEnabled = enabled;
            notifyDataSetChanged();
        }
    }

    public void setEmptyVisible(boolean visible) {
        setEmptyEnabled(visible);
    }

    public void setEmptyViewVisible(boolean visible) {
        setEmptyEnabled(visible);
    }

    public void setShowEmpty(boolean show) {
        setEmptyEnabled(show);
    }

    public void setErrorEnabled(boolean enabled) {
        if (errorEnabled != enabled) {
            errorEnabled = enabled;
            notifyDataSetChanged();
        }
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        if (loadMoreEnabled != enabled) {
            loadMoreEnabled = enabled;
            notifyDataSetChanged();
        }
    }

    /**
     * 数据为空时显示空页面；已有数据时（后续页为空）保留数据并结束加载更多
     */
    public void onDataEmpty() {
        // noMoreData is set only when rows already exist. A first page that returns nothing leaves
        // entries empty, so noMoreData stays false and the empty row shows; an empty later page
        // with 20 rows loaded sets it, and the load-more view gets onShow.
        errorShown = false;
        loading = false;
        loadMoreFailed = false;
        noMoreData = !entries.isEmpty();
        updateLoadMoreView();
        notifyDataSetChanged();
    }

    public void showEmpty() {
        onDataEmpty();
    }

    public void showEmptyState() {
        onDataEmpty();
    }

    /**
     * 数据已返回：清除错误与加载状态
     */
    public void onDataLoaded() {
        // Sends no notification and does not touch the load-more view; setData and setEntries call
        // it just before their own refresh.
        errorShown = false;
        loading = false;
        loadMoreFailed = false;
        noMoreData = false;
    }

    /**
     * 加载更多进行中
     */
    public void setLoading(boolean loading) {
        // Only updates the load-more view; no row is added or removed. While loading is true,
        // requestLoadMore returns early.
        this.loading = loading;
        updateLoadMoreView();
    }

    public void setLoaded(boolean loaded) {
        // Inverted: setLoaded(true) means setLoading(false), and each alias below passes its
        // argument through unchanged, so setRefreshing(true) also ends loading.
        setLoading(!loaded);
    }

    public void setLoadFinished(boolean finished) {
        setLoaded(finished);
    }

    public void setLoadMoreComplete(boolean complete) {
        setLoaded(complete);
    }

    public void loadMoreFinished(boolean finished) {
        setLoaded(finished);
    }

    public void setLoadEnabled(boolean loaded) {
        setLoaded(loaded);
    }

    public void setRefreshing(boolean loaded) {
        setLoaded(loaded);
    }

    public void setHasMore(boolean loaded) {
        // Inverted: setHasMore(true) clears noMoreData.
        setNoMoreData(!loaded);
    }

    /**
     * 没有更多数据
     */
    public void setNoMoreData(boolean noMore) {
        // While noMoreData is true, binding the load-more row does not call the listener; setting
        // it false lets the next bind request again.
        this.noMoreData = noMore;
        updateLoadMoreView();
    }

    /**
     * 加载失败：无数据时显示错误页面
     */
    public void showError(boolean show) {
        // Clears loading and always refreshes. The error row appears only while there is no data,
        // errorEnabled is true and an error view exists, so with rows present the flag has no
        // visible effect until the data is emptied.
        loading = false;
        errorShown = show;
        notifyDataSetChanged();
    }

    public void showError() {
        showError(true);
    }

    public void setErrorState(boolean show) {
        showError(show);
    }

    public void showErrorView(boolean show) {
        showError(show);
    }

    public void showErrorView() {
        showError(true);
    }

    public void showErrorLayout() {
        showError(true);
    }

    public void showErrorState() {
        showError(true);
    }

    public void showNetError() {
        showError(true);
    }

    public void showRefreshError() {
        showError(true);
    }

    public void setRefreshError() {
        showError(true);
    }

    public void setRefreshFailed() {
        showError(true);
    }

    public void setProgressNetError() {
        showError(true);
    }

    public void refreshFailed() {
        showError(true);
    }

    /**
     * 加载更多失败，点击加载更多的 view 重试
     */
    public void setLoadMoreFailed(boolean failed) {
        // Clearing loading matters because the retry click goes through requestLoadMore, which
        // returns early while loading is true.
        loading = false;
        loadMoreFailed = failed;
        updateLoadMoreView();
    }

    public void loadMoreFailed() {
        setLoadMoreFailed(true);
    }

    public void loadMoreFail() {
        setLoadMoreFailed(true);
    }

    public void loadMoreFailed(boolean failed) {
        setLoadMoreFailed(failed);
    }

    public void loadMoreFail(boolean failed) {
        setLoadMoreFailed(failed);
    }

    public void loadMoreFailure() {
        setLoadMoreFailed(true);
    }

    public void onLoadMoreError() {
        setLoadMoreFailed(true);
    }

    public void showLoadMoreError() {
        setLoadMoreFailed(true);
    }

    public void onLoadError(boolean failed) {
        setLoadMoreFailed(failed);
    }

    public void setLoadFailed(boolean failed) {
        setLoadMoreFailed(failed);
    }

    public void setLoadMoreError(boolean failed) {
        setLoadMoreFailed(failed);
    }

    public void setLoadError(boolean failed) {
        setLoadMoreFailed(failed);
    }

    private void updateLoadMoreView() {
        // Only a load-more view that implements DialogListener receives state. A failure takes
        // precedence over no-more-data, which takes precedence over the normal state: with
        // loadMoreFailed and noMoreData both set, onCancel is called.
        if (loadMoreView instanceof DialogListener) {
            DialogListener state = (DialogListener) loadMoreView;
            if (loadMoreFailed) {
                state.onCancel();
            } else if (noMoreData) {
                state.onShow();
            } else {
                state.onConfirm();
            }
        }
    }

    private void requestLoadMore() {
        // Returns early without a listener, while a request is pending, or after the last page, so
        // repeated binds of the load-more row trigger at most one request.
        if (loadMoreListener == null || loading || noMoreData) {
            return;
        }
        // loading is set before the listener runs, so a listener that answers at once through
        // addData or setLoadMoreFailed leaves the state it chose.
        loading = true;
        loadMoreFailed = false;
        updateLoadMoreView();
        loadMoreListener.onLoadMore();
    }

    // =================================== 行 ============================================

    private boolean hasLoadMoreRow() {
        // The load-more row needs the flag, a view and at least one data row, so it never appears
        // below the empty or error row.
        return loadMoreEnabled && loadMoreView != null && !entries.isEmpty();
    }

    /**
     * 无数据时显示的状态行：错误页面或空页面
     */
    private int stateRowType() {
        // 0 is the no-row marker; bodyCount counts any non-zero result as one state row.
        if (!entries.isEmpty()) {
            return 0;
        }
        if (errorShown && errorEnabled && errorView != null) {
            return TYPE_ERROR;
        }
        // The empty row is held back while errorShown is set, even when the error row cannot show,
        // so that case shows no state row at all.
        if (!errorShown && emptyEnabled && emptyView != null) {
            return TYPE_EMPTY;
        }
        return 0;
    }

    /**
     * With data, one row per entry; without, one state row or none.
     */
    private int bodyCount() {
        return entries.isEmpty() ? (stateRowType() != 0 ? 1 : 0) : entries.size();
    }

    @Override
    public int getItemCount() {
        // For example, 2 headers, 3 rows, a load-more row and 1 footer give 2 + 3 + 1 + 1 = 7.
        // With no data but an empty row, the same setup gives 2 + 1 + 0 + 1 = 4.
        return headers.size() + bodyCount() + (hasLoadMoreRow() ? 1 : 0) + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions are consumed section by section. In the 7-row example, position 5 becomes 3
        // after the headers, is not below 3 rows, becomes 0 after the body and is the load-more
        // row; position 6 ends at 0 after skipping load-more and maps to TYPE_FOOTER.
        if (position < headers.size()) {
            return TYPE_HEADER - position;
        }
        position -= headers.size();
        if (position < bodyCount()) {
            if (entries.isEmpty()) {
                return stateRowType();
            }
            // The delegate is resolved here and stored under its view type because
            // onCreateViewHolder receives only the type. Delegates returning the same type share
            // one slot, holding the last one seen here.
            ItemDelegate<T> delegate = delegateOf(entries.get(position));
            delegatesByType.put(delegate.getItemViewType(), delegate);
            return delegate.getItemViewType();
        }
        position -= bodyCount();
        if (hasLoadMoreRow()) {
            if (position == 0) {
                return TYPE_LOAD_MORE;
            }
            position--;
        }
        return TYPE_FOOTER - position;
    }

    @Override
    public long getItemId(int position) {
        int index = position - headers.size();
        // Only data rows with a non-null value get an id, which is the value's hashCode widened to
        // long, so equal values share an id. Header, footer, state and load-more rows return
        // NO_ID.
        if (index >= 0 && index < entries.size() && entries.get(index).getValue() != null) {
            return entries.get(index).getValue().hashCode();
        }
        return RecyclerView.NO_ID;
    }

    @SuppressWarnings("unchecked")
    private ItemDelegate<T> delegateOf(ItemEntry<T> entry) {
        // A binder given explicitly or cached by an earlier lookup skips the class search.
        if (entry.getBinder() != null) {
            return entry.getBinder();
        }
        T value = entry.getValue();
        ItemDelegate<T> delegate = null;
        // Registered delegates are tried in registration order and the first class the value is an
        // instance of wins, so a subclass must be registered before its superclass to get its own
        // delegate. A null value matches no class and ends in the exception below.
        for (Map.Entry<Class<?>, ItemDelegate<?>> item : registeredDelegates.entrySet()) {
            if (item.getKey().isInstance(value)) {
                delegate = (ItemDelegate<T>) item.getValue();
                break;
            }
        }
        if (delegate == null) {
            // Factories are tried only when no shared delegate matches, and they create a delegate
            // for this one value.
            for (Map.Entry<Class<?>, ItemFactory<?>> item : registeredFactories.entrySet()) {
                if (item.getKey().isInstance(value)) {
                    delegate = ((ItemFactory<T>) item.getValue()).create(value);
                    break;
                }
            }
        }
        if (delegate == null) {
            throw new IllegalStateException("no ItemDelegate for " + value);
        }
        // Caching on the entry means the lookup, and any factory call, happens once per entry
        // rather than on every bind.
        entry.setBinder(delegate);
        return delegate;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        // State, load-more, header and footer rows wrap the caller's own view instance, so only
        // one holder of each such type can show it at a time.
        if (viewType == TYPE_EMPTY) {
            holder = new BaseViewHolder(detach(emptyView));
        } else if (viewType == TYPE_ERROR) {
            holder = new BaseViewHolder(detach(errorView));
        } else if (viewType == TYPE_LOAD_MORE) {
            holder = new BaseViewHolder(detach(loadMoreView));
            // A click on the load-more row retries only after a failure; otherwise loading is
            // started by binding the row.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (loadMoreFailed) {
                        requestLoadMore();
                    }
                }
            });
        } else if (viewType <= TYPE_FOOTER) {
            // Footer types are checked first because they are lower: -2001 gives footer 1, and
            // only types above -2000 and at most -1000 are treated as headers.
            holder = new BaseViewHolder(detach(footers.get(TYPE_FOOTER - viewType)));
        } else if (viewType <= TYPE_HEADER) {
            holder = new BaseViewHolder(detach(headers.get(TYPE_HEADER - viewType)));
        } else {
            // delegatesByType was filled when getItemViewType returned this type, and RecyclerView
            // asks for the type before creating a holder for it.
            holder = delegatesByType.get(viewType).createViewHolder(parent);
            final BaseViewHolder itemHolder = holder;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so inserts and removals after creation
                    // are accounted for; a holder with no position gives a negative value and the
                    // click is ignored.
                    int position = itemHolder.getAdapterPosition() - getHeaderCount();
                    if (itemClickListener != null && position >= 0 && position < entries.size()) {
                        itemClickListener.onItemClick(FasterAdapter.this, v, position);
                    }
                }
            });
        }
        // Every holder, including header, footer and state rows, receives the adapter and its
        // onViewCreated call.
        holder.setAdapter(this);
        holder.onViewCreated(holder.itemView);
        return holder;
    }

    /**
     * 头部、尾部等 view 只能有一个父布局
     */
    private static View detach(View view) {
        // The same view object goes to each new holder of its type, so it must first leave any
        // previous parent, since a view can have only one.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Views without layout params get full width and wrapped height.
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return view;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Full binds go through the payload path with an empty list.
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        int viewType = holder.getItemViewType();
        // Binding the load-more row means it has come into view: its state is refreshed and,
        // unless the last attempt failed, the next page is requested. After a failure only a click
        // retries.
        if (viewType == TYPE_LOAD_MORE) {
            updateLoadMoreView();
            if (!loadMoreFailed) {
                requestLoadMore();
            }
            return;
        }
        int index = position - headers.size();
        // Header, footer and state rows have negative types and need no binding; the index checks
        // keep positions outside the data away from entries.get.
        if (viewType < 0 || index < 0 || index >= entries.size()) {
            return;
        }
        ItemEntry<T> entry = entries.get(index);
        // Resolved from the entry rather than from delegatesByType, so each entry is bound by its
        // own delegate even when delegates share a view type.
        ItemDelegate<T> delegate = delegateOf(entry);
        delegate.bindWithPayloads(holder, entry.getValue(), payloads);
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        // Passes recycling and window detach on to the holder's own hooks.
        holder.onViewRecycled();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        holder.onViewDetached();
    }

    // =================================== Builder ============================================

    public static class Builder<T> {
        /**
         * Insertion-ordered so delegateOf tries classes in registration order; registering a class
         * again replaces its delegate but keeps its original place.
         */
        private final Map<Class<?>, ItemDelegate<?>> delegates = new LinkedHashMap<>();
        private final Map<Class<?>, ItemFactory<?>> factories = new LinkedHashMap<>();
        private final List<View> headers = new ArrayList<>();
        private final List<View> footers = new ArrayList<>();
        private Context context;
        private View emptyView;
        private View errorView;
        private View loadMoreView;
        /**
         * Built adapters default to showing the empty row and to load-more enabled, unlike the
         * adapter fields' own initial values.
         */
        private boolean emptyEnabled = true;
        private boolean loadMoreEnabled = true;
        private boolean hasStableIds;
        private OnItemClickListener itemClickListener;
        private LoadMoreListener loadMoreListener;
        /**
         * Only the last setData call is kept; data and prebuilt entries may both be set, and the
         * adapter adds data first.
         */
        private List<? extends T> data;
        private ItemDelegate<T> dataDelegate;
        private List<ItemEntry<T>> entries;

        public FasterAdapter<T> build() {
            return new FasterAdapter<>(this);
        }

        /** A screen that listens to its rows' clicks hands itself in as the context. */
        public Builder<T> setContext(Context context) {
            this.context = context;
            // A listener set earlier is kept; one set later through setOnItemClickListener
            // replaces the context.
            if (itemClickListener == null && context instanceof OnItemClickListener) {
                itemClickListener = (OnItemClickListener) context;
            }
            return this;
        }

        public Builder<T> setOnItemClickListener(OnItemClickListener listener) {
            this.itemClickListener = listener;
            return this;
        }

        public Builder<T> itemClickListener(OnItemClickListener listener) {
            return setOnItemClickListener(listener);
        }

        public Builder<T> onItemClickListener(OnItemClickListener listener) {
            return setOnItemClickListener(listener);
        }

        public Builder<T> setListener(OnItemClickListener listener) {
            return setOnItemClickListener(listener);
        }

        public Builder<T> setEmptyView(View view) {
            this.emptyView = view;
            // The first empty or error view supplies the context when none was set, which the
            // adapter needs to create its default load-more view.
            if (context == null && view != null) {
                context = view.getContext();
            }
            return this;
        }

        public Builder<T> emptyView(View view) {
            return setEmptyView(view);
        }

        public Builder<T> setEmptyLayout(View view) {
            return setEmptyView(view);
        }

        public Builder<T> emptyLayout(View view) {
            return setEmptyView(view);
        }

        public Builder<T> withEmptyView(View view) {
            return setEmptyView(view);
        }

        public Builder<T> setEmptyViewLayout(View view) {
            return setEmptyView(view);
        }

        public Builder<T> setErrorView(View view) {
            this.errorView = view;
            if (context == null && view != null) {
                context = view.getContext();
            }
            return this;
        }

        public Builder<T> errorView(View view) {
            return setErrorView(view);
        }

        public Builder<T> setErrorLayout(View view) {
            return setErrorView(view);
        }

        public Builder<T> errorLayout(View view) {
            return setErrorView(view);
        }

        public Builder<T> setNetErrorLayout(View view) {
            return setErrorView(view);
        }

        public Builder<T> setNetErrorView(View view) {
            return setErrorView(view);
        }

        public Builder<T> setProgressNetErrorView(View view) {
            return setErrorView(view);
        }

        public Builder<T> setLoadMoreView(View view) {
            this.loadMoreView = view;
            return this;
        }

        public Builder<T> setLoadMoreLayout(View view) {
            return setLoadMoreView(view);
        }

        public Builder<T> loadMoreLayout(View view) {
            return setLoadMoreView(view);
        }

        public Builder<T> withLoadMoreView(View view) {
            return setLoadMoreView(view);
        }

        public Builder<T> setLoadingLayout(View view) {
            return setLoadMoreView(view);
        }

        public Builder<T> setLoadMoreListener(LoadMoreListener listener) {
            this.loadMoreListener = listener;
            return this;
        }

        public Builder<T> setOnLoadMoreListener(LoadMoreListener listener) {
            return setLoadMoreListener(listener);
        }

        public Builder<T> loadMoreListener(LoadMoreListener listener) {
            return setLoadMoreListener(listener);
        }

        public Builder<T> withLoadMoreListener(LoadMoreListener listener) {
            return setLoadMoreListener(listener);
        }

        public Builder<T> setLoadMoreEnabled(boolean enabled) {
            this.loadMoreEnabled = enabled;
            return this;
        }

        public Builder<T> loadMoreEnabled(boolean enabled) {
            return setLoadMoreEnabled(enabled);
        }

        public Builder<T> setEnableLoadMore(boolean enabled) {
            return setLoadMoreEnabled(enabled);
        }

        public Builder<T> enableLoadMore(boolean enabled) {
            return setLoadMoreEnabled(enabled);
        }

        public Builder<T> loadMore(boolean enabled) {
            return setLoadMoreEnabled(enabled);
        }

        public Builder<T> setLoadMoreable(boolean enabled) {
            return setLoadMoreEnabled(enabled);
        }

        public Builder<T> setPagingEnabled(boolean enabled) {
            return setLoadMoreEnabled(enabled);
        }

        public Builder<T> setLoadEnabled(boolean enabled) {
            return setLoadMoreEnabled(enabled);
        }

        public Builder<T> setAutoLoad(boolean enabled) {
            return setLoadMoreEnabled(enabled);
        }

        public Builder<T> autoLoadMore(boolean enabled) {
            return setLoadMoreEnabled(enabled);
        }

        /**
         * 为 false 时无数据也不显示空页面
         */
        public Builder<T> setEmptyEnabled(boolean enabled) {
            this.emptyEnabled = enabled;
            return this;
        }

        public Builder<T> emptyEnabled(boolean enabled) {
            return setEmptyEnabled(enabled);
        }

        public Builder<T> enableEmptyView(boolean enabled) {
            return setEmptyEnabled(enabled);
        }

        public Builder<T> emptyViewEnabled(boolean enabled) {
            return setEmptyEnabled(enabled);
        }

        public Builder<T> setEmptyVisible(boolean enabled) {
            return setEmptyEnabled(enabled);
        }

        public Builder<T> setNested(boolean enabled) {
            return setEmptyEnabled(enabled);
        }

        public Builder<T> setRefreshEnabled(boolean enabled) {
            return setEmptyEnabled(enabled);
        }

        public Builder<T> setRefreshable(boolean enabled) {
            return setEmptyEnabled(enabled);
        }

        public Builder<T> setEnabled(boolean enabled) {
            return setEmptyEnabled(enabled);
        }

        /**
         * 选中状态由各 ItemDelegate 记录（select / deselect），这里不做限制
         */
        public Builder<T> setSelectable(boolean selectable) {
            // The argument is not stored; the builder is returned unchanged.
            return this;
        }

        public Builder<T> withSelectable(boolean selectable) {
            return setSelectable(selectable);
        }

        public Builder<T> setCheckable(boolean checkable) {
            return setSelectable(checkable);
        }

        public Builder<T> setAutoSelect(boolean autoSelect) {
            return setSelectable(autoSelect);
        }

        public Builder<T> setMultiSelect(boolean multiSelect) {
            return setSelectable(multiSelect);
        }

        public Builder<T> setHasStableIds(boolean hasStableIds) {
            this.hasStableIds = hasStableIds;
            return this;
        }

        public Builder<T> stableIds(boolean hasStableIds) {
            return setHasStableIds(hasStableIds);
        }

        public Builder<T> showAnimateBySelfSize(boolean hasStableIds) {
            return setHasStableIds(hasStableIds);
        }

        public Builder<T> headerView(View header) {
            headers.add(header);
            return this;
        }

        public Builder<T> addHeaderView(View header) {
            return headerView(header);
        }

        public Builder<T> addFooter(View footer) {
            footers.add(footer);
            return this;
        }

        /**
         * 初始数据，delegate 为 null 时按数据的类查找注册的 delegate
         */
        @SuppressWarnings("unchecked")
        public <D extends T> Builder<T> setData(@Nullable List<D> data, @Nullable ItemDelegate<D> delegate) {
            this.data = data;
            // The delegate is cast unchecked to ItemDelegate<T>; it is only ever given the D
            // values passed here.
            this.dataDelegate = (ItemDelegate<T>) delegate;
            return this;
        }

        public <D extends T> Builder<T> setData(@Nullable D[] data, @Nullable ItemDelegate<D> delegate) {
            // Arrays.asList wraps the array without copying, so changes to the array before build
            // still show.
            return setData(data == null ? null : Arrays.asList(data), delegate);
        }

        public <D extends T> Builder<T> setItems(@Nullable List<D> data, @Nullable ItemDelegate<D> delegate) {
            return setData(data, delegate);
        }

        public <D extends T> Builder<T> setItems(@Nullable D[] data, @Nullable ItemDelegate<D> delegate) {
            return setData(data, delegate);
        }

        public <D extends T> Builder<T> addItems(@Nullable List<D> data, @Nullable ItemDelegate<D> delegate) {
            return setData(data, delegate);
        }

        public <D extends T> Builder<T> addItems(@Nullable D[] data, @Nullable ItemDelegate<D> delegate) {
            return setData(data, delegate);
        }

        public <D extends T> Builder<T> fillData(@Nullable List<D> data, @Nullable ItemDelegate<D> delegate) {
            return setData(data, delegate);
        }

        public <D extends T> Builder<T> withItems(@Nullable List<D> data, @Nullable ItemDelegate<D> delegate) {
            return setData(data, delegate);
        }

        public <D extends T> Builder<T> withData(@Nullable List<D> data, @Nullable ItemDelegate<D> delegate) {
            return setData(data, delegate);
        }

        /**
         * 初始数据（已带 delegate）
         */
        public Builder<T> setItems(@Nullable List<ItemEntry<T>> entries) {
            // Stored by reference and added after any values from setData.
            this.entries = entries;
            return this;
        }

        /**
         * 登记某类数据的 delegate
         */
        public <D extends T> Builder<T> register(Class<D> type, ItemDelegate<? super D> delegate) {
            // The delegate serves values of the given class and of every subclass.
            delegates.put(type, delegate);
            return this;
        }

        public <D extends T> Builder<T> addDelegate(Class<D> type, ItemDelegate<? super D> delegate) {
            return register(type, delegate);
        }

        public <D extends T> Builder<T> bind(Class<D> type, ItemDelegate<? super D> delegate) {
            return register(type, delegate);
        }

        public <D extends T> Builder<T> withDelegate(Class<D> type, ItemDelegate<? super D> delegate) {
            return register(type, delegate);
        }

        /**
         * 登记某类数据的 delegate 工厂，按每条数据创建 delegate
         */
        public <D extends T> Builder<T> addItemType(Class<D> type, ItemFactory<D> factory) {
            // Used only when no registered delegate matches; the factory is called once per entry
            // whose value is an instance of the class.
            factories.put(type, factory);
            return this;
        }
    }

    /**
     * Adds nothing to Builder, and its build still returns a FasterAdapter.
     */
    public static class AdapterBuilder<T> extends Builder<T> {
    }
}
