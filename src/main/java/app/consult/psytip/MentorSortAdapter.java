/*
 * Binds a sort option's name and mirrors its check flag as the view's selected state, the same
 * binding as the screening list but with a different row layout.
 */
package app.consult.psytip;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.consult.bean.MentorListScreenBean;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;

public class MentorSortAdapter extends ItemDelegate<MentorListScreenBean> {

    @Override
    public int getLayoutId() {
        return R.layout.item_mentor_list_sort;
    }

    @Override
    public void bind(BaseViewHolder holder, MentorListScreenBean data) {
        holder.setText(R.id.tv_name, data.getName());
        holder.setSelected(R.id.tv_name, data.isCheck());
    }
}
