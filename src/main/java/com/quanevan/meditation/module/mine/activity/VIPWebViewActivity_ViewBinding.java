/*
 * Connects three clickable views of a VIP page activity to its single onClick method, and removes
 * those connections on unbind. The constructor looks up each view by id under the given root and
 * keeps it in a field. It then installs a debouncing listener that passes the clicked view to the
 * target. unbind clears those listeners and fields, and it may run only once.
 */
package com.quanevan.meditation.module.mine.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;

public final class VIPWebViewActivity_ViewBinding implements Unbinder {
  private VIPWebViewActivity target;

  private View tvOpenView;

  private View imgOpenVipView;

  private View imgExchangeView;

  @UiThread
  public VIPWebViewActivity_ViewBinding(VIPWebViewActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VIPWebViewActivity_ViewBinding(final VIPWebViewActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing under the root; the string names this binding in that error.
    view = Utils.findRequiredView(source, R.id.tv_open, "method 'onClick'");
    tvOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_open_vip, "method 'onClick'");
    imgOpenVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_exchange, "method 'onClick'");
    imgExchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tvOpenView.setOnClickListener(null);
    tvOpenView = null;
    imgOpenVipView.setOnClickListener(null);
    imgOpenVipView = null;
    imgExchangeView.setOnClickListener(null);
    imgExchangeView = null;
  }
}
