/*
 * Fills item_heart_pour_search_info from a HeartPourSearchBean. The icon goes through
 * setImageResource, while the title and description are set as plain text.
 */
package app.list.strategy;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.heart.bean.HeartPourSearchBean;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;

/**
 * Row of the room-user menu: the action's icon, title and description.
 */
public class ItemStrategy extends ItemDelegate<HeartPourSearchBean> {

    @Override
    public void bind(BaseViewHolder holder, HeartPourSearchBean data) {
        holder.setImageResource(R.id.img_icon, data.getIcon())
                .setText(R.id.tv_title, data.getTitle())
                .setText(R.id.tv_desc, data.getDesc());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_heart_pour_search_info;
    }
}
