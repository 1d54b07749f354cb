/*
 * Connects JournalIndexActivity's img_finish view so that a click calls target.oinClick with no
 * arguments. The view is kept so unbind can remove that listener. The one-argument constructor
 * searches from the activity window's decor view.
 */
package com.quanevan.meditation.module.index.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quanevan.meditation.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class JournalIndexActivity_ViewBinding implements Unbinder {
  private JournalIndexActivity target;

  private View imgFinish;

  @UiThread
  public JournalIndexActivity_ViewBinding(JournalIndexActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JournalIndexActivity_ViewBinding(final JournalIndexActivity target, View source) {
    this.target = target;

    View view;
    // Throws if img_finish is absent under source.
    view = Utils.findRequiredView(source, R.id.img_finish, "method 'oinClick'");
    imgFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.oinClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Nulling target first makes any repeated unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    imgFinish.setOnClickListener(null);
    imgFinish = null;
  }
}
