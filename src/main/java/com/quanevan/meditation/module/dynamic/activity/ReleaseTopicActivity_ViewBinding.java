/*
 * Routes clicks on the back button, the complete button and the label container of
 * ReleaseTopicActivity to its onViewClicked method, passing the clicked view so the one method can
 * branch on it. Each view is kept in a field only so unbind can remove its listener. The binding
 * is single-use: unbind nulls the target and throws if called again.
 */
package com.quanevan.meditation.module.dynamic.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quanevan.meditation.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class ReleaseTopicActivity_ViewBinding implements Unbinder {
  private ReleaseTopicActivity target;

  private View btnBack;

  private View btnComplete;

  private View llLabelContainer;

  @UiThread
  public ReleaseTopicActivity_ViewBinding(ReleaseTopicActivity target) {
    // Looks the ids up in the window's decor view, so the content view must already be set or
    // findRequiredView throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleaseTopicActivity_ViewBinding(final ReleaseTopicActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    btnBack = view;
    // Debounced: a second tap that arrives before the first has been handed off is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_complete, "method 'onViewClicked'");
    btnComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_label_container, "method 'onViewClicked'");
    llLabelContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnBack.setOnClickListener(null);
    btnBack = null;
    btnComplete.setOnClickListener(null);
    btnComplete = null;
    llLabelContainer.setOnClickListener(null);
    llLabelContainer = null;
  }
}
