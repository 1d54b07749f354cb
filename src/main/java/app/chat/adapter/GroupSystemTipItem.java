/*
 * Renders a group system notice by showing the TextMessage's getText in the content view; nothing
 * else from the message is used.
 */
package app.chat.adapter;

import com.quanevan.meditation.R;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;
import app.chat.bubble.TextMessage;

public class GroupSystemTipItem extends ItemDelegate<TextMessage> {

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_message_group_system_tip;
    }

    @Override
    public void bind(BaseViewHolder holder, TextMessage item) {
        holder.setText(R.id.content, item.getText());
    }
}
