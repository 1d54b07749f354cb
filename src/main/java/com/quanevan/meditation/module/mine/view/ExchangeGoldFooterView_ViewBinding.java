/*
 * Wires ExchangeGoldFooterView's input, price label and button fields to the inflated children by
 * id, and routes button clicks to its onViewClicked through ButterKnife's debouncing listener.
 * ButterKnife.bind on the footer creates this binding with the footer as both target and source.
 * unbind nulls the fields, removes the click listener, and fails if it is called twice.
 */
package com.quanevan.meditation.module.mine.view;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quanevan.meditation.R;
import com.quanevan.meditation.view.tui.TUITextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ExchangeGoldFooterView_ViewBinding implements Unbinder {
  private ExchangeGoldFooterView target;

  /**
   * Kept apart from target.btnExchange so the listener can still be removed in unbind after that
   * field is cleared.
   */
  private View viewBtnExchange;

  @UiThread
  public ExchangeGoldFooterView_ViewBinding(ExchangeGoldFooterView target) {
    this(target, target);
  }

  @UiThread
  public ExchangeGoldFooterView_ViewBinding(final ExchangeGoldFooterView target, View source) {
    this.target = target;

    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", AppCompatEditText.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", AppCompatTextView.class);
    View view;
    // Throws if the layout lacks btn_exchange; the string only names the field and method for that
    // error.
    view = Utils.findRequiredView(source, R.id.btn_exchange, "field 'btnExchange' and method 'onViewClicked'");
    target.btnExchange = Utils.castView(view, R.id.btn_exchange, "field 'btnExchange'", TUITextView.class);
    viewBtnExchange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeGoldFooterView target = this.target;
    // Guards against a repeated unbind, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.tvPrice = null;
    target.btnExchange = null;

    viewBtnExchange.setOnClickListener(null);
    viewBtnExchange = null;
  }
}
