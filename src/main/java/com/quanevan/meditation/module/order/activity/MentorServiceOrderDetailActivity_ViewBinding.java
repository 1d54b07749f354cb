/*
 * ButterKnife binder for MentorServiceOrderDetailActivity: the constructor looks up each view in
 * the source tree, stores it in the activity's fields and attaches debounced click listeners that
 * forward to onViewClicked. Four clickable views are also kept in the binder so unbind can detach
 * their listeners. unbind clears the activity's fields and those listeners and may run only once
 * per binder; a second call throws.
 */
package com.quanevan.meditation.module.order.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.order.view.OrderDetailAppointView;
import com.quanevan.meditation.module.order.view.OrderDetailBaseInfoView;
import com.quanevan.meditation.module.order.view.OrderDetailItemLayout2;
import com.quanevan.meditation.module.order.view.OrderDetailMentorInfoView;
import com.quanevan.meditation.module.order.view.OrderDetailPayInfoView;
import com.quanevan.meditation.module.order.view.OrderFunctionButton;
import com.quanevan.meditation.view.MonitorNestedScrollView;
import com.quanevan.meditation.view.PFMTextView;

/**
 * Binds the order detail screen's fields; the back buttons, the copy button and the agreement row call
 * target.onViewClicked(View).
 */
public class MentorServiceOrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    private MentorServiceOrderDetailActivity target;
    /**
     * Clickable views kept only so unbind can remove their listeners; the copy view has no
     * activity field at all.
     */
    private View viewImgBack;
    private View viewTvCopy;
    private View viewRlAgreement;
    private View viewImgBackRed;

    @UiThread
    public MentorServiceOrderDetailActivity_ViewBinding(MentorServiceOrderDetailActivity target) {
        // Binds against the window's decor view, so each id is searched in the whole activity
        // layout, which must already be set as the content view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MentorServiceOrderDetailActivity_ViewBinding(final MentorServiceOrderDetailActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: found as a plain View, cast to the field type, kept for
        // unbind and given a listener.
        View view;
        // findRequiredViewAsType throws IllegalStateException naming the field when the id is
        // missing or the view has another type, so a layout change fails here at bind time instead
        // of later.
        target.menuCountDoneLayout = Utils.findRequiredViewAsType(source, R.id.menu_count_done_layout, "field 'menuCountDoneLayout'", OrderDetailItemLayout2.class);
        target.menuCountTodoLayout = Utils.findRequiredViewAsType(source, R.id.menu_count_todo_layout, "field 'menuCountTodoLayout'", OrderDetailItemLayout2.class);
        target.menuTypeLayout = Utils.findRequiredViewAsType(source, R.id.menu_type_layout, "field 'menuTypeLayout'", OrderDetailItemLayout2.class);
        target.menuServiceStyleLayout = Utils.findRequiredViewAsType(source, R.id.menu_service_style_layout, "field 'menuServiceStyleLayout'", OrderDetailItemLayout2.class);
        target.serviceUnitPriceLayout = Utils.findRequiredViewAsType(source, R.id.service_unit_price_layout, "field 'serviceUnitPriceLayout'", OrderDetailItemLayout2.class);
        target.consultTotalDuringLayout = Utils.findRequiredViewAsType(source, R.id.consult_total_during_layout, "field 'consultTotalDuringLayout'", OrderDetailItemLayout2.class);
        target.consultServiceTimeLayout = Utils.findRequiredViewAsType(source, R.id.consult_service_time_layout, "field 'consultServiceTimeLayout'", OrderDetailItemLayout2.class);
        target.consultBuyTimeLayout = Utils.findRequiredViewAsType(source, R.id.consult_buy_time_layout, "field 'consultBuyTimeLayout'", OrderDetailItemLayout2.class);
        target.consultServiceDuringLayout = Utils.findRequiredViewAsType(source, R.id.consult_service_during_layout, "field 'consultServiceDuringLayout'", OrderDetailItemLayout2.class);
        target.consultCouponLayout = Utils.findRequiredViewAsType(source, R.id.consult_coupon_layout, "field 'consultCouponLayout'", OrderDetailItemLayout2.class);
        target.menuBuyCountLayout = Utils.findRequiredViewAsType(source, R.id.menu_buy_count_layout, "field 'menuBuyCountLayout'", OrderDetailItemLayout2.class);
        // The four section containers are typed as custom views, so the layout must declare
        // exactly those classes at these ids.
        target.llOrderBaseInfoContainer = Utils.findRequiredViewAsType(source, R.id.ll_order_base_info, "field 'llOrderBaseInfoContainer'", OrderDetailBaseInfoView.class);
        target.llPayContainer = Utils.findRequiredViewAsType(source, R.id.ll_pay_info_container, "field 'llPayContainer'", OrderDetailPayInfoView.class);
        target.llAppointContainer = Utils.findRequiredViewAsType(source, R.id.appoint_layout, "field 'llAppointContainer'", OrderDetailAppointView.class);
        target.llMentorInfoContainer = Utils.findRequiredViewAsType(source, R.id.ll_mentor_info, "field 'llMentorInfoContainer'", OrderDetailMentorInfoView.class);
        target.refundTime = Utils.findRequiredViewAsType(source, R.id.tv_refund_time, "field 'refundTime'", TextView.class);
        // The description names both the field and the method, so a missing view's error says
        // which binding needed it.
        view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
        target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
        viewImgBack = view;
        // DebouncingOnClickListener shares one enabled flag across all its instances and drops
        // clicks until the main thread re-enables it, so a fast double tap reaches onViewClicked
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through so onViewClicked can branch on its id.
                target.onViewClicked(p0);
            }
        });
        // Second back button, bound the same way and routed to the same handler.
        view = Utils.findRequiredView(source, R.id.img_back_red, "field 'imgBackRed' and method 'onViewClicked'");
        target.imgBackRed = Utils.castView(view, R.id.img_back_red, "field 'imgBackRed'", ImageView.class);
        viewImgBackRed = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The title texts use PFMTextView and the scroll view is a MonitorNestedScrollView, so the
        // layout must use those classes.
        target.titleInfo = Utils.findRequiredViewAsType(source, R.id.order_title, "field 'titleInfo'", PFMTextView.class);
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", LinearLayout.class);
        target.titleStatus = Utils.findRequiredViewAsType(source, R.id.title_status, "field 'titleStatus'", PFMTextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", MonitorNestedScrollView.class);
        // The three function buttons are bound as fields only; this binder attaches no click
        // listener to them.
        target.btnFunction1 = Utils.findRequiredViewAsType(source, R.id.btn_function_1, "field 'btnFunction1'", OrderFunctionButton.class);
        target.btnFunction2 = Utils.findRequiredViewAsType(source, R.id.btn_function_2, "field 'btnFunction2'", OrderFunctionButton.class);
        target.btnFunction3 = Utils.findRequiredViewAsType(source, R.id.btn_function_3, "field 'btnFunction3'", OrderFunctionButton.class);
        // The agreement row is both stored as a field and forwarded to onViewClicked.
        view = Utils.findRequiredView(source, R.id.rl_agreement, "field 'rlAgreement' and method 'onViewClicked'");
        target.rlAgreement = Utils.castView(view, R.id.rl_agreement, "field 'rlAgreement'", RelativeLayout.class);
        viewRlAgreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.functionLayout = Utils.findRequiredViewAsType(source, R.id.function_layout, "field 'functionLayout'", LinearLayout.class);
        // The copy view is bound for its click only, so the description names just the method.
        view = Utils.findRequiredView(source, R.id.tv_copy, "method 'onViewClicked'");
        viewTvCopy = view;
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
        // Copied into a local before the field is cleared so the activity's fields can still be
        // reset below.
        MentorServiceOrderDetailActivity target = this.target;
        // target is null only after an earlier unbind, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's bound fields are null; code that uses them after unbind gets a
        // NullPointerException.
        target.menuCountDoneLayout = null;
        target.menuCountTodoLayout = null;
        target.menuTypeLayout = null;
        target.menuServiceStyleLayout = null;
        target.serviceUnitPriceLayout = null;
        target.consultTotalDuringLayout = null;
        target.consultServiceTimeLayout = null;
        target.consultBuyTimeLayout = null;
        target.consultServiceDuringLayout = null;
        target.consultCouponLayout = null;
        target.menuBuyCountLayout = null;
        target.llOrderBaseInfoContainer = null;
        target.llPayContainer = null;
        target.llAppointContainer = null;
        target.llMentorInfoContainer = null;
        target.refundTime = null;
        target.imgBack = null;
        target.imgBackRed = null;
        target.titleInfo = null;
        target.titleLayout = null;
        target.titleStatus = null;
        target.scrollView = null;
        target.btnFunction1 = null;
        target.btnFunction2 = null;
        target.btnFunction3 = null;
        target.rlAgreement = null;
        target.functionLayout = null;

        // Removing the listeners stops these views from calling into the unbound activity; the
        // order of the four pairs doesn't matter.
        viewImgBack.setOnClickListener(null);
        viewImgBack = null;
        viewTvCopy.setOnClickListener(null);
        viewTvCopy = null;
        viewRlAgreement.setOnClickListener(null);
        viewRlAgreement = null;
        viewImgBackRed.setOnClickListener(null);
        viewImgBackRed = null;
    }
}
