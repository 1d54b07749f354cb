/*
 * Connects MentorDetailInfoView to its inflated layout by id, filling rvIntroduction and
 * tvMentorSearchMore. It routes clicks on the more label through a DebouncingOnClickListener to
 * target.onClick. unbind undoes this in reverse and can run only once.
 */
package com.quanevan.meditation.module.consult.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;
import com.quanevan.meditation.view.DisableRecyclerView;
import com.quanevan.meditation.view.tui.TUITextView;

public class MentorDetailInfoView_ViewBinding implements Unbinder {
  private MentorDetailInfoView target;

  /**
   * Keeps the clicked view so unbind can detach its listener after the target's fields are
   * cleared.
   */
  private View searchMoreView;

  @UiThread
  public MentorDetailInfoView_ViewBinding(MentorDetailInfoView target) {
    this(target, target);
  }

  @UiThread
  public MentorDetailInfoView_ViewBinding(final MentorDetailInfoView target, View source) {
    this.target = target;

    View view;
    // findRequiredView* throws if the id is absent from source, so a layout missing either view
    // fails at bind time instead of later.
    target.rvIntroduction = Utils.findRequiredViewAsType(source, R.id.rv_introduction, "field 'rvIntroduction'", DisableRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_mentor_search_more, "field 'tvMentorSearchMore' and method 'onClick'");
    target.tvMentorSearchMore = Utils.castView(view, R.id.tv_mentor_search_more, "field 'tvMentorSearchMore'", TUITextView.class);
    searchMoreView = view;
    // The debouncing wrapper filters rapid repeat clicks before they reach target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MentorDetailInfoView target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvIntroduction = null;
    target.tvMentorSearchMore = null;

    // Removing the listener drops the anonymous class's reference to the target.
    searchMoreView.setOnClickListener(null);
    searchMoreView = null;
  }
}
