/*
 * Butter Knife binding for MentorDetailDialog. It finds R.id.rl_container and makes a debounced
 * click on it call target.onClick(). unbind removes that listener again.
 */
package com.quanevan.meditation.module.consult.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;

public final class MentorDetailDialog_ViewBinding implements Unbinder {
  private MentorDetailDialog target;

  private View containerView;

  @UiThread
  public MentorDetailDialog_ViewBinding(MentorDetailDialog target) {
    // Searches the dialog window's decor view. findRequiredView throws if rl_container is not in
    // that tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MentorDetailDialog_ViewBinding(final MentorDetailDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_container, "method 'onClick'");
    containerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener drops the anonymous listener's hold on the dialog.
    containerView.setOnClickListener(null);
    containerView = null;
  }
}
