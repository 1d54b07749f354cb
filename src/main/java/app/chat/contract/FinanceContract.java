/*
 * Pairs a finance view with its presenter: loadFinance takes a user id, and its results reach the
 * view through showFinance for customer and finance data and showMuteState for the mute flag.
 */
package app.chat.contract;

import app.base.MvpContract;
import app.base.MvpPresenter;

import com.quanevan.meditation.module.chat.bean.CustomerAndFinanceBean;

public interface FinanceContract {
    interface FinanceView extends MvpContract.MvpView {
        /**
         * 是否应该静音
         *
         * @param shouldMute true-应该，false-不应该
         */
        void showMuteState(boolean shouldMute);

        /**
         * 显示客户与财务信息
         */
        void showFinance(CustomerAndFinanceBean data);
    }

    /**
     * Subclasses must implement loadFinance and report back through the attached FinanceView.
     */
    abstract class FinancePresenter extends MvpPresenter<FinanceView> {
        /**
         * 加载当前财务信息
         *
         * @param userId 用户标识
         */
        public abstract void loadFinance(String userId);
    }
}
