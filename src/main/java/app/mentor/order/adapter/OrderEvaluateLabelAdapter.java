/*
 * Binds a plain string as the text of a read-only evaluation label row, with no selection or click
 * handling.
 */
package app.mentor.order.adapter;

import com.quanevan.meditation.R;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;

public class OrderEvaluateLabelAdapter extends ItemDelegate<String> {

    @Override
    public int getLayoutId() {
        return R.layout.item_order_evaluate_label;
    }

    @Override
    public void bind(BaseViewHolder holder, String item) {
        holder.setText(R.id.item, item);
    }

}
