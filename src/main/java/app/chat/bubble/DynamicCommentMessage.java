/*
 * Shows a comment card for a dynamic post in a 240 dp wide bubble. bindView hides the plain
 * bubble, fills a new comment container with the comment and a flag saying whether the message is
 * the user's own, and swaps it into the own or other-side bubble. onRecycle opens the detail
 * screen for the comment's dynamic id when an activity can be found from the holder's context.
 */
package app.chat.bubble;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.chat.bean.TIMDynamicComment;
import com.quanevan.meditation.module.chat.view.ElseBubbleLayout;
import com.quanevan.meditation.module.chat.view.SelfBubbleLayout;
import com.quanevan.meditation.module.chat.view.TIMDynamicCommentContainer;
import com.quanevan.meditation.module.dynamic.activity.DynamicDetailActivity;
import com.tencent.imsdk.v2.V2TIMMessage;

import app.adapter.BaseViewHolder;
import app.density.DensityUtils;
import app.util.ViewUtils;

public class DynamicCommentMessage extends BubbleItem {
    private final TIMDynamicComment comment;
    /**
     * Converted to pixels once, when the class is loaded.
     */
    private static final int bubbleWidth = DensityUtils.dp2px(240);
    public DynamicCommentMessage(V2TIMMessage realMessage, TIMDynamicComment timDynamicComment) {
        super(realMessage);
        comment = timDynamicComment;
    }

    @Override
    public void onRecycle(BaseViewHolder viewHolder) {
        // No screen opens when the holder's context does not lead to an activity.
        Activity activity = ViewUtils.findActivity(viewHolder.getContext());
        if (null != activity) {
            DynamicDetailActivity.start(activity, comment.getDynamicId());
        }
    }

    @Override
    public void bindView(BaseViewHolder viewHolder) {
        viewHolder.getView(R.id.only_bubble).setVisibility(View.GONE);
        TIMDynamicCommentContainer view = new TIMDynamicCommentContainer(viewHolder.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(bubbleWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (isSelf()) {
            hideSelfSoundLength(viewHolder);
            ((SelfBubbleLayout) viewHolder.getView(R.id.self_bubble)).setBubbleStyle();
            ((SelfBubbleLayout) viewHolder.getView(R.id.self_bubble)).removeAllViews();
            // true is passed for own messages and false for the other side's, so the container can
            // style itself by sender.
            view.setData(comment, true);
            ((SelfBubbleLayout) viewHolder.getView(R.id.self_bubble)).addView(view, params);
        } else {
            hideElseSoundInfo(viewHolder);
            ((ElseBubbleLayout) viewHolder.getView(R.id.else_bubble)).setBubbleStyle();
            ((ElseBubbleLayout) viewHolder.getView(R.id.else_bubble)).removeAllViews();
            view.setData(comment, false);
            ((ElseBubbleLayout) viewHolder.getView(R.id.else_bubble)).addView(view, params);
        }
    }



}
