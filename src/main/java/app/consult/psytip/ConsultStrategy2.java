/*
 * An item delegate that puts one string into the item view of the item_discover_mentor_label_v2
 * layout. ConsultStrategyPlus reuses it unchanged.
 */
package app.consult.psytip;

import com.quanevan.meditation.R;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;

/**
 * One expertise name of a mentor as a chip, in the mentor card of the share dialog.
 */
public class ConsultStrategy2 extends ItemDelegate<String> {

    @Override
    public void bind(BaseViewHolder holder, String data) {
        holder.setText(R.id.item, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_discover_mentor_label_v2;
    }
}
