/*
 * Binds one cancel-reason row. The reason title goes into its text view, and the ring view's
 * selected state follows the item's check flag, which marks the chosen reason.
 */
package app.pour.adapter;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.pour.bean.CancelPourReasonBean;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;

public class CancelReasonAdapter extends ItemDelegate<CancelPourReasonBean> {

    @Override
    public int getLayoutId() {
        return R.layout.item_cancel_pour_reason;
    }

    @Override
    public void bind(BaseViewHolder holder, CancelPourReasonBean data) {
        holder.setText(R.id.reason,data.getTitle())
                .setSelected(R.id.ring,data.isCheck());
    }
}
