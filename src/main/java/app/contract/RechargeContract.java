/*
 * Contract for a recharge screen: the presenter loads the current state or submits an amount, and
 * the view gets an amount back after each step.
 */
package app.contract;

import app.base.MvpContract;
import app.base.MvpPresenter;

public interface RechargeContract {
    interface RechargeView extends MvpContract.MvpView {
        // 加载充值界面后回调
        void onRechargeLoaded(double rechargeAmount);

        // 提交充值后回调
        void onRechargeDeducted(double rechargeAmount);
    }

    abstract class RechargePresenter extends MvpPresenter<RechargeView> {
        // 加载充值界面
        public abstract void loadRechargeState();

        // 提交充值
        public abstract void recharge(double rechargeAmount);
    }
}
