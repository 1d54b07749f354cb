/*
 * Shows each mentor label's text and marks the view selected when the label's super-label flag is
 * set, so selected-state styling sets those labels apart.
 */
package app.consult.psytip;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.consult.bean.MentorLabelBean;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;

public class MentorLabelAdapter extends ItemDelegate<MentorLabelBean> {
    @Override
    public int getLayoutId() {
        return R.layout.item_discover_mentor_label_v2;
    }

    @Override
    public void bind(BaseViewHolder holder, MentorLabelBean data) {
        holder.setText(R.id.item, data.getContent()).setSelected(R.id.item, data.getSuperLabel());
    }
}
