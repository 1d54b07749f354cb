/*
 * Sends clicks on the edit_topic and img_back views of TopicListActivity to its onClick(View),
 * with one debounced listener per view, and removes both listeners on unbind. The view fields
 * exist only for that removal.
 */
package com.quanevan.meditation.module.dynamic.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quanevan.meditation.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class TopicListActivity_ViewBinding implements Unbinder {
  private TopicListActivity target;

  private View editTopic;

  private View imgBack;

  @UiThread
  public TopicListActivity_ViewBinding(TopicListActivity target) {
    // Binds against the decor view, so both ids must be present in the activity's content by the
    // time this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicListActivity_ViewBinding(final TopicListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.edit_topic, "method 'onClick'");
    editTopic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    imgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes any later unbind throw instead of clearing listeners twice.
    target = null;

    editTopic.setOnClickListener(null);
    editTopic = null;
    imgBack.setOnClickListener(null);
    imgBack = null;
  }
}
