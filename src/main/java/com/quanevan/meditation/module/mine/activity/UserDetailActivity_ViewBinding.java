/*
 * Wires two views of UserDetailActivity to its handlers: the close view calls onClick() and the
 * head view calls onHeadClick(), neither receiving the view. No activity fields are assigned.
 * unbind clears the target and detaches both listeners, and calling it twice throws because target
 * is already null.
 */
package com.quanevan.meditation.module.mine.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;

public final class UserDetailActivity_ViewBinding implements Unbinder {
  private UserDetailActivity target;

  private View viewImgHead;

  private View viewImgClose;

  @UiThread
  public UserDetailActivity_ViewBinding(UserDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserDetailActivity_ViewBinding(final UserDetailActivity target, View source) {
    this.target = target;

    View view;
    // Both lookups fail with the given description if the id is missing from the layout, and each
    // listener filters rapid repeated taps.
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onClick'");
    viewImgClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_head, "method 'onHeadClick'");
    viewImgHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onHeadClick();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewImgClose.setOnClickListener(null);
    viewImgClose = null;
    viewImgHead.setOnClickListener(null);
    viewImgHead = null;
  }
}
