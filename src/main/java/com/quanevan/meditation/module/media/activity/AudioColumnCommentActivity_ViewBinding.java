/*
 * Fills the four view fields of AudioColumnCommentActivity and routes taps on the send button to
 * onViewClicked. Views are looked up under the window's decor view. findRequiredViewAsType throws
 * if an id is missing or a view has the wrong type. unbind clears every field and the send
 * listener, and may run once.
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

public class AudioColumnCommentActivity_ViewBinding implements Unbinder {
    private AudioColumnCommentActivity audioColumnActivity;
    private View sendButton;

    @UiThread
    public AudioColumnCommentActivity_ViewBinding(AudioColumnCommentActivity target) {
        // The decor view holds the activity's whole inflated layout, so every id is searched under
        // it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AudioColumnCommentActivity_ViewBinding(AudioColumnCommentActivity target, View view) {
        audioColumnActivity = target;
        target.recyclerContent = Utils.findRequiredViewAsType(view, R.id.recycler_content, "field 'recyclerContent'", RecyclerView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(view, R.id.swipe_layout, "field 'swipeLayout'", BaseSwipeRefreshLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", TitleToolBar.class);
        target.etContent = Utils.findRequiredViewAsType(view, R.id.et_content, "field 'etContent'", FilterEditText.class);
        View button;
        // The button is kept only so unbind can later remove its listener.
        button = Utils.findRequiredView(view, R.id.btn_send, "method 'onViewClicked'");
        sendButton = button;
        // The debouncing listener turns rapid double taps into one onViewClicked, which keeps one
        // comment from being sent twice.
        button.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AudioColumnCommentActivity target = this.audioColumnActivity;
        // A null target means unbind already ran, so a repeat call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.audioColumnActivity = null;
            target.recyclerContent = null;
            target.swipeLayout = null;
            target.toolbar = null;
            target.etContent = null;
            // Removes the listener that holds target, so a send button that outlives the binding
            // cannot call the activity.
            this.sendButton.setOnClickListener(null);
            this.sendButton = null;
        }
    }
}
