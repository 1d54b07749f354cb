/*
 * Connects DynamicShareDialog's five action buttons to its onViewClicked handler. The constructor
 * finds each button by id under a root view, attaches a debouncing click listener that forwards to
 * the dialog, and keeps the view. unbind detaches all five listeners and clears the references,
 * and it can run only once.
 */
package com.quanevan.meditation.module.dynamic.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;

public class DynamicShareDialog_ViewBinding implements Unbinder {
  private DynamicShareDialog target;

  private View wechatView;

  private View wechatCircleView;

  private View qqView;

  private View sinaView;

  private View reportView;

  @UiThread
  public DynamicShareDialog_ViewBinding(DynamicShareDialog target) {
    // Uses the dialog window's decor view as the search root for all five ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicShareDialog_ViewBinding(final DynamicShareDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException naming the quoted member when the id is
    // absent, so a layout lacking any of the buttons fails here instead of on a later click.
    view = Utils.findRequiredView(source, R.id.btn_wechat, "method 'onViewClicked'");
    wechatView = view;
    // Debouncing drops further clicks until the main thread re-enables clicks, so a quick double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wechatcircle, "method 'onViewClicked'");
    wechatCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_qq, "method 'onViewClicked'");
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sina, "method 'onViewClicked'");
    sinaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_report, "method 'onViewClicked'");
    reportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Repeated unbind fails here, before any of the already-null view fields are touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Listeners are removed so the views no longer hold the anonymous listeners, which capture the
    // dialog.
    wechatView.setOnClickListener(null);
    wechatView = null;
    wechatCircleView.setOnClickListener(null);
    wechatCircleView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    sinaView.setOnClickListener(null);
    sinaView = null;
    reportView.setOnClickListener(null);
    reportView = null;
  }
}
