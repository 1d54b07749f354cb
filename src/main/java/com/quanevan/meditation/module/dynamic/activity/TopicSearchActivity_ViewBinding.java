/*
 * Binds the single cancel button of TopicSearchActivity to its no-argument onClick and removes
 * that listener on unbind.
 */
package com.quanevan.meditation.module.dynamic.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quanevan.meditation.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class TopicSearchActivity_ViewBinding implements Unbinder {
  private TopicSearchActivity target;

  private View btnCancel;

  @UiThread
  public TopicSearchActivity_ViewBinding(TopicSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicSearchActivity_ViewBinding(final TopicSearchActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    btnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The handler takes no view, so this listener discards clickedView; the button is the only
        // source.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener releases the anonymous listener's hold on the activity; the call
    // throws first if the bindings were already cleared.
    btnCancel.setOnClickListener(null);
    btnCancel = null;
  }
}
