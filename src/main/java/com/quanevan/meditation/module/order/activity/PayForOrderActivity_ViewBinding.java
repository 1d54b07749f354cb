/*
 * Binds the payment screen's views into fields of PayForOrderActivity and sends clicks on five
 * views to the activity's single onViewClicked handler. The one-argument constructor uses the
 * window's decor view as the search root. The two-argument constructor does the lookups and throws
 * if any required id is missing from that root. Each clickable view is kept in a private field so
 * unbind can detach its listener. unbind then nulls every bound field and may run only once per
 * binding.
 */
package com.quanevan.meditation.module.order.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.kyleduo.switchbutton.SwitchButton;
import com.quanevan.meditation.R;
import com.quanevan.meditation.view.PFMTextView;
import com.quanevan.meditation.view.tui.TUIImageView;
import com.quanevan.meditation.view.tui.TUITextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PayForOrderActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks this binding as already released.
     */
    private PayForOrderActivity target;
    /**
     * Clickable views are held only so unbind can remove their listeners. btn_pay_wechat and
     * btn_pay_alipay have no activity field, so these fields are the only references to them.
     */
    private View viewImgAlipay;
    private View viewBtnConfirm;
    private View viewImgWeChat;
    private View viewBtnPayWechat;
    private View viewBtnPayAlipay;

    @UiThread
    public PayForOrderActivity_ViewBinding(PayForOrderActivity target) {
        // Searches the whole decor view, so the activity's content view must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayForOrderActivity_ViewBinding(final PayForOrderActivity target, View source) {
        this.target = target;

        View view;
        target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentLayout'", LinearLayout.class);
        // The description string is used only in the exception message raised when img_alipay is
        // not found under source.
        view = Utils.findRequiredView(source, R.id.img_alipay, "field 'imgAlipay' and method 'onViewClicked'");
        target.imgAlipay = Utils.castView(view, R.id.img_alipay, "field 'imgAlipay'", TUIImageView.class);
        viewImgAlipay = view;
        // DebouncingOnClickListener ignores a click that comes right after another one, so a quick
        // double tap on a payment option reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All five listeners call the same handler with the tapped view, so the handler
                // can only tell them apart by that view.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_weChat, "field 'imgWeChat' and method 'onViewClicked'");
        target.imgWeChat = Utils.castView(view, R.id.img_weChat, "field 'imgWeChat'", TUIImageView.class);
        viewImgWeChat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TUITextView.class);
        target.tvWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tvWechat'", TUITextView.class);
        target.tvAlipay = Utils.findRequiredViewAsType(source, R.id.tv_alipay, "field 'tvAlipay'", TUITextView.class);
        target.switchBalance = Utils.findRequiredViewAsType(source, R.id.switchview_balance, "field 'switchBalance'", SwitchButton.class);
        target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", PFMTextView.class);
        target.tvDeductionMoney = Utils.findRequiredViewAsType(source, R.id.tv_deduction_money, "field 'tvDeductionMoney'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", TUITextView.class);
        viewBtnConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This view has no activity field; it is looked up only to attach the click listener.
        view = Utils.findRequiredView(source, R.id.btn_pay_wechat, "method 'onViewClicked'");
        viewBtnPayWechat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_pay_alipay, "method 'onViewClicked'");
        viewBtnPayAlipay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        PayForOrderActivity target = this.target;
        // A second unbind fails here instead of calling setOnClickListener on the already-null
        // view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so this binding stops referencing the activity even though the views below
        // still exist.
        this.target = null;
        target.parentLayout = null;
        target.imgAlipay = null;
        target.imgWeChat = null;
        target.tvBalance = null;
        target.tvWechat = null;
        target.tvAlipay = null;
        target.switchBalance = null;
        target.tvOrderPrice = null;
        target.tvDeductionMoney = null;
        target.btnConfirm = null;
        // Each listener captures target, so removing it stops the view from keeping the activity
        // reachable.
        viewImgAlipay.setOnClickListener(null);
        viewImgAlipay = null;
        viewImgWeChat.setOnClickListener(null);
        viewImgWeChat = null;
        viewBtnConfirm.setOnClickListener(null);
        viewBtnConfirm = null;
        viewBtnPayWechat.setOnClickListener(null);
        viewBtnPayWechat = null;
        viewBtnPayAlipay.setOnClickListener(null);
        viewBtnPayAlipay = null;
    }
}
