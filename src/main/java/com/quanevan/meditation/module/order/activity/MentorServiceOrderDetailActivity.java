/*
 * Shows the detail page for one mentor service order and lets the user act on it according to its
 * state. The order arrives as a JSON string in the launching intent, and initData hands it to the
 * presenter. The presenter answers through showOrderDetail with a parsed bean, and the page first
 * lays out rows by service kind, then sets the status title, icon and three action buttons by
 * status. The same JSON is reloaded after scheduling changes, the end of a refund countdown, new
 * intents and matching bus events, and each reload re-runs the whole layout. Button listeners read
 * the current bean when clicked and route to dialogs, other screens or presenter calls.
 */
package com.quanevan.meditation.module.order.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.meditation.R;
import com.quanevan.meditation.base.MVPActivity;
import com.quanevan.meditation.module.order.bean.MentorServiceOrderDetailBean;
import com.quanevan.meditation.module.order.dialog.TMallEvaluateDialog;
import com.quanevan.meditation.module.order.dialog.TMallRefundDialog;
import com.quanevan.meditation.module.order.view.OrderDetailAppointView;
import com.quanevan.meditation.module.order.view.OrderDetailBaseInfoView;
import com.quanevan.meditation.module.order.view.OrderDetailItemLayout2;
import com.quanevan.meditation.module.order.view.OrderDetailMentorInfoView;
import com.quanevan.meditation.module.order.view.OrderDetailPayInfoView;
import com.quanevan.meditation.module.order.view.OrderFunctionButton;
import com.quanevan.meditation.ui.activity.WebActivity;
import com.quanevan.meditation.view.MonitorNestedScrollView;
import com.quanevan.meditation.view.PFMTextView;

import app.common.constant.OrderDetailTypes;
import app.event.Event;
import app.event.model.OrderStatusChange;
import app.mentor.order.OrderUtils;
import app.order.action.ConsultOrderActionPresenter;
import app.order.contract.MentorServiceOrderContract;
import app.order.pay.MentorServicePayOrder;
import app.util.ClipboardUtils;
import app.util.PriceSpans;
import app.util.StatusBarUtils2;

import java.util.Locale;

/**
 * Serves as the view side of the mentor service order contract and as the appointment section's
 * scheduling listener, so presenter replies and rescheduling both lead back to showOrderDetail.
 */
@SuppressLint("NonConstantResourceId")
public class MentorServiceOrderDetailActivity extends MVPActivity<ConsultOrderActionPresenter> implements MentorServiceOrderContract.MentorServiceOrderView, OrderDetailAppointView.OnSchedulingChangedListener {

    /**
     * Intent extra key under which start and startFromContext store the order JSON; initData,
     * onNewIntent and the refresh event read it back from here.
     */
    public static final String EXTRA_DATA = "data";

    /**
     * Rows for sessions done, sessions remaining and service form; only the MENU kind makes these
     * three visible, and every other kind hides them.
     */
    @BindView(R.id.menu_count_done_layout)
    public OrderDetailItemLayout2 menuCountDoneLayout;
    @BindView(R.id.menu_count_todo_layout)
    public OrderDetailItemLayout2 menuCountTodoLayout;
    @BindView(R.id.menu_type_layout)
    public OrderDetailItemLayout2 menuTypeLayout;
    @BindView(R.id.menu_service_style_layout)
    public OrderDetailItemLayout2 menuServiceStyleLayout;
    /**
     * Per-unit price row; MENU, APPOINT and the default kind set it GONE, while POUROUT and HEART
     * write a per-minute price into it.
     */
    @BindView(R.id.service_unit_price_layout)
    public OrderDetailItemLayout2 serviceUnitPriceLayout;
    @BindView(R.id.consult_total_during_layout)
    public OrderDetailItemLayout2 consultTotalDuringLayout;
    @BindView(R.id.consult_service_time_layout)
    public OrderDetailItemLayout2 consultServiceTimeLayout;
    @BindView(R.id.consult_buy_time_layout)
    public OrderDetailItemLayout2 consultBuyTimeLayout;
    @BindView(R.id.consult_service_during_layout)
    public OrderDetailItemLayout2 consultServiceDuringLayout;
    /**
     * Coupon row; only POUROUT and HEART change it, showing it when the coupon length is non-zero,
     * and other kinds leave its visibility as it was.
     */
    @BindView(R.id.consult_coupon_layout)
    public OrderDetailItemLayout2 consultCouponLayout;
    @BindView(R.id.menu_buy_count_layout)
    public OrderDetailItemLayout2 menuBuyCountLayout;

