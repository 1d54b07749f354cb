/*
 * Connects the bank-card binding screen to its layout: the two-argument constructor looks up nine
 * views by id, stores them in the activity's fields, and hooks the get-code and bind buttons to
 * the activity's shared onViewClicked handler. unbind reverses this by clearing those fields and
 * detaching both listeners, and it can run only once per binding. Every lookup is required, so the
 * constructor must run after the activity's content view is set.
 */
package com.quanevan.meditation.module.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;
import com.quanevan.meditation.view.tui.TUITextView;

public class BindBankcardActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private BindBankcardActivity target;

  /**
   * Kept so unbind can still remove the click listener after the activity's own btnGetcode field
   * has been cleared.
   */
  private View btnGetcodeView;

  private View btnBindView;

  /**
   * Searches the activity's whole window decor view, so any id in the content layout is reachable
   * from here.
   */
  @UiThread
  public BindBankcardActivity_ViewBinding(BindBankcardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindBankcardActivity_ViewBinding(final BindBankcardActivity target, View source) {
    this.target = target;

    View view;
    target.inputName = Utils.findRequiredViewAsType(source, R.id.input_name, "field 'inputName'", EditText.class);
    target.inputIdcardCode = Utils.findRequiredViewAsType(source, R.id.input_idcard_code, "field 'inputIdcardCode'", EditText.class);
    target.etBankcardCode = Utils.findRequiredViewAsType(source, R.id.et_bankcard_code, "field 'etBankcardCode'", EditText.class);
    target.bankcardName = Utils.findRequiredViewAsType(source, R.id.bankcard_name, "field 'bankcardName'", AppCompatTextView.class);
    target.inputPhone = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'inputPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // One lookup serves both the field and the click listener; if the id is missing, the failure
    // message uses this description, which names both.
    view = Utils.findRequiredView(source, R.id.btn_getcode, "field 'btnGetcode' and method 'onViewClicked'");
    target.btnGetcode = Utils.castView(view, R.id.btn_getcode, "field 'btnGetcode'", TUITextView.class);
    btnGetcodeView = view;
    // Both buttons route to the same handler, which gets the clicked view and must tell the
    // buttons apart by id; the debouncing wrapper drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bind, "field 'btnBind' and method 'onViewClicked'");
    target.btnBind = Utils.castView(view, R.id.btn_bind, "field 'btnBind'", TUITextView.class);
    btnBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rlBankContainer = Utils.findRequiredViewAsType(source, R.id.rl_bank_container, "field 'rlBankContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindBankcardActivity target = this.target;
    // A second call fails here because the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputName = null;
    target.inputIdcardCode = null;
    target.etBankcardCode = null;
    target.bankcardName = null;
    target.inputPhone = null;
    target.etCode = null;
    target.btnGetcode = null;
    target.btnBind = null;
    target.rlBankContainer = null;

    // Detaching the listeners stops these views from holding the anonymous listeners, which
    // capture the activity.
    btnGetcodeView.setOnClickListener(null);
    btnGetcodeView = null;
    btnBindView.setOnClickListener(null);
    btnBindView = null;
  }
}
