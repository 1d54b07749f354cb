/*
 * Renders a message as a placeholder text bubble. buildInfoText always returns the text from
 * MessagePlaceholders.unsupportedVersionText and ignores the message content. bindView builds a
 * new text view with web-link detection, emoji replacement and a 200dp maximum width, then places
 * it in the sender-side or receiver-side bubble depending on isSelf. onRecycle and onRelease do
 * nothing.
 */
package app.chat.bubble;

import android.graphics.Color;
import android.text.util.Linkify;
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
import app.chat.message.EmojiManager;
import app.density.DensityUtils;
import app.util.MessagePlaceholders;

public class AppInfoMessageRenderer extends BubbleItem {
    public AppInfoMessageRenderer(V2TIMMessage message) {
        super(message);
    }

    /**
     * Nothing from the wrapped message is read, so every message handled here shows the same
     * placeholder.
     */
    public CharSequence buildInfoText() {
        StringBuilder builder = new StringBuilder();
        builder.append(MessagePlaceholders.unsupportedVersionText());
        return builder;
    }

    @Override
    public void bindView(BaseViewHolder holder) {
        // Hides the centered single bubble that full-width items such as the payment card make
        // visible on the shared holder, because this item uses the self or else bubble instead.
        holder.getView(R.id.only_bubble).setVisibility(View.GONE);


        // A fresh view is created on every bind. The removeAllViews calls below clear the previous
        // child, so a reused holder never shows stacked views.
        AppCompatTextView textView = new AppCompatTextView(holder.getContext());
        //使TextView中网址可点击
        textView.setAutoLinkMask(Linkify.WEB_URLS);

        textView.setMaxWidth(DensityUtils.dp2px(200));
        // Sets the paint size directly to the dimen's pixel value, which bypasses setTextSize's
        // unit conversion.
        textView.getPaint().setTextSize(holder.getContext().getResources().getDimensionPixelOffset(R.dimen.text_size_16));
        textView.setText(EmojiManager.getInstance().replaceEmoji(holder.getContext(), buildInfoText()));

        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Uses 4dp above and below and 10dp left and right, tighter vertically than the
        // 10dp-all-round margins of the face and text renderers.
        int marginV = DensityUtils.dp2px(4);
        int marginH = DensityUtils.dp2px(10);
        textParams.setMargins(marginH, marginV, marginH, marginV);

        textView.setLayoutParams(textParams);

        if (isSelf()) {
            hideSelfSoundLength(holder);
            textView.setLinkTextColor(Color.WHITE);
            textView.setTextColor(Color.WHITE);
            ((SelfBubbleLayout) holder.getView(R.id.self_bubble)).setBubbleStyle();
            ((SelfBubbleLayout) holder.getView(R.id.self_bubble)).removeAllViews();
            ((SelfBubbleLayout) holder.getView(R.id.self_bubble)).addView(textView);
        } else {
            hideElseSoundInfo(holder);
            // This ARGB literal gives opaque blue links on the receiver bubble, while the sender
            // side uses white for both links and text.
            textView.setLinkTextColor(0xff2ea5ff);
            textView.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.dark_696969));
            ((ElseBubbleLayout) holder.getView(R.id.else_bubble)).setBubbleStyle();
            ((ElseBubbleLayout) holder.getView(R.id.else_bubble)).removeAllViews();
            ((ElseBubbleLayout) holder.getView(R.id.else_bubble)).addView(textView);
        }
    }

    @Override
    public void onRecycle(BaseViewHolder holder) {

    }

    @Override
    public void onRelease(BaseViewHolder holder) {

    }
}
