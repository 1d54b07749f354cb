/*
 * Binds a recalled-message notice in its own layout. The text depends on whether the sender is the
 * current IM account and whether the recalled message was text. Only the user's own recalled text
 * gets an appended colored span meaning "re-edit", which is posted as an event when tapped.
 */
package app.chat.bubble;

import android.view.View;
import android.widget.TextView;

import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.module.chat.bean.RevokeMessageBean;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;
import app.event.EventBusHelper;
import app.util.SpanBuilder;

public class RevokeMessageRenderer extends ItemDelegate<RevokeMessageBean> {
    @Override
    public void bind(BaseViewHolder holder, final RevokeMessageBean messageBean) {

        TextView textView = (TextView) holder.getView(R.id.tv_content);
        // A null sender id would throw here, since equals is called on it.
        if (messageBean.getSenderId().equals(App.userInfo.getImAccount())) {
            if (messageBean.isTextMessage()) {
                // The color applies only to the appended "re-edit" segment; the preceding "you
                // recalled a message" stays in the default color.
                textView.setText(SpanBuilder.create("您撤回了一条消息，")
                    .append("重新编辑")
                    .setForegroundColor(R.color.color_v2_29a3ff).build());
            } else {
                textView.setText(SpanBuilder.create("您撤回了一条消息").build());
            }
        } else {
            textView.setText(SpanBuilder.create("对方撤回了一条消息").build());
        }

        // Tapping posts the text for re-editing only for text messages. The listener is set for
        // either sender, but only the user's own recalled text is posted.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (messageBean.isTextMessage()
                        && messageBean.getSenderId().equals(App.userInfo.getImAccount())) {
                    // The recalled content is posted under the revoked_message_edit key for
                    // whichever subscriber handles re-editing.
                    EventBusHelper.postEvent("revoked_message_edit", messageBean.getMessageContent());
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_message_revoked_message;
    }
}
