/*
 * Butter Knife binding for ContentLoadingView: the constructor looks up image_anim and
 * image_finish in the source view and assigns them to the target's fields, and unbind sets them
 * back to null.
 */
package com.quanevan.meditation.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;

public class ContentLoadingView_ViewBinding implements Unbinder {
  private ContentLoadingView target;

  @UiThread
  public ContentLoadingView_ViewBinding(ContentLoadingView target) {
    // Uses the target itself as the view to search.
    this(target, target);
  }

  @UiThread
  public ContentLoadingView_ViewBinding(ContentLoadingView target, View source) {
    this.target = target;

    target.imageAnim = Utils.findRequiredViewAsType(source, R.id.image_anim, "field 'imageAnim'", ImageView.class);
    target.imageFinish = Utils.findRequiredViewAsType(source, R.id.image_finish, "field 'imageFinish'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentLoadingView target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
    this.target = null;

    target.imageAnim = null;
    target.imageFinish = null;
  }
}
