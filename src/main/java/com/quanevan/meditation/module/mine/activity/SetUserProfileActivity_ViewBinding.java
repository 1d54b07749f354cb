/*
 * Binds the profile screen's three view fields and routes clicks on five views to onViewClicked
 * through DebouncingOnClickListener. Each clickable view is also kept in a field here, so unbind
 * can remove its listener. Close, confirm and random are bound only for clicks and get no field on
 * the activity.
 */
package com.quanevan.meditation.module.mine.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;
import com.quanevan.meditation.view.FilterEditText;

import de.hdodenhof.circleimageview.CircleImageView;

public class SetUserProfileActivity_ViewBinding implements Unbinder {
  private SetUserProfileActivity target;

  /**
   * The clickable views are kept in their own fields only so that unbind can detach their
   * listeners.
   */
  private View avatarButton;

  private View clearPhoneButton;

  private View closeButton;

  private View confirmButton;

  private View randomButton;

  @UiThread
  public SetUserProfileActivity_ViewBinding(SetUserProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetUserProfileActivity_ViewBinding(final SetUserProfileActivity target, View source) {
    this.target = target;

    View view;
    // A single lookup serves both the field and the click handler; castView then checks that the
    // view is a CircleImageView.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    avatarButton = view;
    // The debouncing listener filters out rapid repeat clicks before they reach onViewClicked, so
    // a fast double tap does not, for example, confirm twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The edit field is bound as a field only and gets no click handler.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", FilterEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_clear_phone, "field 'btnClearPhone' and method 'onViewClicked'");
    target.btnClearPhone = Utils.castView(view, R.id.btn_clear_phone, "field 'btnClearPhone'", AppCompatImageView.class);
    clearPhoneButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Close, confirm and random exist here only as click sources; a missing view still fails the
    // lookup.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onViewClicked'");
    closeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    confirmButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_random, "method 'onViewClicked'");
    randomButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetUserProfileActivity target = this.target;
    // Unbinding twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.etContent = null;
    target.btnClearPhone = null;

    // Each listener holds the activity, so clearing it releases the activity from these views.
    avatarButton.setOnClickListener(null);
    avatarButton = null;
    clearPhoneButton.setOnClickListener(null);
    clearPhoneButton = null;
    closeButton.setOnClickListener(null);
    closeButton = null;
    confirmButton.setOnClickListener(null);
    confirmButton = null;
    randomButton.setOnClickListener(null);
    randomButton = null;
  }
}
