/*
 * Bottom-sheet payment picker that shows the account balance and order total, lets the user pick
 * at most one of two wallet icons and toggle a balance switch, and reports one payment type code
 * to a PaymentTypeListener on confirm. Callers set price and balance with setPriceAndBalance and a
 * listener with setPayListener. initViews then reads price and balance to fill the texts and
 * choose the default selection. Icon clicks and switch changes keep paymentType, balanceUsed and
 * the confirm button's enabled state in step, and the confirm click works out the final code from
 * them.
 */
package com.quanevan.meditation.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.meditation.R;
import com.quanevan.meditation.view.SwitchView;
import com.quanevan.meditation.view.tui.TUIImageView;
import com.quanevan.meditation.view.tui.TUITextView;

import app.base.BaseDialog;
import app.util.PriceFormatter;
import app.util.ScreenUtils;
import app.util.SpanBuilder;

@SuppressLint({"NonConstantResourceId", "SetTextI18n"})
public class PayDialog extends BaseDialog {

    @BindView(R.id.img_weChat)
    public TUIImageView imgWeChat;

    @BindView(R.id.img_alipay)
    public TUIImageView imgAlipay;

    @BindView(R.id.tv_balance)
    public TUITextView tvBalance;

    @BindView(R.id.switchview_balance)
    public SwitchView switchviewBalance;

    @BindView(R.id.total_price)
    public AppCompatTextView totalPrice;

    @BindView(R.id.btn_confirm)
    public TUITextView btnConfirm;

    /**
     * 支付类型
     * 0:微信支付
     * 1:支付宝支付
     * 2:余额支付
     */
    private int paymentType;

    private double price;
    private double balance;
    // Amount of balance applied to the order. It equals balance while the switch is open and 0.0
    // after it is closed, and the confirm click compares it against price.
    private double balanceUsed;

    private PaymentTypeListener payListener;

    public PayDialog(Context context) {
        super(context);
        // Defaults to balance payment; initViews switches to WeChat when the balance cannot cover
        // the price.
        paymentType = 2;
        price = 0.0;
        balance = 0.0;
        balanceUsed = 0.0;
    }

    @Override
    public void initViews() {
        getWindow().getAttributes().width = ScreenUtils.getSystemScreenWidth();
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomDialog);

        // The texts only reflect the price and balance held when initViews runs.
        tvBalance.setText("账户余额（¥" + PriceFormatter.formatTwoDecimal(balance) + "）");

        totalPrice.setText(SpanBuilder.start("总价 ")
                .append("¥" + PriceFormatter.formatTwoDecimal(price)).setForegroundColor(R.color.baseColor).setFontSize(18, true)
                .create());

        // Example: price 30.00 and balance 10.00 preselect WeChat (code 0). Price 10.00 and
        // balance 30.00 keep code 2 with neither icon selected.
        if (price > balance) {
            imgWeChat.setSelected(true);
            imgAlipay.setSelected(false);
            paymentType = 0;
        }
        // A zero balance leaves the switch in whatever state the layout gives it.
        if (balance > 0) {
            switchviewBalance.setOpened(true);
        }

        switchviewBalance.setOnStateChangedListener(new SwitchView.StateChangedListener() {
            @Override
            public void onCloseRequested(SwitchView switchView) {
                switchView.setOpened(false);
                balanceUsed = 0.0;
                updateConfirmButton();
            }

            @Override
            public void onOpenRequested(SwitchView switchView) {
                switchView.setOpened(true);
                balanceUsed = balance;
                updateConfirmButton();
            }
        });
    }

    // Also assumes the full balance is applied, which matches the switch that initViews opens when
    // balance is above zero.
    public void setPriceAndBalance(double price, double balance) {
        this.price = price;
        this.balance = balance;
        balanceUsed = balance;
    }

    public void setPayListener(PaymentTypeListener listener) {
        this.payListener = listener;
    }

    private void updateConfirmButton() {
        // The button is enabled when a wallet icon is selected or the balance switch is open, and
        // disabled only when neither applies.
        if (imgAlipay.isSelected() || imgWeChat.isSelected()) {
            btnConfirm.setEnabled(true);
        } else {
            if (switchviewBalance.isOpened()) {
                btnConfirm.setEnabled(true);
            } else {
                btnConfirm.setEnabled(false);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_pay;
    }

    @OnClick({R.id.img_weChat, R.id.img_alipay, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // Balance that covers the whole price overrides any wallet selection. With price
                // 10 and balanceUsed 30 the code sent is 2 even if Alipay is selected. The dialog
                // is not dismissed here.
                if (price <= balanceUsed) {
                    paymentType = 2;
                }
                if (payListener != null) {
                    payListener.onPaymentSelected(paymentType);
                }
                break;
            case R.id.img_alipay:
                // Clicking a selected icon deselects it and falls back to code 2. Selecting it
                // clears the other icon, so at most one wallet is selected.
                if (imgAlipay.isSelected()) {
                    imgAlipay.setSelected(false);
                    paymentType = 2;
                } else {
                    imgWeChat.setSelected(false);
                    imgAlipay.setSelected(true);
                    paymentType = 1;
                }
                updateConfirmButton();
                break;

            case R.id.img_weChat:
                if (imgWeChat.isSelected()) {
                    imgWeChat.setSelected(false);
                    paymentType = 2;
                } else {
                    imgWeChat.setSelected(true);
                    imgAlipay.setSelected(false);
                    paymentType = 0;
                }
                updateConfirmButton();
                break;
        }
    }

    // Receives 0, 1 or 2 as described on paymentType.
    public interface PaymentTypeListener {
        void onPaymentSelected(int paymentType);
    }
}
