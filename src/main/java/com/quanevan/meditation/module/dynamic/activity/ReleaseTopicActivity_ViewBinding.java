package com.quanevan.meditation.module.dynamic.activity;

import android.view.View;

import b.b.w0;

import butterknife.Unbinder;

import com.quanevan.meditation.R;

import d.c.c_2;
import d.c.g_2;

public final class ReleaseTopicActivity_ViewBinding implements Unbinder {
  private ReleaseTopicActivity target;

  private View btnBack;

  private View btnComplete;

  private View llLabelContainer;

  @w0
  public ReleaseTopicActivity_ViewBinding(ReleaseTopicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @w0
  public ReleaseTopicActivity_ViewBinding(final ReleaseTopicActivity target, View source) {
    this.target = target;

    View view;
    // The back button, the complete button and the label container share onViewClicked, which must
    // branch on the clicked view's id.
    view = g_2.e(source, R.id.btn_back, "method 'onViewClicked'");
    btnBack = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void a(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = g_2.e(source, R.id.btn_complete, "method 'onViewClicked'");
    btnComplete = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void a(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = g_2.e(source, R.id.ll_label_container, "method 'onViewClicked'");
    llLabelContainer = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void a(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void a() {
    // Called a second time, this throws rather than dereferencing fields already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Listeners are cleared so the views hold no path back to the activity.
    btnBack.setOnClickListener(null);
    btnBack = null;
    btnComplete.setOnClickListener(null);
    btnComplete = null;
    llLabelContainer.setOnClickListener(null);
    llLabelContainer = null;
  }
}
