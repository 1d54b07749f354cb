/*
 * Binds the comment screen's list, refresh layout and input box, and wires the send button to the
 * no-argument onViewClicked. It keeps the button only so that unbind can detach its listener.
 */
package com.quanevan.meditation.module.media.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quanevan.meditation.R;
import com.quanevan.meditation.view.BaseSwipeRefreshLayout;
import com.quanevan.meditation.view.FilterEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RadioAlbumRecordCommentActivity_ViewBinding implements Unbinder {
  private RadioAlbumRecordCommentActivity target;

  private View sendButtonView;

  @UiThread
  public RadioAlbumRecordCommentActivity_ViewBinding(RadioAlbumRecordCommentActivity target) {
    // Searches the window's decor view, so it must run after the activity's layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RadioAlbumRecordCommentActivity_ViewBinding(final RadioAlbumRecordCommentActivity target,
      View source) {
    this.target = target;

    target.recyclerContent = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'recyclerContent'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", BaseSwipeRefreshLayout.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", FilterEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'onViewClicked'");
    sendButtonView = view;
    // The clicked view is dropped because the handler takes no argument, and rapid repeat taps are
    // debounced.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioAlbumRecordCommentActivity target = this.target;
    // Throws on a second call, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerContent = null;
    target.swipeLayout = null;
    target.etContent = null;

    // Removing the listener matters because it captures the activity.
    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
  }
}
