/*
 * Finds img_chat and img_close under the activity's decor view or a given root. On each it sets a
 * debouncing listener that passes the tapped view to HeartPourEndActivity.onClick, which tells
 * them apart by id. The views are kept so unbind, allowed only once, can remove the listeners and
 * drop every reference.
 */
package com.quanevan.meditation.module.heart.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;

/**
 * Wires the summary screen's chat and close buttons to HeartPourEndActivity.onClick.
 */
public final class HeartPourEndActivity_ViewBinding implements Unbinder {
  private HeartPourEndActivity target;

  private View view0;

  private View view1;

  @UiThread
  public HeartPourEndActivity_ViewBinding(HeartPourEndActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HeartPourEndActivity_ViewBinding(final HeartPourEndActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when an id is missing under source, so both views must be in the
    // layout.
    view = Utils.findRequiredView(source, R.id.img_chat, "method 'onClick'");
    view0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onClick'");
    view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Both listeners capture target, so removing them drops the views' last path to the activity.
    view0.setOnClickListener(null);
    view0 = null;
    view1.setOnClickListener(null);
    view1 = null;
  }
}
