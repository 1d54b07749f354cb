/*
 * Shows the user's cash balance, gold and, when the account has diamonds enabled, diamonds, and
 * sends each asset button to its own screen. initData sets the diamond row's visibility and asks
 * the presenter for the assets. The presenter answers through onAssetLoaded, which keeps the bean
 * and animates the figures up from zero, or through showMessage, which resets them to 0. Events
 * tagged for a WeChat pay result or an asset refresh reload the data. The single animator field is
 * cancelled before a new animation starts and on destroy.
 */
package com.quanevan.meditation.module.mine.activity;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.base.MVPActivity;
import com.quanevan.meditation.module.course.activity.GoldIconAddActivity;
import com.quanevan.meditation.module.mine.bean.MineAssetBean;
import com.quanevan.meditation.module.pour.dialog.AccountRechargeDialog;
import com.quanevan.meditation.view.PFMTextView;
import com.quanevan.meditation.view.tui.TUITextView;

import app.base.ValueCallback;
import app.event.Event;
import app.contract.MineAssetContract;
import app.mine.presenter.BalancePresenter;
import app.util.ActivityUtils;
import app.util.PayHelper;
import app.util.PriceFormatter;

@SuppressLint("NonConstantResourceId")
public class MineAssetActivity extends MVPActivity<BalancePresenter> implements MineAssetContract.MineAssetView {

    @BindView(R.id.tv_balance)
    public PFMTextView tvBalance;

    @BindView(R.id.btn_withdraw)
    public ImageView btnWithdraw;

    @BindView(R.id.tv_gold)
    public PFMTextView tvGold;

    @BindView(R.id.tv_diamond)
    public PFMTextView tvDiamond;

    @BindView(R.id.diamond_layout)
    public FrameLayout diamondLayout;

    @BindView(R.id.view_diamond)
    public View diamondView;

    @BindView(R.id.btn_withdraw_history)
    public TUITextView btnWithdrawHistory;

    @BindView(R.id.btn_bankcard)
    public TUITextView btnBankcard;

    /**
     * Last loaded assets; null until the first onAssetLoaded. It decides where the gold recharge
     * button leads.
     */
    private MineAssetBean mineAssetBean;


    /**
     * Count-up animation for the figures; replaced on every load.
     */
    private ValueAnimator animator;

