/*
 * Base for chat bubble items that adds view-binding helpers on top of the message wrapper.
 * Subclasses implement bindView to fill a recycled holder, and call the show and hide helpers here
 * to toggle the sound-length, unread-tag and progress views on the side they draw (self or else).
 * It also keeps a per-item expanded flag and decides whether a time header is due relative to the
 * previous message.
 */
package app.chat.bubble;

import android.view.View;

import androidx.annotation.Nullable;

import com.quanevan.meditation.R;
import com.tencent.imsdk.v2.V2TIMMessage;

import app.adapter.BaseViewHolder;

public abstract class BubbleItem extends MessageItem {
    /**
     * Starts false and is only stored and returned here.
     */
    private boolean expanded = false;

    public BubbleItem(V2TIMMessage message) {
        super(message);
    }

    public void hideSelfSoundLength(BaseViewHolder holder){
        holder.setVisibility(R.id.self_sound_length,View.GONE);
    }

    public void hideSoundLength(BaseViewHolder holder) {
        holder.setVisibility(R.id.else_sound_length, View.GONE);
        holder.setVisibility(R.id.self_sound_length, View.GONE);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * True for the first message, or when the gap exceeds 300000 ms (5 minutes). For example,
     * messages at 10:00:00 and 10:05:00 are exactly 300000 ms apart, so no time is shown.
     */
    public boolean needShowTime(@Nullable ChatMessage previous) {
        if (previous == null) {
            return true;
        } else return getTime() - previous.getTime() > 5 * 60 * 1000L;
    }

    /**
     * The unread tag is visible only while isRead is false, and the length reads as seconds
     * followed by a double quote, so 12 gives 12".
     */
    public void showElseSoundInfo(BaseViewHolder holder,long seconds,boolean isRead){
        holder
                .setVisibility(R.id.else_read_tag, isRead ? View.GONE : View.VISIBLE).setVisibility(R.id.else_sound_length,View.VISIBLE)
                .setText(R.id.else_sound_length, seconds + "\"");
    }

    public void showSelfSoundLength(BaseViewHolder holder,long seconds){
        holder.setVisibility(R.id.self_sound_length,View.VISIBLE)
                .setText(R.id.self_sound_length, seconds + "\"");
    }

    public void hideElseSoundInfo(BaseViewHolder holder){
        holder.setVisibility(R.id.else_read_tag,View.GONE)
                .setVisibility(R.id.else_sound_length,View.GONE)
                .setVisibility(R.id.else_progress,View.GONE);
    }

    public abstract void onRecycle(BaseViewHolder holder);

    /**
     * onRelease and onDetach do nothing and isRecyclable defaults to true, so subclasses override
     * only the hooks they need.
     */
    public void onRelease(BaseViewHolder holder) {
    }

    public void onDetach() {
    }

    public boolean isRecyclable() {
        return true;
    }

    public abstract void bindView(BaseViewHolder holder);
}
