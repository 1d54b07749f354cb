/*
 * Connects the batch download screen's views to the activity. It finds the select-all and download
 * buttons, the count text, the swipe layout and the list. Clicks on four buttons go to the single
 * onViewClicked, which tells them apart by view id. unbind sets the fields to null and detaches
 * each listener; it may run only once, and a second call throws. The one-argument constructor
 * binds against the window decor view, so the content view must already be set.
 */
package com.quanevan.meditation.module.media.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;
import com.quanevan.meditation.view.BaseSwipeRefreshLayout;
import com.quanevan.meditation.view.tui.TUITextView;

public class MediaPackDownloadActivity_ViewBinding implements Unbinder {
    private MediaPackDownloadActivity target;

    /**
     * Each clickable view is kept so unbind can remove its listener; back and mine-download have
     * no matching field on the activity.
     */
    private View selectAllView;
    private View downloadView;
    private View backView;
    private View mineDownloadView;

    @UiThread
    public MediaPackDownloadActivity_ViewBinding(MediaPackDownloadActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MediaPackDownloadActivity_ViewBinding(final MediaPackDownloadActivity target,
                                                 View source) {
        this.target = target;

        View view;
        // Select-all is both a field and a click target, so it is found once as a View and then
        // cast to TUITextView.
        view = Utils.findRequiredView(source, R.id.btn_select_all, "field 'btnSelectAll' and method 'onViewClicked'");
        target.btnSelectAll = Utils.castView(view, R.id.btn_select_all, "field 'btnSelectAll'", TUITextView.class);
        selectAllView = view;
        // The debouncing listener passes the clicked view through, which lets onViewClicked switch
        // on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        // These lookups throw when the id is missing or the view has another type.
        target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", AppCompatTextView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", BaseSwipeRefreshLayout.class);
        target.recyclerContent = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'recyclerContent'", RecyclerView.class);

        // Download is handled like select-all: it is found once, cast for the field and given a
        // click listener.
        view = Utils.findRequiredView(source, R.id.btn_download, "field 'btnDownload' and method 'onViewClicked'");
        target.btnDownload = Utils.castView(view, R.id.btn_download, "field 'btnDownload'", TUITextView.class);
        downloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        // Back is only a click target; it is looked up as a plain View with no cast.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        // Mine-download is likewise only a click target, bound for onViewClicked.
        view = Utils.findRequiredView(source, R.id.btn_mine_download, "method 'onViewClicked'");
        mineDownloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        MediaPackDownloadActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind fail at the guard above.
        this.target = null;

        target.btnSelectAll = null;
        target.count = null;
        target.swipeLayout = null;
        target.recyclerContent = null;
        target.btnDownload = null;

        // Detaching each listener ends the hold each button has on the activity through its
        // anonymous listener.
        selectAllView.setOnClickListener(null);
        selectAllView = null;
        downloadView.setOnClickListener(null);
        downloadView = null;
        backView.setOnClickListener(null);
        backView = null;
        mineDownloadView.setOnClickListener(null);
        mineDownloadView = null;
    }
}
