/*
 * Binds six views, found by id under the activity's decor view or a given root. Each gets its own
 * debouncing listener that passes the tapped view to HeartMainActivity.onClick, which tells them
 * apart by id. The views are kept in fields so unbind can detach their listeners. unbind may run
 * only once, and after it the binding holds no views and no activity.
 */
package com.quanevan.meditation.module.heart.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;

/**
 * Wires the heart main screen's six clickable views to the same HeartMainActivity.onClick.
 */
public final class HeartMainActivity_ViewBinding implements Unbinder {
  private HeartMainActivity target;

  /**
   * view0 to view5 follow the binding order: tv_title, img_search_all, tv_live, tv_open_switch,
   * img_get_coupon, tv_pour.
   */
  private View view0;

  private View view1;

  private View view2;

  private View view3;

  private View view4;

  private View view5;

  @UiThread
  public HeartMainActivity_ViewBinding(HeartMainActivity target) {
    // The one-argument form searches the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HeartMainActivity_ViewBinding(final HeartMainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when an id is missing under source, so all six views must be in the
    // layout.
    view = Utils.findRequiredView(source, R.id.tv_title, "method 'onClick'");
    view0 = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_search_all, "method 'onClick'");
    view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_live, "method 'onClick'");
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_open_switch, "method 'onClick'");
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_get_coupon, "method 'onClick'");
    view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pour, "method 'onClick'");
    view5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each anonymous listener captures target, so the listeners are removed before the fields are
    // nulled.
    view0.setOnClickListener(null);
    view0 = null;
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
    view5.setOnClickListener(null);
    view5 = null;
  }
}
