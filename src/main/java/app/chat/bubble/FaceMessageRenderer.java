/*
 * Renders a text bubble whose text comes from the TIMMessageNoResponseBean supplied at
 * construction, not from the wrapped message. The view setup matches the other text renderers:
 * web-link detection, 200dp maximum width, 10dp margins, and white or grey text depending on which
 * side sent it. buildText reads the message's face or text element, but bindView does not call it.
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
import com.quanevan.meditation.module.chat.bean.TIMMessageNoResponseBean;
import com.quanevan.meditation.module.chat.view.ElseBubbleLayout;
import com.quanevan.meditation.module.chat.view.SelfBubbleLayout;
import com.tencent.imsdk.v2.V2TIMMessage;

import app.adapter.BaseViewHolder;
import app.density.DensityUtils;

public class FaceMessageRenderer extends BubbleItem {
    /**
     * Supplies the displayed text through getMessage(). bindView dereferences it, so a null bean
     * fails at bind time.
     */
    private TIMMessageNoResponseBean bean;

    public FaceMessageRenderer(V2TIMMessage message, TIMMessageNoResponseBean bean) {
        super(message);
        this.bean = bean;
    }

    /**
     * Face elements have their raw data bytes decoded with the platform default charset, and text
     * elements contribute their text. Any other element type yields an empty builder.
     */
    public CharSequence buildText() {
        StringBuilder builder = new StringBuilder();
        if (getMessage().getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_FACE) {
            builder.append(new String(getMessage().getFaceElem().getData()));
        } else if (getMessage().getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            builder.append(getMessage().getTextElem().getText());
        }
        return builder;
    }

    @Override
    public void bindView(BaseViewHolder holder) {
        holder.getView(R.id.only_bubble).setVisibility(View.GONE);


        AppCompatTextView textView = new AppCompatTextView(holder.getContext());
        //使TextView中网址可点击
        textView.setAutoLinkMask(Linkify.WEB_URLS);

        textView.setMaxWidth(DensityUtils.dp2px(200));
        textView.getPaint().setTextSize(holder.getContext().getResources().getDimensionPixelOffset(R.dimen.text_size_16));
        // Unlike the info and text renderers, no emoji replacement is applied here.
        textView.setText(bean.getMessage());

        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The same 10dp is applied to all four sides.
        int margin = DensityUtils.dp2px(10);
        textParams.setMargins(margin, margin, margin, margin);

        textView.setLayoutParams(textParams);

        // isSelf decides both the colors and which bubble the view is attached to.
        if (isSelf()) {
            hideSelfSoundLength(holder);
            textView.setLinkTextColor(Color.WHITE);
            textView.setTextColor(Color.WHITE);
            ((SelfBubbleLayout) holder.getView(R.id.self_bubble)).setBubbleStyle();
            ((SelfBubbleLayout) holder.getView(R.id.self_bubble)).removeAllViews();
            ((SelfBubbleLayout) holder.getView(R.id.self_bubble)).addView(textView);
        } else {
            hideElseSoundInfo(holder);
            textView.setLinkTextColor(0xff2ea5ff);
            textView.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.dark_696969));
            ((ElseBubbleLayout) holder.getView(R.id.else_bubble)).setBubbleStyle();
            ((ElseBubbleLayout) holder.getView(R.id.else_bubble)).removeAllViews();
            ((ElseBubbleLayout) holder.getView(R.id.else_bubble)).addView(textView);
        }
    }

    /**
     * Empty, so this item has no action here.
     */
    @Override
    public void onRecycle(BaseViewHolder holder) {

    }
}
