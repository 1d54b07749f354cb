/*
 * Fills CourseLoadingDialog's image field from the dialog's window and clears it on unbind; a
 * second unbind throws IllegalStateException.
 */
package com.quanevan.meditation.module.course;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;

public class CourseLoadingDialog_ViewBinding implements Unbinder {
  private CourseLoadingDialog target;

  @UiThread
  public CourseLoadingDialog_ViewBinding(CourseLoadingDialog target) {
    // Searches from the window's decor view, so it finds the image only once the dialog's layout
    // is in its window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseLoadingDialog_ViewBinding(CourseLoadingDialog target, View source) {
    this.target = target;

    // Throws if no view with this id exists or if that view is not an ImageView.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseLoadingDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
  }
}
