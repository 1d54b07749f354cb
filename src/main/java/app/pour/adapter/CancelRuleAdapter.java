/*
 * Binds one cancellation-rule row by copying the item's title and description into two text views.
 * It has no click handling or selection state, so the rows are display-only.
 */
package app.pour.adapter;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.pour.bean.CancelPourReasonBean;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;

public class CancelRuleAdapter extends ItemDelegate<CancelPourReasonBean> {

    @Override
    public void bind(BaseViewHolder holder, CancelPourReasonBean data) {
        holder.setText(R.id.tv_title,data.getTitle())
                .setText(R.id.tv_desc,data.getDesc());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_cancel_pour_rule;
    }
}
