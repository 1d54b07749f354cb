/*
 * Tops up the account balance: the user enters an amount and picks WeChat or Alipay, and PayHelper
 * places the order and starts the payment. The screen closes either through PayHelper's result
 * callback or when a successful WeChat payment event tagged for the balance arrives.
 */
package com.quanevan.meditation.module.mine.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import butterknife.OnClick;

import com.quanevan.meditation.R;
import com.quanevan.meditation.base.BaseActivity;
import com.quanevan.meditation.module.bean.WeChatPayBean;
import com.quanevan.meditation.view.FilterEditText;

import app.event.Event;
import app.util.PayHelper;

/**
 * 余额充值：输入金额，选择微信（0）或支付宝（1）后下单并拉起支付
 */
@SuppressLint("NonConstantResourceId")
public class RechargeMoneyActivity extends BaseActivity {

    /**
     * Starts at WeChat to match the button selected in initData.
     */
    private int payWay = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge_money;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        EditText etContent = findViewById(R.id.et_content);
        // FilterEditText's decimal watcher is attached to the amount field.
        etContent.addTextChangedListener(new FilterEditText.DecimalInputWatcher(etContent));
        findViewById(R.id.btn_pay_wechat).setSelected(true);
    }

    @OnClick({R.id.tv_btn, R.id.btn_pay_wechat, R.id.btn_pay_alipay})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_pay_wechat:
            case R.id.btn_pay_alipay:
                // Both pay buttons share this branch: the id picks the channel, and both buttons
                // are reset so exactly one shows as chosen.
                payWay = view.getId() == R.id.btn_pay_wechat ? 0 : 1;
                findViewById(R.id.btn_pay_wechat).setSelected(payWay == 0);
                findViewById(R.id.btn_pay_alipay).setSelected(payWay == 1);
                break;
            case R.id.tv_btn: {
                String money = ((EditText) findViewById(R.id.et_content)).getText().toString().trim();
                // Accepts digits with an optional dot and decimals, such as 12, 12.5 or 12., and
                // rejects zero; a leading dot like .5 fails the pattern. parseDouble is reached
                // only after a match, so it can't throw here.
                if (!money.matches("\\d+(\\.\\d*)?") || Double.parseDouble(money) <= 0) {
                    showToast("请输入充值金额");
                    break;
                }
                // The amount goes on as the typed string, and the result callback closes the
                // screen.
                PayHelper.recharge(this, money, payWay, result -> finish());
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onEventReceived(Event<?> event) {
        if (event.tag.equals("wechat_pay_result")) {
            WeChatPayBean payBean = (WeChatPayBean) event.body;
            // Only successful WeChat results tagged for a balance top-up close this screen;
            // results for other purchases are ignored.
            if (payBean.isSuccess() && "wechat_pay_tag_balance".equals(payBean.getTag())) {
                finish();
            }
        }
    }
}
