/*
 * Binds the header view's RecyclerView field, throwing if recycler_content is missing; the
 * one-argument constructor uses the view as its own lookup root. unbind nulls the field and throws
 * on a second call. It is marked @CallSuper, so overrides must call it.
 */
package com.quanevan.meditation.module.course.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;

public class StudyRoundHeadView_ViewBinding implements Unbinder {
  private StudyRoundHeadView target;

  @UiThread
  public StudyRoundHeadView_ViewBinding(StudyRoundHeadView target) {
    this(target, target);
  }

  @UiThread
  public StudyRoundHeadView_ViewBinding(StudyRoundHeadView target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyRoundHeadView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
