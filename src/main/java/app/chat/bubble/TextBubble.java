/*
 * Renders text and face messages. getContentText turns the message element into a character
 * sequence, and bindView puts it, after emoji replacement, into a new styled TextView. That view
 * goes into the self or else bubble, while the single bubble and that side's sound widgets are
 * hidden.
 */
package app.chat.bubble;

import android.graphics.Color;
import android.os.Build;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.chat.view.ElseBubbleLayout;
import com.quanevan.meditation.module.chat.view.OnlyBubbleLayout;
import com.quanevan.meditation.module.chat.view.SelfBubbleLayout;
import com.tencent.imsdk.v2.V2TIMMessage;

import app.adapter.BaseViewHolder;
import app.chat.message.EmojiManager;
import app.density.DensityUtils;
import app.util.ScreenUtils;

public class TextBubble extends BubbleItem {

    public TextBubble(V2TIMMessage message) {
        super(message);
    }

    /**
     * Face elements use their custom data decoded as a String with the platform default charset,
     * or else the emoji name for their index. Text elements give their text, and any other element
     * type yields an empty sequence.
     */
    public CharSequence getContentText(){
        StringBuilder stringBuilder = new StringBuilder();
        if (getRealMessage().getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_FACE){
            if (getRealMessage().getFaceElem().getData() != null){
                stringBuilder.append(new String(getRealMessage().getFaceElem().getData()));
            } else {
                stringBuilder.append(EmojiManager.getInstance().getEmojiName(getRealMessage().getFaceElem().getIndex()));
            }
        } else if (getRealMessage().getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            stringBuilder.append(getRealMessage().getTextElem().getText());
        }
        return stringBuilder;
    }

    /**
     * setLetterSpacing needs API 21 (LOLLIPOP), hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void bindView(BaseViewHolder holder) {
        OnlyBubbleLayout onlyBubbleLayout = holder.getView(R.id.only_bubble);
        onlyBubbleLayout.setVisibility(View.GONE);
        TextView textView = new AppCompatTextView(holder.getContext());
        textView.setAutoLinkMask(Linkify.WEB_URLS);
        // Caps the width at screen width minus 135 dp so that long lines wrap inside the bubble.
        textView.setMaxWidth(ScreenUtils.getSystemScreenWidth() - DensityUtils.dpToPx(135.0f));
        // The dimension resource is read as whole pixels and set on the paint directly.
        textView.getPaint().setTextSize(holder.getContext().getResources().getDimensionPixelOffset(R.dimen.text_size_16));
        textView.setText(EmojiManager.getInstance().replaceEmoji(holder.getContext(),getContentText()));
        // Adds 1 px between lines with a multiplier of 1.
        textView.setLineSpacing(1.0f, 1.0f);
        textView.setLetterSpacing(0.05f);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // Centered, with 10 dp margins on all sides; addView below uses these params because they
        // are set on the view.
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        int padding = DensityUtils.dpToPx(10.0f);
        params.setMargins(padding,padding,padding,padding);
        textView.setLayoutParams(params);
        // The self side hides only its sound length, while the else side also hides its tag and
        // progress, because a recycled holder may last have shown a sound bubble.
        if (isSelf()){
            hideSelfSoundLength(holder);
            textView.setLinkTextColor(Color.WHITE);
            textView.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.color_v2_2b2b2b));
            SelfBubbleLayout bubbleLayout = holder.getView(R.id.self_bubble);
            bubbleLayout.setBubbleStyle();
            bubbleLayout.removeAllViews();
            bubbleLayout.addView(textView);
        } else {
            hideElseSoundInfo(holder);
            // Links in received messages use a fully opaque ARGB literal, while sent messages use
            // white.
            textView.setLinkTextColor(0xff2ea5ff);
            textView.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.color_v2_2b2b2b));
            ElseBubbleLayout bubbleLayout = holder.getView(R.id.else_bubble);
            bubbleLayout.setBubbleStyle();
            bubbleLayout.removeAllViews();
            bubbleLayout.addView(textView);
        }
    }

    /**
     * Text bubbles hold nothing beyond the TextView, so both lifecycle hooks are left empty.
     */
    @Override
    public void onRecycle(BaseViewHolder holder) {

    }

    @Override
    public void onRelease(BaseViewHolder holder) {

    }

}
