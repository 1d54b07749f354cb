/*
 * Shows a call status notice inside a chat bubble. bindView hides the plain bubble, builds a
 * centred text view, and picks its text and a voice or video icon from a command code, read from
 * timRoom or, when that is null, from agoraRoom. Cancel codes show a cancelled notice, end codes
 * show the call duration, and any other code leaves the text empty. The finished view replaces
 * whatever the own or other-side bubble held and is styled by who sent the message.
 */
package app.chat.bubble;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.bean.AgoraChatRoom;
import com.quanevan.meditation.module.chat.bean.TIMChatRoom;
import com.quanevan.meditation.module.chat.view.ElseBubbleLayout;
import com.quanevan.meditation.module.chat.view.SelfBubbleLayout;
import com.tencent.imsdk.v2.V2TIMMessage;

import app.adapter.BaseViewHolder;
import app.density.DensityUtils;
import app.util.TimeUtil;

public class CallStatusMessage extends BubbleItem {
    /**
     * Either room may be null; when both are set, timRoom supplies the command and the duration.
     */
    private TIMChatRoom timRoom;
    private AgoraChatRoom agoraRoom;

    public CallStatusMessage(V2TIMMessage realMessage, TIMChatRoom timChatRoom, AgoraChatRoom agoraChatRoom) {
        super(realMessage);
        timRoom = timChatRoom;
        agoraRoom = agoraChatRoom;
    }

    @Override
    public void onRecycle(BaseViewHolder viewHolder) {

    }

    @Override
    public void bindView(BaseViewHolder viewHolder) {
        // The plain bubble is hidden because the notice goes into the own or other-side bubble
        // instead.
        viewHolder.getView(R.id.only_bubble).setVisibility(View.GONE);
        AppCompatTextView textView = new AppCompatTextView(viewHolder.getContext());
        textView.setGravity(Gravity.CENTER_VERTICAL);
        // The size is set on the paint in raw pixels taken from the dimension resource, not
        // through TextView's scaled-unit setter.
        textView.getPaint().setTextSize(viewHolder.getContext().getResources().getDimensionPixelOffset(R.dimen.text_size_16));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        int topMargin = DensityUtils.dp2px(4);
        int leftMargin = DensityUtils.dp2px(10);
        // Margins are 4 dp above and below and 10 dp on each side.
        params.setMargins(leftMargin,topMargin,leftMargin,topMargin);
        textView.setLayoutParams(params);
        int imageSize = viewHolder.getContext().getResources().getDimensionPixelOffset(R.dimen.image_size_22);
        textView.setCompoundDrawablePadding(DensityUtils.dp2px(4));
        // -1 stays when neither room is set; it matches no case, so the view has no text or icon
        // but is still added to the bubble.
        int cmd = -1;
        if(timRoom!=null){
            cmd = timRoom.getCmd();
        }else if(agoraRoom!=null){
            cmd = agoraRoom.getCmd();
        }
        switch (cmd) {
            // 语音通话已取消
            case 1:
            case 2:
            case 210:
            case 220:
                // For cancel notices, own messages put the icon after the text and the other
                // side's put it before, using the left and right compound-drawable slots.
                if(isSelf()){
                    textView.setText("已取消");
                    Drawable rightDrawable = AppCompatResources.getDrawable(viewHolder.getContext(), R.drawable.icon_mentor_service_chat_voice_mine);
                    rightDrawable.setBounds(0,0,imageSize, imageSize);
                    textView.setCompoundDrawables(null,null,rightDrawable,null);
                }else {
                    textView.setText("对方已取消");
                    Drawable leftDrawable = AppCompatResources.getDrawable(viewHolder.getContext(), R.drawable.icon_mentor_service_chat_voice_else);
                    leftDrawable.setBounds(0,0,imageSize, imageSize);
                    textView.setCompoundDrawables(leftDrawable,null,null,null);
                }
                break;
            // 视频通话已取消
            case 11:
            case 12:
            case 211:
            case 221:
                if(isSelf()){
                    textView.setText("已取消");
                    Drawable rightDrawable = AppCompatResources.getDrawable(viewHolder.getContext(), R.drawable.icon_mentor_service_chat_video_mine);
                    rightDrawable.setBounds(0,0,imageSize, imageSize);
                    textView.setCompoundDrawables(null,null,rightDrawable,null);
                }else {
                    textView.setText("对方已取消");
                    Drawable leftDrawable = AppCompatResources.getDrawable(viewHolder.getContext(), R.drawable.icon_mentor_service_chat_video_else);
                    leftDrawable.setBounds(0,0,imageSize, imageSize);
                    textView.setCompoundDrawables(leftDrawable,null,null,null);
                }
                break;
            // 通话结束，显示时长
            case 3:
            case 4:
            case 230:
            case 13:
            case 14:
            case 231:
                // The duration comes from the same room that supplied cmd and is formatted by
                // TimeUtil.formatDuration; -1 remains only when no room is set.
                long duration=-1;
                if(timRoom!=null){
                    duration = timRoom.getDuration();
                }else if(agoraRoom!=null){
                    duration = agoraRoom.getDuration();
                }
                // Codes 13, 14 and 231 are the video endings and 3, 4 and 230 count as voice; the
                // flag picks both the icon and the video or call label in front of the duration.
                boolean isVideo = cmd == 13 || cmd == 14 || cmd == 231;
                if(isSelf()){
                    int rightDrawableResId = isVideo ?R.drawable.icon_mentor_service_chat_video_mine:R.drawable.icon_mentor_service_chat_voice_mine;
                    Drawable rightDrawable = AppCompatResources.getDrawable(viewHolder.getContext(), rightDrawableResId);
                    rightDrawable.setBounds(0,0,imageSize, imageSize);
                    textView.setCompoundDrawables(rightDrawable,null,null,null);
                    textView.setText((isVideo ?"视频":"通话")+"时长"+ TimeUtil.formatDuration(duration));
                }else{
                    int leftDrawableResId = isVideo ?R.drawable.icon_mentor_service_chat_video_else:R.drawable.icon_mentor_service_chat_voice_else;
                    Drawable leftDrawable = AppCompatResources.getDrawable(viewHolder.getContext(), leftDrawableResId);
                    leftDrawable.setBounds(0,0,imageSize, imageSize);
                    textView.setCompoundDrawables(leftDrawable,null,null,null);
                    textView.setText((isVideo ?"视频":"通话")+"时长"+ TimeUtil.formatDuration(duration));
                }
                break;
        }
        // removeAllViews before addView means a rebind replaces the bubble's earlier content
        // instead of adding a second notice; own notices use white text, the other side's a grey
        // colour resource.
        if (isSelf()) {
            hideSelfSoundLength(viewHolder);
            textView.setTextColor(Color.WHITE);
            ((SelfBubbleLayout) viewHolder.getView(R.id.self_bubble)).setBubbleStyle();
            ((SelfBubbleLayout) viewHolder.getView(R.id.self_bubble)).removeAllViews();
            ((SelfBubbleLayout) viewHolder.getView(R.id.self_bubble)).addView(textView);
        } else {
            hideElseSoundInfo(viewHolder);
            textView.setTextColor(ContextCompat.getColor(viewHolder.getContext(),R.color.dark_696969));
            ((ElseBubbleLayout) viewHolder.getView(R.id.else_bubble)).setBubbleStyle();
            ((ElseBubbleLayout) viewHolder.getView(R.id.else_bubble)).removeAllViews();
            ((ElseBubbleLayout) viewHolder.getView(R.id.else_bubble)).addView(textView);
        }
    }

    @Override
    public boolean isRecyclable() {
        return false;
    }
}
