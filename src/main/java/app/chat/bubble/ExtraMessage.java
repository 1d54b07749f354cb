/*
 * Builds a fresh text view on every bind from getContentText and puts it in the sender's or the
 * receiver's bubble. It hides the shared bubble and the voice details. Subclasses supply the text
 * and the onRecycle behaviour.
 */
package app.chat.bubble;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.chat.view.ElseBubbleLayout;
import com.quanevan.meditation.module.chat.view.SelfBubbleLayout;
import com.tencent.imsdk.v2.V2TIMMessage;

import app.adapter.BaseViewHolder;
import app.density.DensityUtils;

/**
 * Bubble of a custom message shown as one line of text (price changes, VIP offers, recommended
 * meditations); subclasses give the text and what a tap does.
 */
public abstract class ExtraMessage extends BubbleItem {

    public ExtraMessage(V2TIMMessage message) {
        super(message);
    }

    public abstract CharSequence getContentText();

    @Override
    public void bindView(BaseViewHolder holder) {
        // The shared only_bubble is hidden because the text goes into self_bubble or else_bubble
        // instead.
        holder.getView(R.id.only_bubble).setVisibility(View.GONE);
        AppCompatTextView textView = new AppCompatTextView(holder.getContext());
        // Long text wraps at 220dp instead of stretching the bubble.
        textView.setMaxWidth(DensityUtils.dp2px(220));
        // The dimension is read in pixels and set straight on the paint, so no further sp scaling
        // is applied.
        textView.getPaint().setTextSize(holder.getContext().getResources().getDimensionPixelOffset(R.dimen.text_size_16));
        textView.setText(getContentText());
        textView.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.color_v2_2b2b2b));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The text is centred in the bubble with a 10dp margin on every side.
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        int margin = DensityUtils.dp2px(10);
        params.setMargins(margin, margin, margin, margin);
        textView.setLayoutParams(params);
        // isSelf picks the bubble: own messages go in self_bubble with the voice length hidden,
        // and others go in else_bubble with the voice info hidden.
        if (isSelf()) {
            hideSelfSoundLength(holder);
            SelfBubbleLayout bubbleLayout = holder.getView(R.id.self_bubble);
            bubbleLayout.setBubbleStyle();
            // The holder may still hold views from an earlier bind, so they are cleared first.
            // Otherwise a rebind would stack a second text view.
            bubbleLayout.removeAllViews();
            bubbleLayout.addView(textView);
        } else {
            hideElseSoundInfo(holder);
            ElseBubbleLayout bubbleLayout = holder.getView(R.id.else_bubble);
            bubbleLayout.setBubbleStyle();
            bubbleLayout.removeAllViews();
            bubbleLayout.addView(textView);
        }
    }

    /**
     * Empty by default; subclasses such as BuyVipMessage override it.
     */
    @Override
    public void onRecycle(BaseViewHolder holder) {
    }
}
