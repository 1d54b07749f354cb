/*
 * Wires ExchangeDiamondFooterView's three view fields to its inflated children by id and sends
 * button clicks to its onViewClicked through ButterKnife's debouncing listener. ButterKnife.bind
 * on the footer creates this binding with the footer as both target and source. unbind clears the
 * fields and the click listener and may run only once.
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

public class ExchangeDiamondFooterView_ViewBinding implements Unbinder {
  private ExchangeDiamondFooterView target;

  /**
   * Holds the button separately so unbind can still detach its listener after target.btnExchange
   * has been nulled.
   */
  private View viewBtnExchange;

  @UiThread
  public ExchangeDiamondFooterView_ViewBinding(ExchangeDiamondFooterView target) {
    this(target, target);
  }

  @UiThread
  public ExchangeDiamondFooterView_ViewBinding(final ExchangeDiamondFooterView target, View source) {
    this.target = target;

    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", AppCompatEditText.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", AppCompatTextView.class);
    View view;
    // findRequiredView throws if btn_exchange is missing from the layout; the string only names
    // the field and method in that error message.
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
    ExchangeDiamondFooterView target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.tvPrice = null;
    target.btnExchange = null;

    viewBtnExchange.setOnClickListener(null);
    viewBtnExchange = null;
  }
}
