/*
 * Shows an amount-entry footer for turning diamonds into money. Each edit of the input box runs
 * updatePrice, which parses the text, enables or disables the exchange button and writes a status
 * line under it. setDiamond stores the balance and re-runs the same check on whatever text is
 * already typed, so the button follows both the input and the balance. A click parses the input
 * again and hands the whole number to the callback from setOnExchangeClickListener; with no
 * callback set, the click does nothing.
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
 * 钻石兑换脚布局
 */
@SuppressLint({"NonConstantResourceId", "SetTextI18n"})
public class ExchangeDiamondFooterView extends LinearLayout {

    // The balance that updatePrice checks against; it stays 0 until setDiamond is called, so every
    // valid amount shows 钻石不足 before then.
    private double diamond;// 钻石
    private ValueCallback<Integer> callback;
    @BindView(R.id.et_content)
    public AppCompatEditText etContent;
    @BindView(R.id.tv_price)
    public AppCompatTextView tvPrice;
    @BindView(R.id.btn_exchange)
    public TUITextView btnExchange;
    // 1元 = 10钻石
    public static final int MIN_EXCHANGE_DIAMOND = 10;// 最低可兑换钻石数量，10钻石 = 1元

    public ExchangeDiamondFooterView(Context context) {
        this(context, null);
    }

    public ExchangeDiamondFooterView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExchangeDiamondFooterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.item_exchange_diamond_footer, this);
        setOrientation(VERTICAL);
        // Binding must follow the inflate above because the binder looks up the child ids inside
        // this view and throws if they are absent; the text watcher below needs etContent already
        // bound.
        ButterKnife.bind(this);

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming lets a number with surrounding spaces still parse.
                updatePrice(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    // Example: input 25 with diamond 30 gives price 25, which passes the minimum and the balance
    // check, so the button enables and the text reads 可兑换 plus formatTwoDecimal(2.5) plus 元. Input
    // 5 shows the minimum message, and input 25 with diamond 20 shows 钻石不足.
    private void updatePrice(String content) {
        if (TextUtils.isEmpty(content)) {
            btnExchange.setEnabled(false);
            tvPrice.setText(null);
            return;
        }

        double price = 0d;
        // Text that is not a plain int, such as letters, decimals or values beyond int range, is
        // caught here and leaves price at 0, which then falls into the below-minimum branch.
        try {
            price = Integer.parseInt(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 不足
        if (price < MIN_EXCHANGE_DIAMOND) {
            btnExchange.setEnabled(false);
            tvPrice.setText("至少兑换" + MIN_EXCHANGE_DIAMOND + "钻石");
        } else if (price == 0) {
            // 清空
            btnExchange.setEnabled(false);
            tvPrice.setText(null);
        } else if (diamond >= price) {
            // 满足
            btnExchange.setEnabled(true);
            tvPrice.setText("可兑换" + TimeUtil.formatTwoDecimal(price / 10) + "元");
        } else {
            // 钻石不足
            btnExchange.setEnabled(false);
            tvPrice.setText("钻石不足");
        }
    }

    @OnClick(R.id.btn_exchange)
    public void onViewClicked() {
        if (callback != null) {
            // The amount is parsed again from the box rather than taken from updatePrice, and text
            // that cannot be parsed sends 0.
            int diamond = 0;
            try {
                diamond = Integer.parseInt(etContent.getText().toString().trim());
            } catch (Exception e) {

            }
            callback.onResult(diamond);
        }
    }

    // Call this whenever the balance changes, so the button and message are re-evaluated against
    // the new value without waiting for another edit.
    public void setDiamond(double diamond) {
        this.diamond = diamond;
        updatePrice(etContent.getText().toString().trim());
    }

    public void setOnExchangeClickListener(ValueCallback<Integer> callback) {
        this.callback = callback;
    }
}
