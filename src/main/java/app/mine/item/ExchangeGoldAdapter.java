/*
 * List row for buying gold coins with balance: it shows the coin amount and price, enables the
 * button only when balance is strictly greater than the price, and hands the clicked bean to the
 * listener. Balance must be set before binding.
 */
package app.mine.item;

import android.view.View;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.mine.bean.ExchangeGoldBean;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;

public class ExchangeGoldAdapter extends ItemDelegate<ExchangeGoldBean> {

    private double balance;
    private ResultCallback<ExchangeGoldBean> listener;

    @Override
    public int getLayoutId() {
        return R.layout.item_exchange_common;
    }

    @Override
    public void bind(BaseViewHolder viewHolder, final ExchangeGoldBean bean) {
        viewHolder.setText(R.id.item_left, bean.getGold() + "金币")
                .setText(R.id.item_right, "需" + bean.getPrice() + "元")
                .setEnabled(R.id.btn_exchange, balance > bean.getPrice())
                .setOnClickListener(R.id.btn_exchange, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Listener is read at click time, so it can be set after rows are bound.
                        if (null != listener) {
                            listener.onResult(bean);
                        }
                    }
                });
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setListener(ResultCallback<ExchangeGoldBean> listener) {
        this.listener = listener;
    }
}
