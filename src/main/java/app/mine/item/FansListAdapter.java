/*
 * List row for a follower: it shows avatar, nickname, follow and fan counts and a mentor tag, and,
 * when the button is enabled, a follow button that reports the user id only for followers not yet
 * followed back.
 */
package app.mine.item;

import android.view.View;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.mine.bean.MineFansListBean;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;

public class FansListAdapter extends ItemDelegate<MineFansListBean.FansInfo> {

    /**
     * Fixed per adapter; the no-argument constructor turns it on.
     */
    private final boolean showFollowButton;//展示关注按钮
    private FansActionListener listener;

    public FansListAdapter() {
        this(true);
    }

    public FansListAdapter(boolean showFollowButton) {
        this.showFollowButton = showFollowButton;
    }

    @Override
    public int getLayoutId() {
        return R.layout.include_item_follow_or_fans_list;
    }

    @Override
    public void bind(BaseViewHolder viewHolder, final MineFansListBean.FansInfo fans) {
        viewHolder.loadImageWithPlaceholder(R.id.avatar, fans.getPhotoUrl(), R.drawable.icon_user, R.drawable.icon_user)
                .setText(R.id.nickname, fans.getNickname());
        viewHolder.setText(R.id.content, "关注 " + fans.getFollowCount() + "  粉丝 " + fans.getFansCount())
                .setVisibilityValue(R.id.tv_mentor, fans.getIsMentorAnchor() == 1 ? View.VISIBLE : View.GONE);
        if (showFollowButton) {
            if (!fans.isHasFollow()) {
                // The listener is checked at bind time, so rows bound before setListener get no
                // click handler until they are bound again.
                viewHolder.setImageResource(R.id.follow_flag_text, R.drawable.icon_fans_follow)
                        .setOnClickListener(R.id.btn_follow, listener != null ? new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.onFollowClicked(fans.getUserId());
                            }
                        } : null);
            } else {
                // Already followed: shows the followed icon and passes null in place of a click
                // handler.
                viewHolder.setImageResource(R.id.follow_flag_text, R.drawable.icon_fans_follow2)
                        .setOnClickListener(R.id.btn_follow, null);
            }
        } else {
            // Hides the button; it is never made visible again here, which matches the flag being
            // final.
            viewHolder.setVisibility(R.id.btn_follow, View.GONE);
        }
    }

    public void setListener(FansActionListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the id of the user whose follow button was tapped.
     */
    public interface FansActionListener {
        void onFollowClicked(int userId);
    }
}
