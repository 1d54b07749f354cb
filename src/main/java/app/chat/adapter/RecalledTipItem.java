/*
 * Shows a fixed recall tip text; the bound TextHolder's contents are not used.
 */
package app.chat.adapter;

import com.quanevan.meditation.R;
import model.TextHolder;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;

public class RecalledTipItem extends ItemDelegate<TextHolder> {

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_message_browse_tip;
    }

    @Override
    public void bind(BaseViewHolder holder, TextHolder item) {
        holder.setText(R.id.tip, "撤回了一条消息");
    }
}
