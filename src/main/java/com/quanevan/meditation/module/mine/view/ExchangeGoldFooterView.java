/*
 * Shows an entry footer for buying gold coins with balance money, at 10 coins per yuan. Each edit
 * converts the typed coin count to a yuan price, stores it in the price field, and sets the button
 * and status text by comparing it with the balance. setBalance stores the balance and re-runs the
 * same check on the current text. A click sends the stored price to the callback from
 * setOnExchangeClickListener rather than parsing again, so the value reported is whatever the last
 * updatePrice left.
 */
package com.quanevan.meditation.module.mine.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quanevan.meditation.R;
import com.quanevan.meditation.view.tui.TUITextView;

import app.base.ValueCallback;
import app.util.TimeUtil;

/**
 * 金币兑换脚布局
 */
@SuppressLint("NonConstantResourceId")
public class ExchangeGoldFooterView extends LinearLayout {

    /**
     * Shared by updatePrice and onViewClicked; an empty box returns early without resetting it.
     */
    private double price;// 需支付金额（元）
    /**
     * Stays 0 until setBalance is called, so any nonzero price shows 余额不足 before then.
     */
    private double balance;// 余额

    private ValueCallback<Double> callback;
    @BindView(R.id.et_content)
    public AppCompatEditText etContent;
    @BindView(R.id.tv_price)
    public AppCompatTextView tvPrice;
    @BindView(R.id.btn_exchange)
    public TUITextView btnExchange;

    public ExchangeGoldFooterView(Context context) {
        this(context, null);
    }

    public ExchangeGoldFooterView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExchangeGoldFooterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.item_exchange_gold_footer, this);
        setOrientation(VERTICAL);
        ButterKnife.bind(this);

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updatePrice(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Example: input 25 gives 2.5 yuan; with balance 3 the button enables and the text reads 需
     * plus formatOneDecimal(2.5) plus 元, and with balance 2 it shows 余额不足. Input 0 gives price 0
     * and clears the text.
     */
    private void updatePrice(String content) {
        if (TextUtils.isEmpty(content)) {
            btnExchange.setEnabled(false);
            tvPrice.setText(null);
            return;
        }

        // 输入无法解析时保留上一次的金额
        try {
            // Dividing by 1.00 first turns the long into a double, so the division by 10 keeps the
            // fraction: 25 becomes 2.5, where integer division would give 2.
            price = Long.parseLong(content) / 1.00 / 10/*1元等于多少个金币*/;
        } catch (Exception e) {

        }
        if (price == 0) {
            // 清空
            btnExchange.setEnabled(false);
            tvPrice.setText(null);
        } else if (balance >= price) {
            // 满足
            btnExchange.setEnabled(true);
            tvPrice.setText("需" + TimeUtil.formatOneDecimal(price) + "元");
        } else {
            // 余额不足
            btnExchange.setEnabled(false);
            tvPrice.setText("余额不足");
        }
    }

    @OnClick(R.id.btn_exchange)
    public void onViewClicked() {
        // This sends the cached price even when the box has since been emptied, because the empty
        // branch of updatePrice leaves price unchanged.
        if (callback != null) {
            callback.onResult(price);
        }
    }

    public void setBalance(double balance) {
        this.balance = balance;
        // Re-checks the text already typed so the button and message follow the new balance
        // without another edit.
        updatePrice(etContent.getText().toString().trim());
    }

    public void setOnExchangeClickListener(ValueCallback<Double> callback) {
        this.callback = callback;
    }
}
