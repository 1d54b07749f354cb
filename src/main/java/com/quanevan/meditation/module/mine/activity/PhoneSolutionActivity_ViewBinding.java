/*
 * Fills PhoneSolutionActivity's two public view fields with the views whose ids match, and sets
 * them back to null in unbind. The one-argument constructor searches from the activity's window
 * decor view. unbind may run only once.
 */
package com.quanevan.meditation.module.mine.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;
import com.quanevan.meditation.view.PFMTextView;

public class PhoneSolutionActivity_ViewBinding implements Unbinder {
  private PhoneSolutionActivity target;

  @UiThread
  public PhoneSolutionActivity_ViewBinding(PhoneSolutionActivity target) {
    // Searching the decor view means the activity's layout must already be set when this runs, or
    // the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneSolutionActivity_ViewBinding(PhoneSolutionActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not of the given class; the message names the
    // field.
    target.recyclerContent = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'recyclerContent'", RecyclerView.class);
    target.notMineModel = Utils.findRequiredViewAsType(source, R.id.not_mine_model, "field 'notMineModel'", PFMTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneSolutionActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerContent = null;
    target.notMineModel = null;
  }
}
