/*
 * Binds a group member row: avatar and nickname, a type badge with a stats line chosen by
 * getIsMentorAnchor, and a follow button whose label, colour, icon and action depend on
 * getFollowStatus. Taps go to an optional GroupMemberListener as onMemberClick or onFollowClick,
 * both keyed by user id.
 */
package app.chat.adapter;

import android.view.View;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.bean.GroupMemberBean;
import com.quanevan.meditation.view.UserTypeItemView;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;

public class GroupMemberItem extends ItemDelegate<GroupMemberBean.GroupMember> {

    private GroupMemberListener listener;

    @Override
    public int getLayoutId() {
        return R.layout.item_group_member;
    }

    @Override
    public void bind(BaseViewHolder holder, GroupMemberBean.GroupMember item) {
        holder.loadImageWithPlaceholder(R.id.avatar, item.getUserPhotoUrl(), R.drawable.icon_user, R.drawable.icon_user)
                .setText(R.id.nickname, item.getNickname());

        // Type 1 shows course count and fans, 2 shows album count and fans, 4 clears the stats
        // line, and any other value shows follows and fans; for example, type 2 with 5 albums and
        // 12 fans prints 5 and 12 after their labels.
        switch (item.getIsMentorAnchor()) {
            case 1:
                ((UserTypeItemView) holder.getView(R.id.user_type)).setMentorType();
                holder.setText(R.id.content, "课程 " + item.getCourseAmount() + "  粉丝 " + item.getFans());
                break;
            case 2:
                ((UserTypeItemView) holder.getView(R.id.user_type)).setAnchorType();
                holder.setText(R.id.content, "专辑 " + item.getProgramAmount() + "  粉丝 " + item.getFans());
                break;
            case 4:
                ((UserTypeItemView) holder.getView(R.id.user_type)).setCustomerType();
                holder.setText(R.id.content, null);
                break;
            default:
                ((UserTypeItemView) holder.getView(R.id.user_type)).setInvalidType();
                holder.setText(R.id.content, "关注 " + item.getFollow() + "  粉丝 " + item.getFans());
                break;

        }

        // Statuses 0 and 2 share the followable state, and that is the only state given a click
        // action, and only when a listener is set; 1 and 3 remove the button listener, and other
        // values leave these views as they were.
        switch (item.getFollowStatus()) {
            case 0:
            case 2:
                holder.setText(R.id.follow_flag_text, "关注")
                        .setTextColorRes(R.id.follow_flag_text, R.color.baseColor)
                        .setVisibility(R.id.follow_flag, View.VISIBLE)
                        .setImageResource(R.id.follow_flag, R.drawable.vector_add)
                        .setOnClickListener(R.id.btn_follow, listener != null ? new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.onFollowClick(item.getUserId());
                            }
                        } : null);
                break;
            case 1:
                // Status 1 hides the flag icon, while status 3 keeps it and shows the
                // mutual-follow icon.
                holder.setText(R.id.follow_flag_text, "已关注")
                        .setTextColorRes(R.id.follow_flag_text, R.color.dark_bdbdbd)
                        .setVisibility(R.id.follow_flag, View.GONE)
                        .setOnClickListener(R.id.btn_follow, null);
                break;
            case 3:
                holder.setText(R.id.follow_flag_text, "互相关注")
                        .setTextColorRes(R.id.follow_flag_text, R.color.dark_bdbdbd)
                        .setVisibility(R.id.follow_flag, View.VISIBLE)
                        .setImageResource(R.id.follow_flag, R.drawable.vector_follow_each)
                        .setOnClickListener(R.id.btn_follow, null);
                break;

        }

        // The row click passes the raw getIsMentorAnchor value as type.
        if (listener != null) {
            holder.setOnClickListener(R.id.container, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onMemberClick(item.getUserId(), item.getIsMentorAnchor());
                }
            });
        }
    }

    /**
     * bind checks the listener while binding, so a listener set later takes effect only on rows
     * bound after it.
     */
    public void setListener(GroupMemberListener listener) {
        this.listener = listener;
    }

    public interface GroupMemberListener {
        void onMemberClick(long userId, int type);
        void onFollowClick(long userId);
    }
}
