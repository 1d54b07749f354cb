/*
 * Holds the plain text of a library message; binding and recycling do nothing here.
 */
package app.chat.bubble;

import com.tencent.imsdk.v2.V2TIMMessage;

import app.adapter.BaseViewHolder;

public class TextMessage extends BubbleItem {
    private String text;

    public TextMessage(V2TIMMessage realMessage, String message) {
        super(realMessage);
        text = message;
    }

    public String getText() {
        return text;
    }


    @Override
    public void onRecycle(BaseViewHolder viewHolder) {

    }

    @Override
    public void bindView(BaseViewHolder viewHolder) {
    }
}