    /**
     * Opens a payment-choice dialog for the given amount. Once PayHelper reports back from the
     * recharge, this shows a loading dialog and reloads the assets. The choice dialog is dismissed
     * right after the recharge is started.
     */
    private void showRechargeDialog(String amount) {
        final AccountRechargeDialog dialog = new AccountRechargeDialog(getContext(), amount, false);
        dialog.setListener(new AccountRechargeDialog.OnPaySelectedListener() {
            @Override
            public void onPaySelected(int payType, String payWay) {
                PayHelper.recharge(getContext(), payWay, payType, new ValueCallback<Pair<Boolean, String>>() {
                    @Override
                    public void onResult(Pair<Boolean, String> pair) {
                        showLoadingDialog("");
                        presenter.loadAsset();
                    }
                });
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void initData(Bundle bundle) {
        // The diamond row and its separator are shown or hidden together. Later code checks
        // diamondLayout's visibility to decide whether to write the diamond text.
        boolean isOpen = App.userInfo.isDiamondOpen();
        if (isOpen) {
            diamondLayout.setVisibility(View.VISIBLE);
            diamondView.setVisibility(View.VISIBLE);
        } else {
            diamondLayout.setVisibility(View.GONE);
            diamondView.setVisibility(View.GONE);
        }
        // The figures stay as laid out until the presenter answers through onAssetLoaded or
        // showMessage.
        presenter.loadAsset();
    }

    @Override
    public void showMessage(String message) {
        // After the message is shown, the figures fall back to 0; the diamond text is only touched
        // while its row is visible.
        super.showMessage(message);
        tvBalance.setText("0");
        tvGold.setText("0");
        if (diamondLayout.getVisibility() == View.VISIBLE) {
            tvDiamond.setText("0");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops update callbacks from writing to views after the activity is destroyed.
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    public void onEventReceived(Event<?> event) {
        // Both tags trigger the same reload; any other tag is ignored.
        switch (event.tag) {
            case "wechat_pay_result":
            case "refresh_mine_asset":
                presenter.loadAsset();
                break;
        }
    }

    @OnClick({R.id.btn_withdraw_history,
            R.id.btn_bankcard, R.id.btn_gold_history,
            R.id.btn_recharge_balance, R.id.btn_exchange_gold,
            R.id.btn_recharge_gold, R.id.btn_exchange_diamond,
            R.id.btn_recharge_history, R.id.btn_withdraw,
            R.id.btn_asset_history})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.btn_withdraw:
                ActivityUtils.openActivityRight(this, WithdrawActivity.class, true);
                break;
            case R.id.btn_withdraw_history:
                ActivityUtils.openActivityRight(this, WithdrawHistoryActivity.class, true);
                break;
            case R.id.btn_bankcard:
                ActivityUtils.openActivityRight(this, MineBankcardActivity.class, true);
                break;
            case R.id.btn_gold_history:
                // Type 2 opens gold history and type 1 opens fund history;
                // MineAssetHistoryActivity picks its title from this value.
                MineAssetHistoryActivity.openHistory(this, 2);
                break;
            case R.id.btn_asset_history:
                MineAssetHistoryActivity.openHistory(this, 1);
                break;
            case R.id.btn_recharge_balance:
                ActivityUtils.openActivityRight(this, RechargeMoneyActivity.class, true);
                break;
            case R.id.btn_exchange_gold:
                ActivityUtils.openActivityRight(this, ExchangeGoldActivity.class, true);
                break;
            case R.id.btn_recharge_gold:
                // Before any assets have loaded this opens RechargeGoldActivity. Afterwards it
                // opens GoldIconAddActivity with the current gold count.
                if (mineAssetBean != null) {
                    GoldIconAddActivity.start(this, mineAssetBean.getGold());
                } else {
                    ActivityUtils.openActivityRight(this, RechargeGoldActivity.class, true);
                }
                break;
            case R.id.btn_exchange_diamond:
                ActivityUtils.openActivityRight(this, ExchangeDiamondActivity.class, true);
                break;
            case R.id.btn_recharge_history:
                ActivityUtils.openActivityRight(this, MineRechargeHistoryActivity.class, true);
                break;
        }
    }

    @Override
    public void onAssetLoaded(final MineAssetBean asset) {
        mineAssetBean = asset;

        // Cancelling first keeps a still-running animation from an earlier load from overwriting
        // the new figures.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0, 1f);
        animator.setDuration(getResources().getInteger(R.integer.asset_anim));
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // factor runs from 0 to 1 over the configured duration, so each figure is its
                // final value scaled by progress. For example, balance 12.5 at factor 0.4 shows
                // formatTwoDecimal(5.0).
                float factor = (float) animation.getAnimatedValue();
                //余额
                tvBalance.setText(PriceFormatter.formatTwoDecimal((double) factor * asset.getBalance()));
                // A zero balance is shown as a plain 0, replacing the formatted text set just
                // above.
                if (asset.getBalance() == 0) {
                    tvBalance.setText("0");
                }
                // Gold is cut to an int on each frame: gold 250 shows 125 at factor 0.5 and 250 at
                // factor 1.
                tvGold.setText(Integer.toString((int) ((double) factor * asset.getGold())));
                // Diamonds are written only while the row is visible, matching the account's
                // diamond setting from initData.
                if (diamondLayout.getVisibility() == View.VISIBLE) {
                    //钻
                    tvDiamond.setText(PriceFormatter.formatTwoDecimal((double) factor * asset.getDiamond()));
                }
            }
        });
        animator.start();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_asset;
    }
}
