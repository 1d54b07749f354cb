/*
 * Withdrawal history row showing status name, amount and remaining balance to two decimals, and
 * the creation time formatted by TimeUtil.formatDateTime.
 */
package app.mine.item;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.mine.bean.WithdrawHistoryBean;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;
import app.util.TimeUtil;

public class WithdrawHistoryAdapter extends ItemDelegate<WithdrawHistoryBean.HistoryBean> {

    @Override
    public int getLayoutId() {
        return R.layout.item_withdraw_history;
    }

    @Override
    public void bind(BaseViewHolder viewHolder, WithdrawHistoryBean.HistoryBean bean) {
        // Amount and balance both go through formatTwoDecimal, so they share the same decimal
        // format.
        viewHolder.setText(R.id.status, bean.getName())
                .setText(R.id.price, "¥ " + TimeUtil.formatTwoDecimal(bean.getCash()))
                .setText(R.id.date, TimeUtil.formatDateTime(bean.getCreatedAt()))
                .setText(R.id.balance, "余额：¥" + TimeUtil.formatTwoDecimal(bean.getBalance()));
    }
}