    /**
     * Compound sections that get setActivity once in initData and the whole bean through
     * setPageData; the appointment section receives data only for the APPOINT kind.
     */
    @BindView(R.id.ll_order_base_info)
    public OrderDetailBaseInfoView llOrderBaseInfoContainer;
    @BindView(R.id.ll_pay_info_container)
    public OrderDetailPayInfoView llPayContainer;
    @BindView(R.id.appoint_layout)
    public OrderDetailAppointView llAppointContainer;
    @BindView(R.id.ll_mentor_info)
    public OrderDetailMentorInfoView llMentorInfoContainer;


    /**
     * Refund countdown text; hidden at the start of every showOrderDetail and shown again only for
     * status 7 with seconds left, after which onRefundCountdown writes each tick into it.
     */
    @BindView(R.id.tv_refund_time)
    public TextView refundTime;

    /**
     * The two back icons swap with the title fade: imgBack shows while the bar is below full
     * opacity, and imgBackRed and the title show only once it is fully opaque.
     */
    @BindView(R.id.img_back)
    public ImageView imgBack;
    @BindView(R.id.img_back_red)
    public ImageView imgBackRed;
    @BindView(R.id.order_title)
    public PFMTextView titleInfo;
    @BindView(R.id.title_layout)
    public LinearLayout titleLayout;
    @BindView(R.id.title_status)
    public PFMTextView titleStatus;

    @BindView(R.id.scroll_view)
    public MonitorNestedScrollView scrollView;
    /**
     * Three action buttons restyled on each showOrderDetail; every status case sets all three,
     * except the default case, which hides functionLayout instead.
     */
    @BindView(R.id.btn_function_1)
    public OrderFunctionButton btnFunction1;
    @BindView(R.id.btn_function_2)
    public OrderFunctionButton btnFunction2;
    @BindView(R.id.btn_function_3)
    public OrderFunctionButton btnFunction3;
    @BindView(R.id.rl_agreement)
    public RelativeLayout rlAgreement;
    /**
     * Button container; only statuses 5, 7 and 8 set it visible and the default status hides it,
     * so after a default-status load the other statuses leave it hidden.
     */
    @BindView(R.id.function_layout)
    public LinearLayout functionLayout;

    /**
     * Raw order JSON from the intent, kept so every reload passes the presenter the same input it
     * started with.
     */
    private String orderJson;
    /**
     * Last bean delivered to showOrderDetail; null until the first load, which is why
     * applyRefundListener and onViewClicked check it.
     */
    private MentorServiceOrderDetailBean orderBean;

