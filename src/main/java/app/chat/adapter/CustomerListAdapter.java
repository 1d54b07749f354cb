/*
 * Binds a customer row with avatar and nickname, using the default customer icon as both
 * placeholder and error image; unlike CustomerAdapter it attaches no click handling and sets no
 * tags.
 */
package app.chat.adapter;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.chat.bean.CustomerBean;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;

public class CustomerListAdapter extends ItemDelegate<CustomerBean> {

    @Override
    public void bind(BaseViewHolder holder, CustomerBean data) {
        holder.loadImageWithPlaceholder(R.id.avatar, data.getAvatar(),
                        R.drawable.icon_chat_customer_default,
                        R.drawable.icon_chat_customer_default)
                .setText(R.id.name, data.getNickname());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_customer_list;
    }

}
