/*
 * Shows a payment-status message as a full-width TIMOrderPaymentStatusMessageContainer in the
 * centered only_bubble and hides both side layouts. The bubble renderers here do the reverse and
 * hide only_bubble. onRecycle does nothing.
 */
package app.chat.bubble;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;


import com.quanevan.meditation.R;
import com.quanevan.meditation.module.chat.bean.TIMOrderPayment;
import com.quanevan.meditation.module.chat.view.OnlyBubbleLayout;
import com.quanevan.meditation.module.chat.view.TIMOrderPaymentStatusMessageContainer;
import com.tencent.imsdk.v2.V2TIMMessage;

import app.adapter.BaseViewHolder;

public class OrderPaymentMessageRenderer extends BubbleItem {
    private final TIMOrderPayment payment;

    public OrderPaymentMessageRenderer(V2TIMMessage message, TIMOrderPayment payment) {
        super(message);
        this.payment = payment;
    }

    @Override
    public void onRecycle(BaseViewHolder holder) {

    }

    @Override
    public void bindView(BaseViewHolder holder) {
        TIMOrderPaymentStatusMessageContainer container = new TIMOrderPaymentStatusMessageContainer(holder.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        // It must be made visible explicitly, because other renderers set only_bubble to GONE on
        // the same reused holder.
        holder.getView(R.id.only_bubble).setVisibility(View.VISIBLE);
        container.setData(payment, true);
        ((OnlyBubbleLayout) holder.getView(R.id.only_bubble)).removeAllViews();
        ((OnlyBubbleLayout) holder.getView(R.id.only_bubble)).addView(container, params);

        // Hiding both side layouts leaves only the centered card in the row.
        holder.getView(R.id.else_layout).setVisibility(View.GONE);
        holder.getView(R.id.self_layout).setVisibility(View.GONE);
    }
}
