/*
 * Withdrawal history list built on the generic list contract, with HistoryBean items and one extra
 * callback that carries the amount of a successful cash-out request.
 */
package app.contract;

import app.base.ListPresenter;
import app.base.ListView;

import com.quanevan.meditation.module.mine.bean.WithdrawHistoryBean;

public interface WithdrawHistoryContract {
    interface WithdrawHistoryView extends ListView<WithdrawHistoryBean.HistoryBean> {
        // 提现申请成功
        void onCashOutSuccess(double withdrawAmount);
    }

    abstract class WithdrawHistoryPresenter extends ListPresenter<WithdrawHistoryView> {
    }
}
