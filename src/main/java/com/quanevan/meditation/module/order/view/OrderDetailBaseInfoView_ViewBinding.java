/*
 * Binds seven fields of an OrderDetailBaseInfoView to views found by id under a source view, each
 * cast to its expected type, and clears them all on unbind. ButterKnife.bind(this) in the view's
 * constructor uses the one-argument constructor, so the search covers the view's own inflated
 * layout.
 */
package com.quanevan.meditation.module.order.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;
import com.quanevan.meditation.view.PFMTextView;
import com.quanevan.meditation.view.tui.TUITextView;

public class OrderDetailBaseInfoView_ViewBinding implements Unbinder {
  private OrderDetailBaseInfoView target;

  @UiThread
  public OrderDetailBaseInfoView_ViewBinding(OrderDetailBaseInfoView target) {
    this(target, target);
  }

  @UiThread
  public OrderDetailBaseInfoView_ViewBinding(OrderDetailBaseInfoView target, View source) {
    // findRequiredViewAsType fails when an id is missing or has another type, and puts the quoted
    // field name in the message. The layout ids and the field types must therefore stay in step.
    this.target = target;

    target.orderNumberLayout = Utils.findRequiredViewAsType(source, R.id.order_number_layout, "field 'orderNumberLayout'", PFMTextView.class);
    target.orderCreateDateLayout = Utils.findRequiredViewAsType(source, R.id.order_create_date_layout, "field 'orderCreateDateLayout'", OrderDetailItemLayout2.class);
    target.orderFirstConsultationDateLayout = Utils.findRequiredViewAsType(source, R.id.order_first_consultation_date_layout, "field 'orderFirstConsultationDateLayout'", OrderDetailItemLayout2.class);
    target.orderNextConsultationDateLayout = Utils.findRequiredViewAsType(source, R.id.order_next_consultation_date_layout, "field 'orderNextConsultationDateLayout'", OrderDetailItemLayout2.class);
    target.orderPriceLayout = Utils.findRequiredViewAsType(source, R.id.order_price_layout, "field 'orderPriceLayout'", PFMTextView.class);
    target.menuDiscountLayout = Utils.findRequiredViewAsType(source, R.id.menu_discount_layout, "field 'menuDiscountLayout'", TUITextView.class);
    target.orderAgreementLayout = Utils.findRequiredViewAsType(source, R.id.order_agreement_layout, "field 'orderAgreementLayout'", OrderDetailItemLayout2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailBaseInfoView target = this.target;
    // unbind may run only once; target is set to null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the view's fields are null, so setPageData must not run on an unbound view.
    target.orderNumberLayout = null;
    target.orderCreateDateLayout = null;
    target.orderFirstConsultationDateLayout = null;
    target.orderNextConsultationDateLayout = null;
    target.orderPriceLayout = null;
    target.menuDiscountLayout = null;
    target.orderAgreementLayout = null;
  }
}
