/*
 * Binds the password-reset screen's views to the activity's fields and sends every button's click
 * to the activity's onViewClicked, under ButterKnife's Unbinder contract. The constructor looks up
 * each view by id under one root and assigns it to the matching target field. For the seven
 * clickable views it also keeps the view in a private field here. unbind() may run only once: it
 * nulls the target's view fields, then detaches the seven listeners through those kept views and
 * drops them.
 */
package com.quanevan.meditation.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;
import com.quanevan.meditation.view.PFMTextView;
import com.quanevan.meditation.view.tui.TUIEditText;
import com.quanevan.meditation.view.tui.TUITextView;

public class ForgetLoginPsdActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind(); null here marks the bindings as already
   * cleared.
   */
  private ForgetLoginPsdActivity target;

  /**
   * Each view field here holds a clickable view only so unbind() can detach its listener; all are
   * non-null from construction until unbind().
   */
  private View viewClearPhone;

  private View viewClearPsd;

  private View viewClearPsdConfirm;

  private View viewCountryCode;

  private View viewGetCode;

  private View viewConfirm;

  /**
   * The cancel button has no field on the activity, so this is the only reference to it.
   */
  private View viewCancel;

  @UiThread
  public ForgetLoginPsdActivity_ViewBinding(ForgetLoginPsdActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetLoginPsdActivity_ViewBinding(final ForgetLoginPsdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent under source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.btn_clear_phone, "field 'btnClearPhone' and method 'onViewClicked'");
    target.btnClearPhone = Utils.castView(view, R.id.btn_clear_phone, "field 'btnClearPhone'", AppCompatImageView.class);
    viewClearPhone = view;
    // ButterKnife's debouncing listener ignores taps that arrive before it re-enables itself on
    // the main thread, so a fast double tap calls onViewClicked once. Every button shares that one
    // handler, which tells the buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear_psd, "field 'btnClearPsd' and method 'onViewClicked'");
    target.btnClearPsd = Utils.castView(view, R.id.btn_clear_psd, "field 'btnClearPsd'", AppCompatImageView.class);
    viewClearPsd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear_psd_confirm, "field 'btnClearPsdConfirm' and method 'onViewClicked'");
    target.btnClearPsdConfirm = Utils.castView(view, R.id.btn_clear_psd_confirm, "field 'btnClearPsdConfirm'", AppCompatImageView.class);
    viewClearPsdConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_country_code, "field 'btnCountryCode' and method 'onViewClicked'");
    target.btnCountryCode = Utils.castView(view, R.id.btn_country_code, "field 'btnCountryCode'", TUITextView.class);
    viewCountryCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views with no click handler are looked up and cast in one call and are not kept here, since
    // there is no listener to detach.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", PFMTextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", TUIEditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", TUIEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onViewClicked'");
    target.btnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'btnGetCode'", PFMTextView.class);
    viewGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etPsd = Utils.findRequiredViewAsType(source, R.id.et_psd, "field 'etPsd'", TUIEditText.class);
    target.etPsdConfirm = Utils.findRequiredViewAsType(source, R.id.et_psd_confirm, "field 'etPsdConfirm'", TUIEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", TUITextView.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Bound for the click only, with no field assignment on the activity.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetLoginPsdActivity target = this.target;
    // A second unbind() fails here rather than dereferencing the view fields that were already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnClearPhone = null;
    target.btnClearPsd = null;
    target.btnClearPsdConfirm = null;
    target.btnCountryCode = null;
    target.tvTitle = null;
    target.etPhone = null;
    target.etCode = null;
    target.btnGetCode = null;
    target.etPsd = null;
    target.etPsdConfirm = null;
    target.btnConfirm = null;

    // Each anonymous listener captures target, so removing the listeners keeps a view that
    // outlives the activity from keeping the activity reachable.
    viewClearPhone.setOnClickListener(null);
    viewClearPhone = null;
    viewClearPsd.setOnClickListener(null);
    viewClearPsd = null;
    viewClearPsdConfirm.setOnClickListener(null);
    viewClearPsdConfirm = null;
    viewCountryCode.setOnClickListener(null);
    viewCountryCode = null;
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
