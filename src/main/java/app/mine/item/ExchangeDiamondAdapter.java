/*
 * List row for exchanging diamonds for money: it shows the diamond amount and the payout, enables
 * the exchange button only when balance is at least the diamond count, and passes the clicked bean
 * to the listener. setBalance has to be called before rows are bound, since bind reads it.
 */
package app.mine.item;

import android.view.View;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.mine.bean.ExchangeDiamondBean;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;
import app.util.TimeUtil;

public class ExchangeDiamondAdapter extends ItemDelegate<ExchangeDiamondBean> {

    /**
     * Compared inclusively with the diamond count; at the default 0, every row with a positive
     * diamond count is disabled.
     */
    private double balance;
    private ResultCallback<ExchangeDiamondBean> listener;

    @Override
    public int getLayoutId() {
        return R.layout.item_exchange_common;
    }

    @Override
    public void bind(BaseViewHolder viewHolder, final ExchangeDiamondBean bean) {
        viewHolder.setText(R.id.item_left, bean.getDiamond() + "钻")
                .setText(R.id.item_right, "可兑换" + TimeUtil.formatTwoDecimal(bean.getPrice()) + "元")
                .setEnabled(R.id.btn_exchange, balance >= bean.getDiamond())
                .setOnClickListener(R.id.btn_exchange, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no listener set, the click does nothing.
                        if (null != listener) {
                            listener.onResult(bean);
                        }
                    }
                });
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setListener(ResultCallback<ExchangeDiamondBean> listener) {
        this.listener = listener;
    }
}
