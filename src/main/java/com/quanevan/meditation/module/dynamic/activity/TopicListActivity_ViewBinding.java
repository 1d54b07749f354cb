package com.quanevan.meditation.module.dynamic.activity;

import android.view.View;

import b.b.w0;

import butterknife.Unbinder;

import com.quanevan.meditation.R;

import d.c.c_2;
import d.c.g_2;

public final class TopicListActivity_ViewBinding implements Unbinder {
  private TopicListActivity target;

  private View editTopic;

  private View imgBack;

  @w0
  public TopicListActivity_ViewBinding(TopicListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @w0
  public TopicListActivity_ViewBinding(final TopicListActivity target, View source) {
    this.target = target;

    View view;
    // The topic field and the back image both route to onClick, which receives the view to tell
    // them apart.
    view = g_2.e(source, R.id.edit_topic, "method 'onClick'");
    editTopic = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void a(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = g_2.e(source, R.id.img_back, "method 'onClick'");
    imgBack = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void a(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void a() {
    // Guards against clearing twice; the fields below are null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    editTopic.setOnClickListener(null);
    editTopic = null;
    imgBack.setOnClickListener(null);
    imgBack = null;
  }
}
