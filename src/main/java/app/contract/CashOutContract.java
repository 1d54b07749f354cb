/*
 * Contract for a cash-out screen: the presenter submits an amount with an int channel, and the
 * view is told the amount and when the submission succeeds.
 */
package app.contract;

import app.base.MvpContract;
import app.base.MvpPresenter;

public interface CashOutContract {
    interface CashOutView extends MvpContract.MvpView {
        void onWithdrawAmountSet(double withdrawAmount);

        // 提交成功后回调
        void onWithdrawSubmitted();
    }

    abstract class CashOutPresenter extends MvpPresenter<CashOutView> {
        public abstract void withdraw(double withdrawAmount, int channel);
    }
}
