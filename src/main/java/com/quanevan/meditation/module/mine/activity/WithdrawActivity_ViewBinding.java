/*
 * Fills the withdraw activity's public view fields and routes three buttons to onViewClicked, then
 * clears both on unbind. The constructor finds each field by id and type under the root. For each
 * clickable id it keeps the view in a private field so unbind can remove its listener. The
 * bind-card button is both a field and a click target, so it is found once, cast to its type, and
 * then given a listener.
 */
package com.quanevan.meditation.module.mine.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;
import com.quanevan.meditation.view.tui.TUITextView;

public class WithdrawActivity_ViewBinding implements Unbinder {
  private WithdrawActivity target;

  private View btnBindBankcardView;

  private View btnWithdrawAllView;

  private View btnWithdrawView;

  @UiThread
  public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    // The root is the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or has a different class; the string names the field in that
    // error.
    target.bankcardImage = Utils.findRequiredViewAsType(source, R.id.bankcard_image, "field 'bankcardImage'", AppCompatImageView.class);
    target.bankcardName = Utils.findRequiredViewAsType(source, R.id.bankcard_name, "field 'bankcardName'", AppCompatTextView.class);
    target.bankcardType = Utils.findRequiredViewAsType(source, R.id.bankcard_type, "field 'bankcardType'", AppCompatTextView.class);
    target.bankcardLayout = Utils.findRequiredViewAsType(source, R.id.bankcard_layout, "field 'bankcardLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_bind_bankcard, "field 'btnBindBankcard' and method 'onViewClicked'");
    target.btnBindBankcard = Utils.castView(view, R.id.btn_bind_bankcard, "field 'btnBindBankcard'", TUITextView.class);
    btnBindBankcardView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the first
    // one. A fast double tap therefore reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.priceAvailable = Utils.findRequiredViewAsType(source, R.id.price_available, "field 'priceAvailable'", AppCompatTextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_withdraw_all, "method 'onViewClicked'");
    btnWithdrawAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_withdraw, "method 'onViewClicked'");
    btnWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Kept in a local so the activity's fields can still be nulled after this binding drops its
    // reference.
    WithdrawActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bankcardImage = null;
    target.bankcardName = null;
    target.bankcardType = null;
    target.bankcardLayout = null;
    target.btnBindBankcard = null;
    target.priceAvailable = null;
    target.etContent = null;

    // Listeners are removed so the views stop holding the activity through them.
    btnBindBankcardView.setOnClickListener(null);
    btnBindBankcardView = null;
    btnWithdrawAllView.setOnClickListener(null);
    btnWithdrawAllView = null;
    btnWithdrawView.setOnClickListener(null);
    btnWithdrawView = null;
  }
}
