/*
 * Renders a custom-element message whose payload is JSON with type and text fields as a plain text
 * bubble. On onRelease it copies that text to the clipboard and shows a toast. buildText reparses
 * the custom data with Gson on every call, so bindView and onRelease each decode it separately.
 */
package app.chat.bubble;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.quanevan.meditation.R;
import com.quanevan.meditation.module.chat.view.ElseBubbleLayout;
import com.quanevan.meditation.module.chat.view.SelfBubbleLayout;
import com.tencent.imsdk.v2.V2TIMMessage;

import app.adapter.BaseViewHolder;
import app.chat.message.EmojiManager;
import app.ui.toast.ToastManager;
import app.util.ClipboardUtils;
import app.density.DensityUtils;

public class TextMessageRenderer extends BubbleItem {
    /**
     * The Gson target for the custom payload. Only the text field is read in this class; type is
     * parsed but unused.
     */
    public class CustomBean {
        private int type;
        private String text;

        private CustomBean() {
        }

        public int getType() {
            return type;
        }

        public String getText() {
            return text;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    public TextMessageRenderer(V2TIMMessage message) {
        super(message);
    }

    private CharSequence buildText() {
        StringBuilder builder = new StringBuilder();
        // Only custom elements contribute text, and any other type gives an empty string.
        if (getMessage().getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            // The bytes are decoded with the default charset. If the JSON has no text field,
            // StringBuilder appends the four characters "null".
            builder.append(new Gson().fromJson(new String(getMessage().getCustomElem().getData()), CustomBean.class).text);
        }
        return builder;
    }

    @Override
    public void bindView(BaseViewHolder holder) {
        holder.getView(R.id.only_bubble).setVisibility(View.GONE);


        AppCompatTextView textView = new AppCompatTextView(holder.getContext());

        // No autolink mask is set here, unlike the info and face renderers, so URLs are not
        // clickable and no link color is needed.
        textView.setMaxWidth(DensityUtils.dp2px(200));
        textView.getPaint().setTextSize(holder.getContext().getResources().getDimensionPixelOffset(R.dimen.text_size_16));
        textView.setText(EmojiManager.getInstance().replaceEmoji(holder.getContext(), buildText()));

        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The same 10dp is applied to all four sides.
        int margin = DensityUtils.dp2px(10);
        textParams.setMargins(margin, margin, margin, margin);

        textView.setLayoutParams(textParams);

        if (isSelf()) {
            hideSelfSoundLength(holder);
            textView.setTextColor(Color.WHITE);
            ((SelfBubbleLayout) holder.getView(R.id.self_bubble)).setBubbleStyle();
            ((SelfBubbleLayout) holder.getView(R.id.self_bubble)).removeAllViews();
            ((SelfBubbleLayout) holder.getView(R.id.self_bubble)).addView(textView);
        } else {
            hideElseSoundInfo(holder);
            textView.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.dark_696969));
            ((ElseBubbleLayout) holder.getView(R.id.else_bubble)).setBubbleStyle();
            ((ElseBubbleLayout) holder.getView(R.id.else_bubble)).removeAllViews();
            ((ElseBubbleLayout) holder.getView(R.id.else_bubble)).addView(textView);
        }
    }


    @Override
    public void onRelease(BaseViewHolder holder) {
        // The toast is shown before the copy, and the copied text is the freshly parsed payload,
        // not the view's emoji-replaced text.
        ToastManager.getInstance().show("已复制到粘贴板");
        ClipboardUtils.copy(holder.getContext(), buildText());
    }

    @Override
    public void onRecycle(BaseViewHolder holder) {

    }
}
