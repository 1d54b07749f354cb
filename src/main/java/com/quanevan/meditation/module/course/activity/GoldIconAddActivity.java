/*
 * Exchanges account balance for gold. The screen first shows the gold passed in the intent, then
 * replaces it with the count the presenter loads. On submit it asks the presenter to convert the
 * entered amount, then posts refresh_mine_asset and closes.
 */
package com.quanevan.meditation.module.course.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.quanevan.meditation.R;
import com.quanevan.meditation.base.MVPActivity;

import app.contract.CashOutContract;
import app.event.EventBusHelper;
import app.mine.presenter.RechargePresenter;

/**
 * 金币充值：用账户余额兑换金币，页面显示当前金币数
 */
public class GoldIconAddActivity extends MVPActivity<RechargePresenter> implements CashOutContract.CashOutView {

    public static final String EXTRA_GOLD = "gold";

    public static void start(Context context, double gold) {
        Intent intent = new Intent(context, GoldIconAddActivity.class);
        intent.putExtra(EXTRA_GOLD, gold);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gold_icon_add;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Defaults to 0 when the extra is missing, and is replaced once loadGoldBalance answers.
        showGold(getIntent().getDoubleExtra(EXTRA_GOLD, 0));
        presenter.loadGoldBalance(this::showGold);
    }

    /**
     * Shown as a whole number; intValue truncates, so 12.9 reads 12.
     */
    private void showGold(Double gold) {
        ((TextView) findViewById(R.id.tv_gold)).setText("当前金币：" + gold.intValue());
    }

    public void onClick() {
        String text = ((EditText) findViewById(R.id.et_content)).getText().toString().trim();
        // Only digits with an optional dot and decimals pass, e.g. 12, 12. and 12.5; empty text,
        // -3 or .5 become 0 and hit the toast below.
        double money = text.matches("\\d+(\\.\\d*)?") ? Double.parseDouble(text) : 0;
        if (money <= 0) {
            showToast("请输入兑换金额");
            return;
        }
        presenter.rechargeGold(money, result -> {
            showToast("兑换成功！");
            // Posted before finish so screens that show assets refresh.
            EventBusHelper.postEmptyEvent("refresh_mine_asset");
            finish();
        });
    }

    @Override
    public void onWithdrawAmountSet(double withdrawAmount) {
    }

    @Override
    public void onWithdrawSubmitted() {
    }
}
