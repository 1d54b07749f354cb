/*
 * List row for a followed user: it shows avatar, nickname, counts and a mentor tag, and, when
 * enabled, a visible button that always reports the user id through onUnfollowClicked, whatever
 * the follow state. The icon is chosen from isHasFollow.
 */
package app.mine.item;

import android.view.View;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.mine.bean.MineFollowListBean;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;

public class FollowListAdapter extends ItemDelegate<MineFollowListBean.FollowInfo> {

    /**
     * Fixed per adapter; the no-argument constructor turns it on.
     */
    private final boolean showFollowButton;//展示关注按钮
    private FollowActionListener listener;

    public FollowListAdapter() {
        this(true);
    }

    public FollowListAdapter(boolean showFollowButton) {
        this.showFollowButton = showFollowButton;
    }

    @Override
    public int getLayoutId() {
        return R.layout.include_item_follow_or_fans_list;
    }

    @Override
    public void bind(BaseViewHolder viewHolder, final MineFollowListBean.FollowInfo follow) {
        viewHolder.loadImageWithPlaceholder(R.id.avatar, follow.getPhotoUrl(), R.drawable.icon_user, R.drawable.icon_user)
                .setText(R.id.nickname, follow.getNickname());
        viewHolder.setText(R.id.content, "关注 " + follow.getFollowCount() + "  粉丝 " + follow.getFansCount())
                .setVisibilityValue(R.id.tv_mentor, follow.getIsMentorAnchor() == 1 ? View.VISIBLE : View.GONE);
        if (showFollowButton) {
            // Made visible explicitly and always given a handler; the listener is read at click
            // time, so setListener may come after binding.
            viewHolder.setVisibility(R.id.btn_follow, View.VISIBLE)
                    .setOnClickListener(R.id.btn_follow, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (null != listener) {
                                listener.onUnfollowClicked(follow.getUserId());
                            }
                        }
                    });
            // 已关注
            if (follow.isHasFollow()) {
                viewHolder.setImageResource(R.id.follow_flag_text, R.drawable.icon_fans_follow2);
            } else{
                viewHolder.setImageResource(R.id.follow_flag_text, R.drawable.icon_fans_follow1);
            }
        } else {
            // Hides the button when the adapter was built without it.
            viewHolder.setVisibility(R.id.btn_follow, View.GONE);
        }
    }

    public void setListener(FollowActionListener listener) {
        this.listener = listener;
    }

    public interface FollowActionListener {
        void onUnfollowClicked(int userId);
    }
}
