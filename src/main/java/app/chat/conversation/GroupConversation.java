/*
 * Adapts an IM group conversation so its place in the list and its preview can come from a group
 * time and placeholder text given from outside, instead of only from the last IM message.
 */
package app.chat.conversation;

import com.quanevan.meditation.R;
import com.tencent.imsdk.v2.V2TIMConversation;

public class GroupConversation extends ImConversation {
    private String placeholderText = "";
    private long groupSortTime = -1;

    public GroupConversation(V2TIMConversation conversation) {
        super(conversation);
        setEnabled(false);
        setIconRes(R.drawable.icon_chat_group_conversation);
    }

    @Override
    public void setSubtitle(String subtitle) {
        // The subtitle goes into the placeholder instead of the base field, so getSubtitle stays
        // unset for group rows.
        this.placeholderText = subtitle;
    }

    public void setGroupSortTime(long groupSortTime) {
        this.groupSortTime = groupSortTime;
    }

    @Override
    public long getSortTime() {
        // For example, an IM time of 5000 and a group time of 8000 give 8000; both default to -1
        // when nothing is known.
        return Math.max(super.getSortTime(), groupSortTime);

    }

    @Override
    public CharSequence getPreviewText() {
        long sortTime = super.getSortTime();
        // The placeholder wins ties: with equal times, placeholderText is shown rather than the
        // message summary.
        if (sortTime > groupSortTime) {
            return super.getPreviewText();
        }
        return placeholderText;
    }
}