    /**
     * Builds the confirm dialog on the first click and reuses it afterwards; the confirm callback
     * reads orderBean at that moment, so after a reload the current id is cancelled.
     */
    private View.OnClickListener cancelOrderListener = new View.OnClickListener() {
        private com.quanevan.meditation.ui.dialog.CommonDialog dialog;

        @Override
        public void onClick(View v) {
            if (dialog == null) {
                dialog = new com.quanevan.meditation.ui.dialog.CommonDialog.Builder(v.getContext())
                        .setIconResId(R.drawable.icon_dialog_image_cancel)
                        .setTitleRes(R.string.confirm_dialog_order_cancel_title)
                        .setSubTitleRes(R.string.confirm_dialog_order_cancel_sub_title)
                        .setCancelText(getString(R.string.btn_cancel))
                        .setConfirmText(getString(R.string.btn_confirm))
                        .setListener(new com.quanevan.meditation.ui.dialog.CommonDialog.ButtonClickListener() {
                            @Override
                            public void onConfirm() {
                                // Cancellation is left to the presenter; this page changes nothing
                                // until a later event or presenter reply arrives.
                                presenter.cancelOrder(orderBean.getId());
                            }

                            @Override
                            public void onCancel() {
                                // 取消，什么都不做
                            }
                        })
                        .build();
            }
            dialog.show();
        }
    };
    /**
     * Same lazily built, reused dialog as cancel, but confirming the consultation with both the
     * order id and the mentor id.
     */
    private View.OnClickListener confirmServiceListener = new View.OnClickListener() {
        private com.quanevan.meditation.ui.dialog.CommonDialog dialog;

        @Override
        public void onClick(View v) {
            if (dialog == null) {
                dialog = new com.quanevan.meditation.ui.dialog.CommonDialog.Builder(v.getContext())
                        .setIconResId(R.drawable.icon_dialog_image_hook)
                        .setTitleRes(R.string.confirm_dialog_service_title)
                        .setSubTitleRes(R.string.confirm_dialog_service_sub_title)
                        .setCancelText("取消")
                        .setConfirmText("确认")
                        .setListener(new com.quanevan.meditation.ui.dialog.CommonDialog.ButtonClickListener() {
                            @Override
                            public void onConfirm() {
                                presenter.confirmConsult(orderBean.getId(), orderBean.getMentorId());
                            }

                            @Override
                            public void onCancel() {
                                // 取消，什么都不做
                            }
                        })
                        .build();
            }
            dialog.show();
        }
    };
    /**
     * Opens the refund detail screen by order id; attached for status 5 when refunds exist, and
     * for statuses 7 and 8.
     */
    private View.OnClickListener refundDetailListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MentorServiceRefundDetailActivity.start(MentorServiceOrderDetailActivity.this, orderBean.getId());
        }
    };

    /**
     * Pays an existing order: the pay order is built from the id and type only, not from any price
     * shown on this page.
     */
    private View.OnClickListener payNowListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PayForOrderActivity.start(MentorServiceOrderDetailActivity.this, MentorServicePayOrder.createByOrderId(orderBean.getId(), orderBean.getType()));
        }
    };
    /**
     * Lazily built confirm dialog for deletion; attached as the first button for statuses 5 and 8.
     */
    private View.OnClickListener deleteOrderListener = new View.OnClickListener() {
        private com.quanevan.meditation.ui.dialog.CommonDialog dialog;

        @Override
        public void onClick(View v) {
            if (dialog == null) {
                dialog = new com.quanevan.meditation.ui.dialog.CommonDialog.Builder(v.getContext())
                        .setIconResId(R.drawable.icon_dialog_image_cancel)
                        .setTitleRes(R.string.confirm_dialog_order_delete_title)
                        .setSubTitleRes(R.string.confirm_dialog_order_delete_sub_title)
                        .setCancelText("取消")
                        .setConfirmText("确认")
                        .setListener(new com.quanevan.meditation.ui.dialog.CommonDialog.ButtonClickListener() {
                            @Override
                            public void onConfirm() {
                                presenter.deleteOrder(orderBean.getId());
                            }

                            @Override
                            public void onCancel() {
                                // 取消，什么都不做
                            }
                        })
                        .build();
            }
            dialog.show();
        }
    };
    /**
     * Opens the evaluation screen, passing the mentor's photo, nickname and title along with the
     * order id.
     */
    private View.OnClickListener evaluateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            EvaluateMentorServiceOrderActivity.start(MentorServiceOrderDetailActivity.this,
                                                     orderBean.getId(),
                                                     orderBean.getMentorPhotoUrl(),
                                                     orderBean.getMentorNickname(),
                                                     orderBean.getMentorTitle());
        }
    };
    /**
     * Used instead of the evaluation screen when hasCode is true in status 4; it only shows a
     * dialog.
     */
    private View.OnClickListener tMallEvaluateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            new TMallEvaluateDialog(getContext()).show();
        }
    };
    /**
     * Refund path for hasCode orders: a dialog with a fixed message rather than the refund form.
     */
    private View.OnClickListener tMallRefundListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            new TMallRefundDialog(getContext(), "本订单为天猫订单，请联\n系客服进行退款").show();
        }
    };
    /**
     * Chooses the refund path by source: sources 0 and 4 get the fixed-message dialog, and any
     * other source opens the refund form with the order id, actual price and mentor id.
     */
    private View.OnClickListener applyRefundListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A click that arrives before the first load does nothing.
            if (orderBean != null) {
                if (orderBean.getSource() == 0 || orderBean.getSource() == 4) {
                    // 天猫订单
                    new TMallRefundDialog(getContext(), "本订单为天猫订单，请联\n系客服进行退款").show();
                } else {
                    ApplyMentorServiceRefundActivity.start(MentorServiceOrderDetailActivity.this,
                                                           orderBean.getId(),
                                                           orderBean.getActualPrice(),
                                                           orderBean.getMentorId());
                }
            }

        }
    };

    /**
     * Fades the title bar with scrolling; the first call makes the bar fully transparent before
     * any scroll event arrives.
     */
    private void initScrollListener() {
        updateTitleBar(0f);
        scrollView.setOnScrollListener(new MonitorNestedScrollView.ScrollListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Maps the vertical offset to opacity over the first 150 pixels: t = 75 gives 0.5,
                // and t = 300 gives 2, which updateTitleBar clamps to 1.
                updateTitleBar(t * 1f / 150);
            }

            @Override
            public void onScrollStateChanged(NestedScrollView view, int scrollState) {

            }
        });
    }

    /**
     * Acts on a bus event only when it names the order shown here; before the first load every
     * event is ignored.
     */
    private void handleOrderStatusChange(long orderId, int toStatus){
        // 筛选跟当前订单相关的状态变更
        if (orderBean == null || orderBean.getId() != orderId) return;
        // 状态变为 1 或 6：直接关闭当前页面
        if (toStatus == 1 || toStatus == 6) {
            // Statuses 1 and 6 close the page instead of reloading it.
            finish();
            return;
        }
        // 其他状态：刷新详情
        presenter.loadOrderDetail(orderJson);
    }

    /**
     * Sets a white background whose alpha follows the scroll fraction, and switches the title and
     * back icons only at full opacity.
     */
    private void updateTitleBar(float alpha) {
        // Clamps to the range 0 to 1, so negative overscroll and long scrolls both stay in range.
        float dividedAlpha = Math.max(Math.min(alpha, 1f), 0f);
        // Example: a fraction of 0.5 gives alpha (int) 127.5 = 127, a half-transparent white.
        int whiteColorWithAlpha = Color.argb((int) (255f * dividedAlpha), 255, 255, 255);
        // 避免重复设置
        if (titleLayout.getBackground() != null && titleLayout.getBackground() instanceof ColorDrawable) {
            // Returns early when the colour already matches, so repeated scroll callbacks at the
            // same value do not restyle every view.
            if (((ColorDrawable)titleLayout.getBackground()).getColor() == whiteColorWithAlpha) return;
        }
        // Visibility flips only at exactly 1, so any fraction below that shows the plain back icon
        // and no title.
        titleInfo.setVisibility(dividedAlpha == 1f ? View.VISIBLE : View.INVISIBLE);
        imgBackRed.setVisibility(dividedAlpha == 1f ? View.VISIBLE : View.INVISIBLE);
        imgBack.setVisibility(dividedAlpha == 1f ? View.INVISIBLE :View.VISIBLE);

        titleLayout.setBackgroundColor(whiteColorWithAlpha);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_mentor_service_order_detail;
    }

    /**
     * Presenter messages are ignored on this page.
     */
    @Override
    public void onMessage(String message) {

    }

    /**
     * Called by the presenter with the contract content, which opens in a web page titled as the
     * consult contract.
     */
    @Override
    public void showAgreement(String contract) {
        WebActivity.launchPageWithFlag(this, "咨询合同", contract, true);
    }

    /**
     * Launches from an Activity with the slide-in transition; the JSON is the only extra.
     */
    public static void start(Activity activity, String orderJson) {
        Intent intent = new Intent(activity, MentorServiceOrderDetailActivity.class);
        intent.putExtra(EXTRA_DATA, orderJson);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * Launches from any Context; no transition is applied because overridePendingTransition
     * belongs to Activity.
     */
    public static void startFromContext(Context context, String orderJson) {
        Intent intent = new Intent(context, MentorServiceOrderDetailActivity.class);
        intent.putExtra(EXTRA_DATA, orderJson);
        context.startActivity(intent);
    }

    /**
     * Sets a transparent, dark-mode status bar, stores and loads the order JSON, wires the four
     * sections to this activity and starts the title fade.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        StatusBarUtils2.setStatusBarColor(this, Color.TRANSPARENT);
        StatusBarUtils2.setStatusBarDarkMode(this, true);
        String orderJson = getIntent().getStringExtra(EXTRA_DATA);
        this.orderJson = orderJson;
        presenter.loadOrderDetail(orderJson);
        llMentorInfoContainer.setActivity(this);
        llOrderBaseInfoContainer.setActivity(this);
        llPayContainer.setActivity(this);
        llAppointContainer.setActivity(this);
        // Registers this page for scheduling changes, which reload the detail through
        // onSchedulingChanged.
        llAppointContainer.setOrderDetailAppointViewOnClick(this);

        initScrollListener();
    }

    /**
     * Rescheduling can change the order, so it is reloaded from the same JSON.
     */
    @Override
    public void onSchedulingChanged() {
        presenter.loadOrderDetail(orderJson);
    }

    /**
     * Rebuilds the page for each bean: rows by service kind first, then the status title, icon and
     * buttons. Views a branch does not touch keep their previous state, so a new branch must set
     * everything it relies on.
     */
    @Override
    public void showOrderDetail(MentorServiceOrderDetailBean bean) {
        this.orderBean = bean;
        // Hidden here and shown again only by status 7, so a finished countdown leaves no stale
        // text behind.
        refundTime.setVisibility(View.GONE);
        llMentorInfoContainer.setPageData(orderBean);
        llOrderBaseInfoContainer.setPageData(orderBean);
        llPayContainer.setPageData(orderBean);
        menuServiceStyleLayout.setContentText(OrderUtils.getMethodLabel(bean.getMethodId()));
        // The service kind from the bean's type picks which rows show; hasCode decides whether the
        // refund and evaluate buttons open dialogs instead of screens.
        OrderDetailTypes.Kind type =  OrderUtils.toServiceType(bean.getType());
        boolean hasCode = OrderUtils.hasCodeDigit(String.valueOf(bean.getSource()));
        switch (type) {
            case MENU:
                menuCountDoneLayout.setVisibility(View.VISIBLE);
                menuCountTodoLayout.setVisibility(View.VISIBLE);
                menuTypeLayout.setVisibility(View.VISIBLE);
                menuTypeLayout.setTitle("服务形式");
                consultTotalDuringLayout.setVisibility(View.VISIBLE);
                serviceUnitPriceLayout.setVisibility(View.GONE);
                llAppointContainer.setVisibility(View.GONE);

                menuCountDoneLayout.setContentText(bean.getConsultCount() + "次");
                menuCountTodoLayout.setContentText(bean.getRemainCount() + "次");
                menuTypeLayout.setContentText(OrderUtils.getMethodLabel(bean.getMethodId()));
                // Guarded so the per-session division never runs with a zero count. Example: total
                // time 3600 and count 2 give 3600 / 2 / 60 = 30, shown as 30 minutes per session.
                if (bean.getConsultCount() > 0) {
                    serviceUnitPriceLayout.setContentText(String.format(Locale.getDefault(), "¥%s/次", PriceSpans.formatPriceWithDecimals(bean.getActualPrice() / bean.getConsultCount()).toString()));
                    consultTotalDuringLayout.setContentText(String.format(Locale.getDefault(), "%s分钟/次", bean.getConsultTotalTime() / bean.getConsultCount() / 60));
                } else {
                    consultTotalDuringLayout.setContentText("");
                }
                break;
            case APPOINT:
                menuCountDoneLayout.setVisibility(View.GONE);
                menuCountTodoLayout.setVisibility(View.GONE);
                menuTypeLayout.setVisibility(View.GONE);
                consultTotalDuringLayout.setVisibility(View.GONE);
                menuServiceStyleLayout.setVisibility(View.VISIBLE);
                consultBuyTimeLayout.setVisibility(View.GONE);

                consultServiceTimeLayout.setVisibility(View.VISIBLE);
                consultServiceTimeLayout.setContentText(bean.getConsultTotalTime() / 60 + "分钟");
                menuServiceStyleLayout.setContentText(OrderUtils.getMethodLabel(bean.getMethodId()));

                // The appointment section shows whenever the bean carries a list, even an empty
                // one.
                llAppointContainer.setVisibility(bean.getAppointmentList() != null ? View.VISIBLE : View.GONE);
                serviceUnitPriceLayout.setVisibility(View.GONE);

                // setPageData runs even when the section is hidden.
                llAppointContainer.setPageData(orderBean);
                break;
            case POUROUT:
                menuServiceStyleLayout.setVisibility(View.VISIBLE);
                consultServiceDuringLayout.setVisibility(View.VISIBLE);
                consultServiceDuringLayout.setTitle("倾诉时间");
                menuCountDoneLayout.setVisibility(View.GONE);
                menuCountTodoLayout.setVisibility(View.GONE);
                menuTypeLayout.setVisibility(View.GONE);
                consultTotalDuringLayout.setVisibility(View.GONE);
                llAppointContainer.setVisibility(View.GONE);
                consultBuyTimeLayout.setVisibility(View.GONE);

                menuServiceStyleLayout.setContentText(OrderUtils.getMethodLabel(bean.getMethodId()));
                // The unit price here is the per-minute pour-out price, not a value derived from
                // the total.
                serviceUnitPriceLayout.setContentText(String.format(Locale.getDefault(), "¥%s/分钟", PriceSpans.formatPriceWithDecimals(bean.getPouroutPrice())));
                consultServiceDuringLayout.setContentText(bean.getConsultTotalTime() / 60 + "分钟");

                // A zero coupon length hides the coupon row; any other value shows it with the
                // minute count.
                if (bean.getCouponLength() != 0) {
                    consultCouponLayout.setVisibility(View.VISIBLE);
                    consultCouponLayout.setContentText(bean.getCouponLength() + "分钟体验券");
                } else {
                    consultCouponLayout.setVisibility(View.GONE);
                }
                break;
            case HEART:
                // Set here but overwritten by the status switch below, which restyles btnFunction2
                // for every status except the default one.
                btnFunction2.setInvalidStyle();
                consultServiceDuringLayout.setTitle("倾诉时长");
                menuServiceStyleLayout.setVisibility(View.VISIBLE);
                consultServiceDuringLayout.setVisibility(View.VISIBLE);
                rlAgreement.setVisibility(View.GONE);
                menuCountDoneLayout.setVisibility(View.GONE);
                menuCountTodoLayout.setVisibility(View.GONE);
                menuTypeLayout.setVisibility(View.GONE);
                consultTotalDuringLayout.setVisibility(View.GONE);
                llAppointContainer.setVisibility(View.GONE);
                consultBuyTimeLayout.setVisibility(View.GONE);

                // The service form is fixed text here, unlike the method label that the other
                // kinds use.
                menuServiceStyleLayout.setContentText("语音");
                serviceUnitPriceLayout.setContentText(String.format(Locale.getDefault(), "¥%s/分钟", PriceSpans.formatPriceWithDecimals(bean.getPouroutPrice())));
                // The VIP mark appears only when isMember equals 1.
                serviceUnitPriceLayout.setVip(bean.getIsMember() == 1);
                consultServiceDuringLayout.setContentText(bean.getConsultTotalTime() / 60 + "分钟");

                if (bean.getCouponLength() != 0) {
                    consultCouponLayout.setVisibility(View.VISIBLE);
                    consultCouponLayout.setContentText(bean.getCouponLength() + "分钟体验券");
                } else {
                    consultCouponLayout.setVisibility(View.GONE);
                }
                break;
            default:
                menuCountDoneLayout.setVisibility(View.GONE);
                menuCountTodoLayout.setVisibility(View.GONE);
                menuTypeLayout.setVisibility(View.GONE);
                menuServiceStyleLayout.setVisibility(View.VISIBLE);
                consultTotalDuringLayout.setVisibility(View.GONE);
                consultServiceDuringLayout.setVisibility(View.GONE);
                llAppointContainer.setVisibility(View.GONE);
                serviceUnitPriceLayout.setVisibility(View.GONE);


                menuServiceStyleLayout.setContentText(OrderUtils.getMethodLabel(bean.getMethodId()));
                // Method 1 shows the purchased-time row; any other method shows the service-time
                // row instead, both as the total time divided by 60.
                if (bean.getMethodId() == 1) {
                    consultBuyTimeLayout.setVisibility(View.VISIBLE);
                    consultBuyTimeLayout.setContentText(bean.getConsultTotalTime() / 60 + "分钟");
                } else {
                    consultBuyTimeLayout.setVisibility(View.GONE);

                    consultServiceTimeLayout.setVisibility(View.VISIBLE);
                    consultServiceTimeLayout.setContentText(bean.getConsultTotalTime() / 60 + "分钟");
                }
                break;

        }

        // Every status branch, including default, assigns this drawable, and the setBounds call
        // below relies on that.
        Drawable iconDrawable = null;
        // Stops any running refund countdown before handling the status, so after a reload only
        // status 7 with seconds left has one running.
        presenter.cancelCountdown();
        switch (bean.getStatus()) {
            // Status 0: hasCode orders get no actions; other orders can cancel or pay.
            case 0:
                // 文字
                titleStatus.setText("待付款");
                // 图标
                iconDrawable = getResources().getDrawable(R.drawable.icon_order_wait_pay);
                // 按钮
                if (hasCode) {
                    btnFunction1.setInvalidStyle();
                    btnFunction2.setInvalidStyle();
                } else {
                    btnFunction1.setDarkStrokeStyle("取消订单", cancelOrderListener);
                    btnFunction2.setOrangeSolidStyle("立即付款", payNowListener);
                }
                btnFunction3.setInvalidStyle();
                break;
            // Status 2: both paths offer a refund, and only the non-hasCode path offers confirming
            // completion.
            case 2:
                // 文字
                titleStatus.setText("待服务");
                // 图标
                iconDrawable = getResources().getDrawable(R.drawable.icon_order_wait_pay);
                // 按钮
                if (hasCode) {
                    btnFunction1.setDarkStrokeStyle("申请退款", tMallRefundListener);
                    btnFunction2.setInvalidStyle();
                } else {
                    btnFunction1.setDarkStrokeStyle("申请退款", applyRefundListener);
                    btnFunction2.setOrangeSolidStyle("咨询完成", confirmServiceListener);
                }
                btnFunction3.setInvalidStyle();
                break;
            case 1:
                // 文字
                titleStatus.setText("待确认");
                // 图标
                iconDrawable = getResources().getDrawable(R.drawable.icon_order_wait_pay);
                // Status 1: a refund through the form is the only action, and only without
                // hasCode.
                if (hasCode) {
                    btnFunction1.setInvalidStyle();
                } else {
                    btnFunction1.setDarkStrokeStyle("申请退款", applyRefundListener);
                }
                btnFunction2.setInvalidStyle();
                btnFunction3.setInvalidStyle();
                break;
            case 3:
                // 文字
                titleStatus.setText("咨询中");
                // 图标
                iconDrawable = getResources().getDrawable(R.drawable.icon_order_wait_pay);
                // 按钮
                btnFunction1.setInvalidStyle();
                btnFunction2.setInvalidStyle();
                btnFunction3.setInvalidStyle();
                break;
            // Status 4: type 6 reads as done and other types as awaiting review; with hasCode the
            // evaluate dialog button appears only when the type is not 6.
            case 4:
                // 文字
                titleStatus.setText(bean.getType() == 6 ? "已完成" : "待评价");
                // 图标
                iconDrawable = getResources().getDrawable(R.drawable.icon_order_complate);
                // 按钮
                if (hasCode) {
                    btnFunction1.setDarkStrokeStyle("申请退款", tMallRefundListener);
                    btnFunction2.setInvalidStyle();
                    if (bean.getType() != 6) {
                        btnFunction2.setOrangeSolidStyle("立即评价", tMallEvaluateListener);
                    }
                } else {
                    btnFunction1.setDarkStrokeStyle("申请退款", applyRefundListener);
                    btnFunction2.setOrangeSolidStyle("咨询完成", confirmServiceListener);
                }
                btnFunction3.setInvalidStyle();
                break;
            case 6:
                // 文字
                titleStatus.setText("已关闭");
                // 图标
                iconDrawable = getResources().getDrawable(R.drawable.icon_order_complate);
                // 按钮
                btnFunction1.setInvalidStyle();
                btnFunction2.setInvalidStyle();
                btnFunction3.setInvalidStyle();
                break;
            // Status 5 splits on hasEvaluate: a value of 1 takes the evaluated layout and breaks
            // early, and any other value continues to the review layout below.
            case 5:
                // 按钮
                functionLayout.setVisibility(View.VISIBLE);
                btnFunction1.setDarkStrokeStyle("删除订单", deleteOrderListener);
                if (bean.getHasEvaluate() == 1) {
                    // 文字
                    titleStatus.setText("咨询完成");
                    // 图标
                    iconDrawable = getResources().getDrawable(R.drawable.icon_order_complate);
                    btnFunction2.setInvalidStyle();
                    btnFunction3.setInvalidStyle();
                    // btnFunction2 is first set invalid, so without hasCode it stays empty; with
                    // hasCode it becomes the refund dialog button.
                    if (hasCode) {
                        btnFunction2.setOrangeSolidStyle("申请退款", tMallRefundListener);
                    }
                    // Refund detail appears only when at least one refund exists.
                    if (bean.getRefundCount() > 0) {
                        btnFunction3.setDarkStrokeStyle("退款详情", refundDetailListener);
                    }
                    break;
                }
                // 文字
                titleStatus.setText(bean.getType() == 6 ? "已完成" : "待评价");
                // 图标
                iconDrawable = getResources().getDrawable(R.drawable.icon_order_details_evaluate);
                // 退款信息
                if (bean.getRefundCount() > 0) {
                    btnFunction2.setDarkStrokeStyle("退款详情", refundDetailListener);
                } else {
                    btnFunction2.setInvalidStyle();
                }
                if (hasCode) {
                    btnFunction3.setOrangeSolidStyle("申请退款", tMallRefundListener);
                } else {
                    btnFunction3.setOrangeSolidStyle("立即评价", evaluateListener);
                    // Type 6 orders get no evaluate button, so the one set just above is switched
                    // off again.
                    if (bean.getType() == 6) {
                        btnFunction3.setInvalidStyle();
                    }
                }
                break;
            case 7:
                // refunding
                titleStatus.setText("退款中");
                iconDrawable = getResources().getDrawable(R.drawable.icon_order_wait_pay);
                functionLayout.setVisibility(View.VISIBLE);
                btnFunction1.setDarkStrokeStyle("退款详情", refundDetailListener);
                btnFunction2.setInvalidStyle();
                btnFunction3.setInvalidStyle();

                // The countdown starts only with seconds left; the presenter reports each tick
                // through onRefundCountdown.
                if (bean.getSurplusSecond() > 0) {
                    refundTime.setVisibility(View.VISIBLE);
                    presenter.startCountdown(bean.getSurplusSecond());
                }
                break;
            case 8:
                // refunded
                titleStatus.setText("已退款");
                iconDrawable = getResources().getDrawable(R.drawable.icon_order_wait_pay);
                functionLayout.setVisibility(View.VISIBLE);
                btnFunction1.setDarkStrokeStyle("删除订单", deleteOrderListener);
                btnFunction2.setDarkStrokeStyle("退款详情", refundDetailListener);
                btnFunction3.setInvalidStyle();
                break;
            // Unknown statuses show as closed and hide the whole action area.
            default:
                titleStatus.setText("已关闭");
                iconDrawable = getResources().getDrawable(R.drawable.icon_order_complate);
                functionLayout.setVisibility(View.GONE);
                break;
        }
        // Bounds must be set before setCompoundDrawables, which draws with the drawable's own
        // bounds; here they use its minimum size.
        iconDrawable.setBounds(0, 0, iconDrawable.getMinimumWidth(), iconDrawable.getMinimumHeight());
        titleStatus.setCompoundDrawables(iconDrawable, null, null, null);
    }

    /**
     * Each tick replaces the countdown text; when it ends, the order is reloaded, which cancels
     * the countdown and picks up the new status.
     */
    @Override
    public void onRefundCountdown(String time, boolean isCompleted) {
        refundTime.setText(time);
        if (isCompleted) {
            presenter.loadOrderDetail(orderJson);
        }
    }

    @Override
    public void onEventReceived(Event<?> event) {
        // Only type-2 order changes matter here; the body is cast without a check, so this tag
        // must always carry an OrderStatusChange.
        if (event.tag.equals("order_status_change")) {
            OrderStatusChange orderInfo = (OrderStatusChange) event.body;
            if (orderInfo.getOrderType() == 2) {
                handleOrderStatusChange(orderInfo.getOrderId(), orderInfo.getToStatus());
            }
        }
        // A refresh event reloads from the extra of the intent returned by getIntent, replacing
        // orderJson.
        if (event.tag.equals("order_status_refresh")) {
            String orderJson = getIntent().getStringExtra(EXTRA_DATA);
            this.orderJson = orderJson;
            presenter.loadOrderDetail(orderJson);
        }
    }

    /**
     * A new intent for this page replaces the stored JSON and reloads, so a reused instance shows
     * the newly requested order.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String orderJson = intent.getStringExtra(EXTRA_DATA);
        this.orderJson = orderJson;
        presenter.loadOrderDetail(orderJson);

    }

    @OnClick({R.id.img_back, R.id.tv_copy, R.id.rl_agreement, R.id.img_back_red})
    public void onViewClicked(View view) {
        // Every click, including back, is ignored until a bean has loaded.
        if (orderBean == null) return;
        switch (view.getId()) {
            case R.id.img_back:
            case R.id.img_back_red:
                finish();
                break;
            case R.id.rl_agreement:
                WebActivity.launchPage(this, "咨询协议", getString(R.string.web_consult_protocol));
                break;
            case R.id.tv_copy:
                // Copies the order number from the loaded bean, not the JSON, after showing the
                // confirmation toast.
                showToast("已复制订单号");
                ClipboardUtils.copy(this, orderBean.getNumber());
                break;
        }
    }


}
