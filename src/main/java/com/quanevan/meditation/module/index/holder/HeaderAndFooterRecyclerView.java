/*
 * Keeps header and footer views in two lists and wraps whatever adapter it receives in a
 * HeaderAndFooterAdapter built from itself. Adding a view after an adapter is set notifies the
 * wrapper: the first header or footer inserts its row, and later ones update that row with an
 * UpdateInfo payload. setAdapter and setLayoutManager both re-run attachSpanSizeLookup, so either
 * call order ends with the grid lookup bound to the current wrapper and manager.
 */
package com.quanevan.meditation.module.index.holder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.index.header.FixedSpanSizeLookup;
import app.index.header.HeaderAndFooterAdapter;
import app.index.header.UpdateInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView with fixed header and footer views: the adapter it is given is wrapped in a
 * {@link HeaderAndFooterAdapter}, which shows all headers in one row before the items and all
 * footers in one row after them (full width in a grid).
 */
public class HeaderAndFooterRecyclerView extends RecyclerView {

    /**
     * The getters return these live lists, so adding through them skips the notify calls made in
     * addHeaderView and addFooterView.
     */
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    /**
     * Plain LinearLayouts created in the constructor; they serve as inflation parents, and nothing
     * here attaches them to the list.
     */
    private final LinearLayout headerContainer;
    private final LinearLayout footerContainer;
    /**
     * Null until a non-null adapter is set, and again after setAdapter(null).
     */
    private HeaderAndFooterAdapter wrapper;
    private FixedSpanSizeLookup spanSizeLookup;

    public HeaderAndFooterRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public HeaderAndFooterRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderAndFooterRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        // RecyclerView's constructor may already call setLayoutManager for a layoutManager XML
        // attribute; wrapper is still null then, so attachSpanSizeLookup does nothing.
        super(context, attrs, defStyle);
        headerContainer = new LinearLayout(context);
        footerContainer = new LinearLayout(context);
    }

    /** The parent to inflate header views against (their layout params come from it). */
    public ViewGroup getHeaderContainer() {
        return headerContainer;
    }

    public ViewGroup getFooterContainer() {
        return footerContainer;
    }

    public List<View> getHeaderViews() {
        return headers;
    }

    public List<View> getFooterViews() {
        return footers;
    }

    public void addHeaderView(View view) {
        headers.add(view);
        if (wrapper != null) {
            // The first header creates the row at position 0; later headers join that same row, so
            // only its content changes and item positions stay put.
            if (headers.size() == 1) {
                wrapper.notifyItemInserted(0);
            } else {
                wrapper.notifyItemChanged(0, new UpdateInfo(UpdateInfo.ACTION_ADD, view, null));
            }
        }
    }

    public void addFooterView(View view) {
        footers.add(view);
        if (wrapper != null) {
            // Read after the add, so the new footer row is already counted and is the last
            // position; for example, a header row, 5 items and the footer row make 7 rows, giving
            // position 6.
            int position = wrapper.getItemCount() - 1;
            if (footers.size() == 1) {
                wrapper.notifyItemInserted(position);
            } else {
                wrapper.notifyItemChanged(position, new UpdateInfo(UpdateInfo.ACTION_ADD, view, null));
            }
        }
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // A null adapter is not wrapped, so clearing the adapter clears the wrapper too.
        wrapper = adapter == null ? null : new HeaderAndFooterAdapter(this, adapter);
        super.setAdapter(wrapper);
        attachSpanSizeLookup();
    }

    @Override
    public void setLayoutManager(@Nullable LayoutManager layout) {
        super.setLayoutManager(layout);
        attachSpanSizeLookup();
    }

    /** In a grid the header and footer rows take the whole width. */
    private void attachSpanSizeLookup() {
        // Detach the old lookup first so it no longer refers to a wrapper or manager that has
        // since been replaced.
        if (spanSizeLookup != null) {
            spanSizeLookup.detach();
            spanSizeLookup = null;
        }
        // Only a grid with an adapter gets a new lookup.
        if (wrapper != null && getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) getLayoutManager();
            spanSizeLookup = new FixedSpanSizeLookup();
            spanSizeLookup.attach(manager, wrapper);
            manager.setSpanSizeLookup(spanSizeLookup);
        }
    }
}
