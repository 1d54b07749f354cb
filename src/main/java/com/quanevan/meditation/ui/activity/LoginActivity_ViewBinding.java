/*
 * Wires the login screen's views into a LoginActivity using Butter Knife. The constructor looks up
 * each view by id inside a root view. Ten of those views are stored in fields of the activity.
 * Thirteen clickable views get a debounced listener, and every listener forwards to the single
 * method target.onViewClicked(v), which has to tell the buttons apart by the view it receives.
 * unbind reverses the wiring once: it nulls the activity's fields, detaches every listener and
 * drops the kept view references.
 */
package com.quanevan.meditation.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;
import com.quanevan.meditation.view.tui.TUIEditText;
import com.quanevan.meditation.view.tui.TUITextView;

/**
 * Holds the binding between one activity instance and its views until unbind is called; a second
 * unbind is rejected rather than ignored.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect that it already ran.
   */
  private LoginActivity target;

  /**
   * Each *View field keeps a clickable view only so unbind can remove its listener later; six of
   * them (register, login by code, forget password and the three social buttons) are not copied
   * into the activity at all.
   */
  private View btnRegisterView;

  private View btnClearPhoneView;

  private View btnCancelView;

  private View btnCountryCodeView;

  private View btnClearPsdView;

  private View btnLoginByCodeView;

  private View btnLoginView;

  private View btnForgetPsdView;

  private View privateProtocolView;

  private View serviceProtocolView;

  private View btnQqView;

  private View btnWechatView;

  private View btnSinaView;

  /**
   * Binds against the window's decor view, so the whole hierarchy is searched; call it after the
   * content view is set, or the required lookups below will not find their ids.
   */
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups are required, so a missing id or a view of the wrong class ends construction with an
   * exception whose message includes the description string, such as field 'btnCancel'.
   */
  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // One local is reused for every clickable view: fetched, optionally cast into the activity
    // field, remembered in its *View field, then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", AppCompatImageView.class);
    btnCancelView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap on cancel calls onViewClicked once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_country_code, "field 'btnCountryCode' and method 'onViewClicked'");
    target.btnCountryCode = Utils.castView(view, R.id.btn_country_code, "field 'btnCountryCode'", TUITextView.class);
    btnCountryCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The two text inputs take no listener, so they are looked up and cast in one step and nothing
    // extra is kept for unbind.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", TUIEditText.class);
    target.etPsd = Utils.findRequiredViewAsType(source, R.id.et_psd, "field 'etPsd'", TUIEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_clear_phone, "field 'btnClearPhone' and method 'onViewClicked'");
    target.btnClearPhone = Utils.castView(view, R.id.btn_clear_phone, "field 'btnClearPhone'", AppCompatImageView.class);
    btnClearPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear_psd, "field 'btnClearPsd' and method 'onViewClicked'");
    target.btnClearPsd = Utils.castView(view, R.id.btn_clear_psd, "field 'btnClearPsd'", AppCompatImageView.class);
    btnClearPsdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", TUITextView.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_protocol, "field 'serviceProtocol' and method 'onViewClicked'");
    target.serviceProtocol = Utils.castView(view, R.id.service_protocol, "field 'serviceProtocol'", TextView.class);
    serviceProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.private_protocol, "field 'privateProtocol' and method 'onViewClicked'");
    target.privateProtocol = Utils.castView(view, R.id.private_protocol, "field 'privateProtocol'", TextView.class);
    privateProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The checkbox is only exposed to the activity; its checked state is read there, not handled
    // here.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    // From here on the clickable views are needed only for their clicks, so the description names
    // just the method and no cast into the activity is done.
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onViewClicked'");
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_by_code, "method 'onViewClicked'");
    btnLoginByCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_forget_psd, "method 'onViewClicked'");
    btnForgetPsdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_qq, "method 'onViewClicked'");
    btnQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wechat, "method 'onViewClicked'");
    btnWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sina, "method 'onViewClicked'");
    btnSinaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Clearing target before the other work makes any later call hit this check, even if an
    // earlier call failed partway through.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be collected even while the activity object
    // lives on.
    target.btnCancel = null;
    target.btnCountryCode = null;
    target.etPhone = null;
    target.etPsd = null;
    target.btnClearPhone = null;
    target.btnClearPsd = null;
    target.btnLogin = null;
    target.serviceProtocol = null;
    target.privateProtocol = null;
    target.checkBox = null;

    // Each listener captures the activity, so a view left with its listener would keep the
    // activity reachable; removing the listener and then the reference breaks that chain for all
    // thirteen views.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnCountryCodeView.setOnClickListener(null);
    btnCountryCodeView = null;
    btnClearPhoneView.setOnClickListener(null);
    btnClearPhoneView = null;
    btnClearPsdView.setOnClickListener(null);
    btnClearPsdView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    serviceProtocolView.setOnClickListener(null);
    serviceProtocolView = null;
    privateProtocolView.setOnClickListener(null);
    privateProtocolView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    btnLoginByCodeView.setOnClickListener(null);
    btnLoginByCodeView = null;
    btnForgetPsdView.setOnClickListener(null);
    btnForgetPsdView = null;
    btnQqView.setOnClickListener(null);
    btnQqView = null;
    btnWechatView.setOnClickListener(null);
    btnWechatView = null;
    btnSinaView.setOnClickListener(null);
    btnSinaView = null;
  }
}
