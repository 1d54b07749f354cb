/*
 * Renders a voice message. bindView builds a new sound container, gives it the sound element and
 * places it in the self or else bubble of the holder, hiding the single bubble. For received
 * messages it looks up a locally stored read flag by sound UUID to decide whether the unread tag
 * shows. The item registers itself as the container's click callback and keeps the last bound
 * holder so that a click can hide that tag.
 */
package app.chat.bubble;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.quanevan.meditation.R;
import com.quanevan.meditation.dao.TIMSoundMsgReadDao;
import com.quanevan.meditation.module.chat.view.ElseBubbleLayout;
import com.quanevan.meditation.module.chat.view.OnlyBubbleLayout;
import com.quanevan.meditation.module.chat.view.SelfBubbleLayout;
import com.quanevan.meditation.module.chat.view.TIMSoundContainer;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSoundElem;

import app.adapter.BaseViewHolder;
import app.chat.message.MessageUtils;
import app.database.DatabaseManager;
import app.database.entity.TIMSoundMsgRead;
import app.util.EmptyUtils;

import java.io.File;

public class SoundBubble extends BubbleItem implements TIMSoundContainer.SoundClickCallback {

    /**
     * The holder from the most recent bindView; onSoundClicked does nothing before the first bind.
     */
    private BaseViewHolder holder;

    public SoundBubble(V2TIMMessage message) {
        super(message);
    }

    /**
     * Counts as unread unless a row exists for this UUID with its flag set; unique() expects at
     * most one row per UUID.
     */
    private boolean isSoundRead(V2TIMSoundElem soundElem){
        TIMSoundMsgRead timSoundMsg = DatabaseManager.getInstance().getTIMSoundMsgReadDao().queryBuilder()
                .where(TIMSoundMsgReadDao.Properties.Uuid.eq(soundElem.getUUID()))
                .unique();
        return timSoundMsg != null && timSoundMsg.isRead();
    }
    /**
     * Prefers the SDK's local path when that file exists; otherwise it returns the path derived
     * from the UUID, whose existence is not checked here.
     */
    public String getSoundPath(){
        V2TIMSoundElem element = getRealMessage().getSoundElem();
        String path = element.getPath();
        if (!EmptyUtils.isNullOrEmpty(path) && new File(path).exists()){
            return path;
        }
        return MessageUtils.getSoundFilePath(element.getUUID());
    }

    @Override
    public void onSoundClicked() {
        // Only hides the tag on screen; this method stores no read state.
        if (holder != null){
            holder.setVisibility(R.id.else_read_tag,View.GONE);
        }
    }

    @Override
    public void bindView(BaseViewHolder holder) {
        // A new container is made on each bind; removeAllViews below clears any container left
        // from an earlier bind of a recycled holder.
        TIMSoundContainer soundContainer = new TIMSoundContainer(holder.getContext());
        soundContainer.setSoundContainerOnClickListener(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        SoundElemHolder elemHolder = new SoundElemHolder();
        elemHolder.setSoundElem(getRealMessage().getSoundElem());

        soundContainer.setData(elemHolder,isSelf());

        OnlyBubbleLayout onlyBubbleLayout = holder.getView(R.id.only_bubble);
        onlyBubbleLayout.setVisibility(View.GONE);

        V2TIMSoundElem soundElem = getRealMessage().getSoundElem();
        this.holder = holder;
        if (isSelf()) {
            showSelfSoundLength(holder,soundElem.getDuration());
            SelfBubbleLayout bubbleLayout = holder.getView(R.id.self_bubble);
            bubbleLayout.setBubbleStyle();
            bubbleLayout.removeAllViews();
            bubbleLayout.addView(soundContainer,params);
        } else {
            // Received sounds hide the progress view, then show the length, and show the unread
            // tag only when the stored flag is not set.
            holder.setVisibility(R.id.else_progress,View.GONE);
            showElseSoundInfo(holder,soundElem.getDuration(),isSoundRead(soundElem));

            ElseBubbleLayout bubbleLayout = holder.getView(R.id.else_bubble);
            bubbleLayout.setBubbleStyle();
            bubbleLayout.removeAllViews();
            bubbleLayout.addView(soundContainer,params);
        }
        hideSoundLength(holder);
    }

    @Override
    public void onRecycle(BaseViewHolder holder) {

    }
}
