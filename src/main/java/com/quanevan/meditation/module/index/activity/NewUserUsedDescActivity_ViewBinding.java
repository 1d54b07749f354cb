/*
 * Connects NewUserUsedDescActivity's img_share view so that a click calls target.onClick with no
 * arguments, and unbind detaches it. The one-argument constructor finds the view from the activity
 * window's decor view.
 */
package com.quanevan.meditation.module.index.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quanevan.meditation.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class NewUserUsedDescActivity_ViewBinding implements Unbinder {
  private NewUserUsedDescActivity target;

  private View imgShare;

  @UiThread
  public NewUserUsedDescActivity_ViewBinding(NewUserUsedDescActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewUserUsedDescActivity_ViewBinding(final NewUserUsedDescActivity target, View source) {
    this.target = target;

    View view;
    // Throws if img_share is absent under source.
    view = Utils.findRequiredView(source, R.id.img_share, "method 'onClick'");
    imgShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Only the first unbind succeeds, because target is null after it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    imgShare.setOnClickListener(null);
    imgShare = null;
  }
}
