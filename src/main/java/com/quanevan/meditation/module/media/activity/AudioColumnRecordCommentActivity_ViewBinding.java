/*
 * Binds the four views of the comment screen into the activity's public fields and sends clicks on
 * the send button to onViewClicked, then undoes both in unbind. The one-argument constructor binds
 * against the window's decor view, so the content view must already be set when it runs. After
 * unbind the activity's view fields are null, and a second unbind throws.
 */
package com.quanevan.meditation.module.media.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;
import com.quanevan.meditation.view.BaseSwipeRefreshLayout;
import com.quanevan.meditation.view.FilterEditText;
import com.quanevan.meditation.view.TitleToolBar;

public class AudioColumnRecordCommentActivity_ViewBinding implements Unbinder {
    private AudioColumnRecordCommentActivity target;

    /**
     * Kept so that unbind can detach the click listener from the send button.
     */
    private View sendView;

    @UiThread
    public AudioColumnRecordCommentActivity_ViewBinding(AudioColumnRecordCommentActivity target) {
        // Uses the whole window as the search root for the view ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AudioColumnRecordCommentActivity_ViewBinding(final AudioColumnRecordCommentActivity target,
                                                        View source) {
        this.target = target;

        // Each lookup throws when the id is missing or the view has another type, and the error
        // message includes the quoted field name.
        target.recyclerContent = Utils.findRequiredViewAsType(source,
                R.id.recycler_content, "field 'recyclerContent'", RecyclerView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source,
                R.id.swipe_layout, "field 'swipeLayout'", BaseSwipeRefreshLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source,
                R.id.toolbar, "field 'toolbar'", TitleToolBar.class);
        target.etContent = Utils.findRequiredViewAsType(source,
                R.id.et_content, "field 'etContent'", FilterEditText.class);
        sendView = Utils.findRequiredView(source, R.id.btn_send, "method 'onViewClicked'");
        // The debouncing listener drops a second tap that arrives before the first has been
        // handled, so a quick double tap still sends once.
        sendView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        AudioColumnRecordCommentActivity target = this.target;
        // Clearing target below makes any later call land here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerContent = null;
        target.swipeLayout = null;
        target.toolbar = null;
        target.etContent = null;

        // Removing the listener drops the button's hold on the activity through the anonymous
        // class.
        sendView.setOnClickListener(null);
        sendView = null;
    }
}
