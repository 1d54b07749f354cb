/*
 * Recharge history uses the generic list view and presenter unchanged, typed to
 * RechargeHistoryBean items.
 */
package app.contract;

import app.base.ListPresenter;
import app.base.ListView;

import com.quanevan.meditation.module.mine.bean.RechargeHistoryBean;

public interface RechargeHistoryContract {
    interface RechargeHistoryView extends ListView<RechargeHistoryBean> {
    }

    abstract class RechargeHistoryPresenter extends ListPresenter<RechargeHistoryView> {
    }
}
