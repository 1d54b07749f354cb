/*
 * Binds a collapsible group header with its name and an indicator whose selected state mirrors
 * whether the group is expanded; the tap-to-expand behavior comes from ExpandableGroupAdapter.
 */
package app.chat.adapter;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.chat.bean.CustomerGroupBean;

import java.util.List;

import app.adapter.BaseViewHolder;

public class CustomerGroupAdapter extends ExpandableGroupAdapter<CustomerGroupBean> {

    @Override
    public void bind(BaseViewHolder holder, CustomerGroupBean item) {
        holder.setText(R.id.tv_group_name, item.getGroupName());
        holder.setSelected(R.id.iv_point, item.isExpanded());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_group;
    }

    @Override
    public void bindGroupRow(BaseViewHolder holder, CustomerGroupBean data, List<Object> payloads) {
        // After a toggle, the partial refresh updates only the indicator and leaves the name as it
        // was.
        holder.setSelected(R.id.iv_point, data.isExpanded());
    }
}
