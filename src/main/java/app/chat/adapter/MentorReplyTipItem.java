/*
 * Shows a reply tip with item.index inserted as the %d count in fixed text, formatted with the
 * default locale.
 */
package app.chat.adapter;

import com.quanevan.meditation.R;

import java.util.Locale;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;
import model.IndexHolder;

public class MentorReplyTipItem extends ItemDelegate<IndexHolder> {

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_message_mentor_replay_tip;
    }

    @Override
    public void bind(BaseViewHolder holder, IndexHolder item) {
        holder.setText(R.id.tip, String.format(Locale.getDefault(), "咨询师回复消息，赠送%d条免费聊天", item.index));
    }
}
