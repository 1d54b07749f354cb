/*
 * Looks up the video fragment's single player view and assigns it to the fragment field, throwing
 * at bind time if the id is missing. unbind clears that field and throws if called a second time.
 */
package com.quanevan.meditation.module.course.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.course.view.MyJzvdStd;

public final class CourseVideoFragment_ViewBinding implements Unbinder {
  private CourseVideoFragment target;

  @UiThread
  public CourseVideoFragment_ViewBinding(CourseVideoFragment target, View source) {
    this.target = target;

    target.jZVideo = Utils.findRequiredViewAsType(source, R.id.JzVideo, "field 'jZVideo'", MyJzvdStd.class);
  }

  @Override
  public void unbind() {
    CourseVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jZVideo = null;
  }
}
