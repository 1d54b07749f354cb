/*
 * Connects MentorSearchActivity's input field, history list, refresh layout and result list to its
 * fields by id, and sends cancel-button taps to onClicked(). unbind() clears those fields and the
 * cancel listener, and a second call throws.
 */
package com.quanevan.meditation.module.consult.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;
import com.quanevan.meditation.view.FilterEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MentorSearchActivity_ViewBinding implements Unbinder {
  private MentorSearchActivity target;

  private View cancelView;

  @UiThread
  public MentorSearchActivity_ViewBinding(MentorSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MentorSearchActivity_ViewBinding(final MentorSearchActivity target, View source) {
    this.target = target;

    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", FilterEditText.class);
    target.recyclerHistory = Utils.findRequiredViewAsType(source, R.id.recycler_history, "field 'recyclerHistory'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SmartRefreshLayout.class);
    target.recyclerContent = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'recyclerContent'", RecyclerView.class);
    // The cancel button has no field on the activity, so cancelView is its only stored reference,
    // kept so unbind() can detach the listener.
    View view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MentorSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the clearing, so any later unbind() hits the guard above.
    this.target = null;

    target.etContent = null;
    target.recyclerHistory = null;
    target.swipeLayout = null;
    target.recyclerContent = null;

    // The listener captures the activity, so detaching it drops the button's reference to it.
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
