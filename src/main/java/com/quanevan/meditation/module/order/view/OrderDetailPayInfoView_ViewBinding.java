/*
 * Binds OrderDetailPayInfoView's eleven annotated fields to views found by id in a source view,
 * and clears them again in unbind. Unlike the mentor binding, it has no click handler to attach or
 * detach.
 */
package com.quanevan.meditation.module.order.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;
import com.quanevan.meditation.view.DisableRecyclerView;
import com.quanevan.meditation.view.PFMTextView;
import com.quanevan.meditation.view.TRatingbar;

public class OrderDetailPayInfoView_ViewBinding implements Unbinder {
  /**
   * Holds the bound view. It becomes null after unbind, which marks this binding as used up.
   */
  private OrderDetailPayInfoView target;

  @UiThread
  public OrderDetailPayInfoView_ViewBinding(OrderDetailPayInfoView target) {
    // The single-argument form looks views up inside the target itself, which matches a layout
    // inflated into the view.
    this(target, target);
  }

  @UiThread
  public OrderDetailPayInfoView_ViewBinding(OrderDetailPayInfoView target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view found is not of the
    // listed class. Once the constructor returns, every field is therefore non-null.
    target.orderPayLayout = Utils.findRequiredViewAsType(source, R.id.order_pay_layout, "field 'orderPayLayout'", LinearLayout.class);
    target.orderPayType = Utils.findRequiredViewAsType(source, R.id.order_pay_type, "field 'orderPayType'", OrderDetailItemLayout2.class);
    target.orderPayDate = Utils.findRequiredViewAsType(source, R.id.order_pay_date, "field 'orderPayDate'", OrderDetailItemLayout2.class);
    target.orderEvaluateLayout = Utils.findRequiredViewAsType(source, R.id.order_evaluate_layout, "field 'orderEvaluateLayout'", LinearLayout.class);
    target.evaluateUserAvatar = Utils.findRequiredViewAsType(source, R.id.evaluate_user_avatar, "field 'evaluateUserAvatar'", AppCompatImageView.class);
    target.evaluateUserName = Utils.findRequiredViewAsType(source, R.id.evaluate_user_name, "field 'evaluateUserName'", PFMTextView.class);
    target.evaluateStar = Utils.findRequiredViewAsType(source, R.id.evaluate_star, "field 'evaluateStar'", TRatingbar.class);
    target.evaluateContent = Utils.findRequiredViewAsType(source, R.id.evaluate_content, "field 'evaluateContent'", TextView.class);
    target.recyclerviewEvaluateLabel = Utils.findRequiredViewAsType(source, R.id.recyclerview_evaluate_label, "field 'recyclerviewEvaluateLabel'", DisableRecyclerView.class);
    target.evaluateDate = Utils.findRequiredViewAsType(source, R.id.evaluate_date, "field 'evaluateDate'", TextView.class);
    target.evaluateReplyContent = Utils.findRequiredViewAsType(source, R.id.evaluate_reply_content, "field 'evaluateReplyContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailPayInfoView target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the target's references to its child views, so any use of them
    // after unbind meets null.
    target.orderPayLayout = null;
    target.orderPayType = null;
    target.orderPayDate = null;
    target.orderEvaluateLayout = null;
    target.evaluateUserAvatar = null;
    target.evaluateUserName = null;
    target.evaluateStar = null;
    target.evaluateContent = null;
    target.recyclerviewEvaluateLabel = null;
    target.evaluateDate = null;
    target.evaluateReplyContent = null;
  }
}
