/*
 * Lets the user request or edit a refund for a mentor service order: one of five reasons, an
 * amount and, for the free-text reason, an explanation go to RefundConsultPresenter.submitRefund.
 * The page is opened by start, which passes an order id and total price, or by startForModify,
 * which passes a RefundDetailBean whose id, actual price, cash and reason pre-fill the form.
 * initData writes to the bound views and loads reasonTexts, and selectedReason picks the reason
 * text that is submitted. The presenter reports success through showRefundSuccess, which closes
 * the page or shows a confirmation dialog.
 */
package com.quanevan.meditation.module.order.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.quanevan.meditation.R;
import com.quanevan.meditation.base.MVPActivity;
import com.quanevan.meditation.module.order.bean.RefundDetailBean;
import com.quanevan.meditation.ui.dialog.CommonDialog;
import com.quanevan.meditation.view.FilterEditText;
import com.quanevan.meditation.view.PFMTextView;
import com.quanevan.meditation.view.TitleToolBar;
import com.quanevan.meditation.view.tui.TUIImageView;
import com.quanevan.meditation.view.tui.TUILinearLayout;
import com.quanevan.meditation.view.tui.TUITextView;

import app.event.EventBusHelper;
import app.order.contract.RefundDetailContract;
import app.order.action.RefundConsultPresenter;
import app.util.TimeUtil;

/**
 * 申请退款页面，传入参数有订单ID和总价
 */
@SuppressLint("NonConstantResourceId,SetTextI18n")
public class ApplyMentorServiceRefundActivity extends MVPActivity<RefundConsultPresenter> implements RefundDetailContract.RefundDetailView {
    /**
     * 订单id
     */
    public static final String EXTRA_ID = "id";
    /**
     * 咨询师id
     */
    public static final String EXTRA_MENTOR_ID = "mentorId";
    /**
     * 总价
     */
    public static final String EXTRA_PRICE = "price";
    /**
     * 是否为修改申请
     */
    public static final String EXTRA_MODIFY = "modify";
    /**
     * 退款详情信息
     */
    public static final String EXTRA_REFUND_INFO = "refund_info";

    /**
     * 输入退款内容
     */
    @BindView(R.id.et_content)
    public FilterEditText etContent;
    /**
     * 输入退款金额
     */
    @BindView(R.id.et_price)
    public AppCompatEditText etPrice;
    /**
     * 理由选中标记1-5
     */
    @BindViews({R.id.ring_1, R.id.ring_2, R.id.ring_3, R.id.ring_4, R.id.ring_5})
    public TUIImageView[] rings;
    /**
     * 理由1-5
     */
    @BindViews({R.id.reason_1, R.id.reason_2, R.id.reason_3, R.id.reason_4, R.id.reason_5})
    public PFMTextView[] reasons;
    /**
     * 最多总价
     */
    @BindView(R.id.tv_total_price)
    public PFMTextView tvTotalPrice;
    /**
     * 整体带输入框布局
     */
    @BindView(R.id.ll_container_detail)
    public TUILinearLayout llContainerDetail;
    /**
     * toolBar
     */
    @BindView(R.id.titleToolBar)
    public TitleToolBar titleToolBar;
    /**
     * 确认按钮
     */
    @BindView(R.id.btn_confirm)
    public TUITextView btnConfirm;

    /**
     * 当前选择的理由
     */
    private int selectedReason = 0;
    //订单id
    private long orderId;
    //总价
    private double price;

    /**
     * Loaded from R.array.refund_mentor_service_reasons in initData. Entry selectedReason is the
     * text that gets submitted, so the array's order must match the ring and reason views.
     */
    private String[] reasonTexts;
    /**
     * 修改model
     */
    private boolean modify;
    /**
     * 退款详情信息
     */
    private RefundDetailBean refundDetail;

    /**
     * Makes ring the only selected index (0 to 4) and stores it in selectedReason. Only index 4
     * shows the explanation container. Other reasons hide it, but any text already typed stays in
     * etContent.
     */
    private void selectReason(int ring) {
        llContainerDetail.setVisibility(ring == 4 ? View.VISIBLE : View.GONE);

        selectedReason = ring;
        for (int i = 0; i < rings.length; i++) {
            rings[i].setSelected(ring == i);
        }
    }

    /**
     * Opens the page for a new request, and the price extra becomes the refund limit. No
     * EXTRA_MODIFY is set, so the page runs in new-request mode. The transition is overridden
     * right after startActivity so it applies to this launch.
     */
    public static void start(Activity activity, long id, double price,long mentorId) {
        activity.startActivity(new Intent(activity, ApplyMentorServiceRefundActivity.class)
                .putExtra(EXTRA_ID, id)
                .putExtra(EXTRA_PRICE, price)
                .putExtra(EXTRA_MENTOR_ID, mentorId));
        activity.overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
    }

