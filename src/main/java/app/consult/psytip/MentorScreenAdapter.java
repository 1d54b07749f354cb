/*
 * Binds a screening option's name and marks its view selected exactly when the option's check flag
 * is set.
 */
package app.consult.psytip;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.consult.bean.MentorListScreenBean;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;

public class MentorScreenAdapter extends ItemDelegate<MentorListScreenBean> {

    @Override
    public int getLayoutId() {
        return R.layout.item_mentor_list_screen;
    }

    @Override
    public void bind(BaseViewHolder holder, MentorListScreenBean data) {
        holder.setText(R.id.tv_name, data.getName());
        // Both branches are needed so that a recycled view which was selected gets cleared.
        if (data.isCheck()) {
            holder.setSelected(R.id.tv_name, true);
        } else {
            holder.setSelected(R.id.tv_name, false);
        }
    }
}
