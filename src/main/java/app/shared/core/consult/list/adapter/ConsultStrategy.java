/*
 * Binds a NewUserUsedDescBean into item_new_user_used_desc. getBg is passed to img_bg through
 * setImageResource, and the title and content strings fill the two text views. The holder's
 * setters are chained, each returning the holder.
 */
package app.shared.core.consult.list.adapter;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.index.bean.NewUserUsedDescBean;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;

/**
 * Card of the new-user guide list: background image, title and summary.
 */
public class ConsultStrategy extends ItemDelegate<NewUserUsedDescBean> {

    @Override
    public void bind(BaseViewHolder holder, NewUserUsedDescBean data) {
        holder.setImageResource(R.id.img_bg, data.getBg())
                .setText(R.id.tv_title, data.getTitle())
                .setText(R.id.tv_content, data.getContent());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_new_user_used_desc;
    }
}
