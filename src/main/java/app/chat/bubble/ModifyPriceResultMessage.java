/*
 * Wraps the IM message that answers a price change with the client's pour intention. Its content
 * text is the fixed notice followed by ¥ and the price held in the bean.
 */
package app.chat.bubble;

import com.quanevan.meditation.module.bean.ModifyPriceBean;
import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * The answer to a price change: the pour intention was sent to the mentor (cmd 416).
 */
public class ModifyPriceResultMessage extends ExtraMessage {
    private final ModifyPriceBean modifyPriceResult;

    public ModifyPriceResultMessage(V2TIMMessage message, ModifyPriceBean modifyPriceResult) {
        super(message);
        this.modifyPriceResult = modifyPriceResult;
    }

    @Override
    public CharSequence getContentText() {
        return "已向咨询师发送倾诉意向 ¥" + modifyPriceResult.getPrice();
    }
}
