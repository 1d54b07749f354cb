/*
 * Chat bubble for a VIP coupon message. Its one-line text shows the bean's discount amount, and
 * onRecycle opens CouponWebActivity on the bean's URL.
 */
package app.chat.bubble;

import android.app.Activity;

import com.quanevan.meditation.module.chat.bean.BuyVipMessageBean;
import com.quanevan.meditation.ui.activity.CouponWebActivity;
import com.tencent.imsdk.v2.V2TIMMessage;

import app.adapter.BaseViewHolder;
import app.util.ViewUtils;

/**
 * A VIP coupon offered in the chat (cmd 417); a tap opens the offer's page.
 */
public class BuyVipMessage extends ExtraMessage {
    private final BuyVipMessageBean buyVipMsg;

    public BuyVipMessage(V2TIMMessage message, BuyVipMessageBean buyVipMsg) {
        super(message);
        this.buyVipMsg = buyVipMsg;
    }

    @Override
    public CharSequence getContentText() {
        // A fixed prefix plus the discount value exactly as the bean returns it, with no
        // formatting.
        return "[冥想睡眠一年VIP专属优惠券] 立减¥" + buyVipMsg.getDiscountMoney();
    }

    @Override
    public void onRecycle(BaseViewHolder holder) {
        // The holder's context may not lead to an Activity, and in that case nothing is opened.
        Activity activity = ViewUtils.findActivity(holder.getContext());
        if (activity != null) {
            CouponWebActivity.start(activity, "VIP专属优惠券", buyVipMsg.getUrl());
        }
    }
}
