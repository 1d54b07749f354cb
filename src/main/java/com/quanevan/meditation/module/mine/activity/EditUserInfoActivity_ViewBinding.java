/*
 * Handles clicks on the profile-editing screen: eight views are found by id, and each forwards
 * taps to the activity's single onClicked method along with the tapped view. No activity fields
 * are set; the binding keeps its own references to those views only so unbind can remove the
 * listeners. unbind may be called only once.
 */
package com.quanevan.meditation.module.mine.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;

public final class EditUserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which checks it to catch repeated calls.
   */
  private EditUserInfoActivity target;

  /**
   * These references are held only for unbind; the activity gets no view fields from this binding.
   */
  private View headerView;

  private View nicknameView;

  private View genderView;

  private View heightView;

  private View locationView;

  private View emotionView;

  private View addView;

  private View saveView;

  /**
   * Resolves ids against the activity window's decor view, so the content view must already be
   * set.
   */
  @UiThread
  public EditUserInfoActivity_ViewBinding(EditUserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditUserInfoActivity_ViewBinding(final EditUserInfoActivity target, View source) {
    this.target = target;

    View view;
    // This lookup is required and uses the id alone; the description names the method because no
    // field is bound.
    view = Utils.findRequiredView(source, R.id.img_header, "method 'onClicked'");
    headerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // onClicked gets the tapped view, so one method serves all eight controls and must
        // dispatch on the view's id.
        target.onClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_nickname, "method 'onClicked'");
    nicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_gender, "method 'onClicked'");
    genderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_height, "method 'onClicked'");
    heightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_location, "method 'onClicked'");
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_emotion, "method 'onClicked'");
    emotionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'onClicked'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClicked(clickedView);
      }
    });
    // The save control follows the same pattern; the debouncing listener drops a repeat tap that
    // arrives before its reset runs on the main thread.
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClicked'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClicked(clickedView);
      }
    });
  }

  /**
   * Unlike the other bindings, this one keeps no local copy of target, because it has no target
   * fields to clear.
   */
  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener is removed before its reference is dropped, in the same order they were
    // attached.
    headerView.setOnClickListener(null);
    headerView = null;
    nicknameView.setOnClickListener(null);
    nicknameView = null;
    genderView.setOnClickListener(null);
    genderView = null;
    heightView.setOnClickListener(null);
    heightView = null;
    locationView.setOnClickListener(null);
    locationView = null;
    emotionView.setOnClickListener(null);
    emotionView = null;
    addView.setOnClickListener(null);
    addView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
