/*
 * Recharge history row showing the amount as given and the creation time formatted by
 * TimeUtil.formatDateTime.
 */
package app.mine.item;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.mine.bean.RechargeHistoryBean;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;
import app.util.TimeUtil;

public class RechargeHistoryAdapter extends ItemDelegate<RechargeHistoryBean> {

    @Override
    public int getLayoutId() {
        return R.layout.item_recharge_history;
    }

    @Override
    public void bind(BaseViewHolder viewHolder, RechargeHistoryBean bean) {
        viewHolder.setText(R.id.price, "¥ " + bean.getCash())
                .setText(R.id.date, TimeUtil.formatDateTime(bean.getCreatedAt()));
    }
}
