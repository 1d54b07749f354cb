/*
 * Recharge option row showing the coin amount and the price as given by the bean, without decimal
 * formatting.
 */
package app.mine.item;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.bean.RechargeGoldBean;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;

public class RechargeGoldAdapter extends ItemDelegate<RechargeGoldBean> {

    @Override
    public int getLayoutId() {
        return R.layout.item_recharge_gold;
    }

    @Override
    public void bind(BaseViewHolder viewHolder, RechargeGoldBean bean) {
        viewHolder.setText(R.id.item_gold, "充" + bean.getGold() + "金币")
                .setText(R.id.item_price, "¥ " + bean.getPrice());
    }
}
