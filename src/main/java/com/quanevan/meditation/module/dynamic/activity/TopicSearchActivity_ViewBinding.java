package com.quanevan.meditation.module.dynamic.activity;

import android.view.View;

import b.b.w0;

import butterknife.Unbinder;

import com.quanevan.meditation.R;

import d.c.c_2;
import d.c.g_2;

public final class TopicSearchActivity_ViewBinding implements Unbinder {
  private TopicSearchActivity target;

  private View btnCancel;

  @w0
  public TopicSearchActivity_ViewBinding(TopicSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @w0
  public TopicSearchActivity_ViewBinding(final TopicSearchActivity target, View source) {
    this.target = target;

    View view;
    view = g_2.e(source, R.id.btn_cancel, "method 'onClick'");
    btnCancel = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void a(View clickedView) {
        // Unlike the other bindings, the clicked view is not passed on, so onClick here takes no
        // argument.
        target.onClick();
      }
    });
  }

  @Override
  public void a() {
    // Throws on a repeated call, before btnCancel would be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnCancel.setOnClickListener(null);
    btnCancel = null;
  }
}