    /**
     * 跳转修改申请退款
     */
    public static void startForModify(Activity activity, RefundDetailBean refundDetailBean, boolean modify) {
        // initData takes orderId and the limit from this bean instead of from EXTRA_ID and
        // EXTRA_PRICE. The title, the button text and the unchanged-data check follow the modify
        // flag alone.
        activity.startActivity(new Intent(activity, ApplyMentorServiceRefundActivity.class)
                .putExtra(EXTRA_REFUND_INFO, refundDetailBean)
                .putExtra(EXTRA_MODIFY, modify)
        );
        activity.overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_mentor_service_refund;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The array needs at least reasons.length entries, or this loop throws.
        reasonTexts = getResources().getStringArray(R.array.refund_mentor_service_reasons);
        for (int i = 0; i < reasons.length; i++) {
            reasons[i].setText(reasonTexts[i]);
        }

        etContent.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/pf_m_c_black2.ttf"));
        etPrice.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/pf_m_c_black2.ttf"));
        etPrice.addTextChangedListener(new FilterEditText.DecimalInputWatcher(etPrice));
        //获取退款信息详情
        refundDetail = getIntent().getParcelableExtra(EXTRA_REFUND_INFO);
        // Edit path: shows the stored cash with the cursor at its end. getActualPrice is a string,
        // and a value that Double.parseDouble can't read throws here.
        if (refundDetail != null) {
            etPrice.setText(TimeUtil.formatTwoDecimal(refundDetail.getRefundCash()));
            etPrice.setSelection(etPrice.getText().length());
            orderId = refundDetail.getId();
            price = Double.parseDouble(refundDetail.getActualPrice());
            // The stored reason maps back to a ring by its leading text, tested in this order. If
            // nothing matches, no ring is marked and selectedReason stays 0.
            if (refundDetail.getRefundReason().startsWith("咨询对自身")) {
                selectReason(0);
            } else if (refundDetail.getRefundReason().startsWith("未享受完")) {
                selectReason(1);
            } else if (refundDetail.getRefundReason().startsWith("多下")) {
                selectReason(2);
            } else if (refundDetail.getRefundReason().startsWith("泄漏个人隐私")) {
                selectReason(3);
            } else if (refundDetail.getRefundReason().startsWith("其他")) {
                selectReason(4);
                etContent.setText(refundDetail.getRefundExplain());
                llContainerDetail.setVisibility(View.VISIBLE);
            }
        } else {
            // A missing id gives -1 and a missing price gives 0. With a limit of 0, every amount
            // fails the checks on confirm.
            orderId = getIntent().getLongExtra(EXTRA_ID, -1);
            price = getIntent().getDoubleExtra(EXTRA_PRICE, 0);
            // Sets the ring directly. selectedReason already defaults to 0, so the two agree.
            rings[0].setSelected(true);
        }
        modify = getIntent().getBooleanExtra(EXTRA_MODIFY, false);
        tvTotalPrice.setText("咨询总额 ¥" + TimeUtil.formatTwoDecimal(price));
        titleToolBar.setTitle(modify ? "修改申请" : "申请退款");
        btnConfirm.setText(modify ? "保存修改" : "提交退款申请");
    }

    @Override
    public void showRefundSuccess() {

        // After an edit, this posts order_status_refresh and closes at once. A new request instead
        // shows a dialog and closes only when the dialog is dismissed.
        if (modify) {
            //通知刷新订单状态
            EventBusHelper.postEmptyEvent("order_status_refresh");
            showToast("退款申请已修改");
            finish();
        } else {
            CommonDialog dialog = new CommonDialog.Builder(this)
                    .setIconResId(R.drawable.icon_dialog_image_hook)
                    .setTitle("申请退款成功")
                    .setSubTitle("我们会跟进退款进度，请实时关注").build();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
            dialog.show();
        }
    }

    @OnClick({R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_refund_all, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_1:
                selectReason(0);
                break;
            case R.id.btn_2:
                selectReason(1);
                break;
            case R.id.btn_3:
                selectReason(2);
                break;
            case R.id.btn_4:
                selectReason(3);
                break;
            case R.id.btn_5:
                selectReason(4);
                break;
            case R.id.btn_confirm:
                // Empty or unparsable text leaves the amount at 0, so it ends in the zero-amount
                // toast.
                double price = 0;
                try {
                    price = Double.parseDouble(etPrice.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (price <= 0) {
                    showToast("退款金额不能为0");
                    return;
                }
                // Valid amounts lie in (0, total]: with a total of 100, 100 passes and 100.01 is
                // rejected. The local price shadows the field, hence this.price.
                if (price > this.price) {
                    showToast("退款金额不能大于咨询金额");
                    return;
                }

                // The explanation is required only when the reason text equals 其他, whichever index
                // holds it.
                String reason = reasonTexts[selectedReason];
                String content = etContent.getText().toString();
                //退款原因：其他，但未输入具体退款原因
                if (reason.equals("其他") && content.equals("")) {
                    showToast("请输入具体的退款原因");
                    return;
                }
                //点击修改后保存提交
                if (modify) {
                    //退款金额和理由都没变化
                    if (refundDetail.getRefundCash() == price && refundDetail.getRefundReason().equals(reason)) {
                        if (reason.equals("其他") &&
                                !refundDetail.getRefundExplain().equals(content)) {
                            presenter.submitRefund(orderId, String.valueOf(price), reason, content, modify, refundDetail);
                        } else {
                            showToast("退款信息与修改前一致");
                        }
                    } else {
                        presenter.submitRefund(orderId, String.valueOf(price), reason, content, modify, refundDetail);
                    }
                } else {
                    presenter.submitRefund(orderId, String.valueOf(price), reason, content, modify, refundDetail);
                }
                break;
            case R.id.btn_refund_all:
                // Fills in the full total and puts the cursor at the end.
                etPrice.setText(TimeUtil.formatTwoDecimal(this.price));
                etPrice.setSelection(etPrice.length());
                break;
            default:
                break;
        }
    }
}
