/*
 * Binds CallRecordActivity's refresh layout field and routes clicks on the time-select view to its
 * no-argument onClick; unbind undoes both.
 */
package com.quanevan.meditation.module.chat.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class CallRecordActivity_ViewBinding implements Unbinder {
  private CallRecordActivity target;

  private View selectTimeButton;

  @UiThread
  public CallRecordActivity_ViewBinding(CallRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CallRecordActivity_ViewBinding(CallRecordActivity target, View source) {
    this.target = target;

    // Throws if swipe_layout is missing or is not a SmartRefreshLayout.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SmartRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_select_time, "method 'onClick'");
    // The view is kept only so that unbind can remove its listener.
    selectTimeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is not passed on, because onClick takes no arguments.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    CallRecordActivity target = this.target;
    // Unbinding twice throws, and target is cleared before the fields, so any later call fails at
    // this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;

    selectTimeButton.setOnClickListener(null);
    selectTimeButton = null;
  }
}
