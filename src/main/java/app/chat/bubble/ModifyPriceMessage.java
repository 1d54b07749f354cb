/*
 * Wraps an IM message that carries a price set by the mentor. Its content text is the fixed notice
 * followed by ¥ and the bean's price.
 */
package app.chat.bubble;

import com.quanevan.meditation.module.bean.ModifyPriceBean;
import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * The mentor changed the price to pay (cmd 414).
 */
public class ModifyPriceMessage extends ExtraMessage {
    private final ModifyPriceBean modifyPrice;

    public ModifyPriceMessage(V2TIMMessage message, ModifyPriceBean modifyPrice) {
        super(message);
        this.modifyPrice = modifyPrice;
    }

    @Override
    public CharSequence getContentText() {
        return "咨询师已修改收款价格为 ¥" + modifyPrice.getPrice();
    }
}
