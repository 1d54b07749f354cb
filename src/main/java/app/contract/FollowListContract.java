/*
 * Generic list contract for followed users, extended with an unfollow action on a user id, a
 * callback for the removed user and one for the updated count.
 */
package app.contract;

import app.base.ListPresenter;
import app.base.ListView;

import com.quanevan.meditation.module.mine.bean.MineFollowListBean;

public interface FollowListContract {
    interface FollowListView extends ListView<MineFollowListBean.FollowInfo> {
        // 更新关注人数
        void onFollowCountUpdated(int count);
        void onUnfollowed(long userId);
    }

    abstract class FollowListPresenter extends ListPresenter<FollowListView> {
        public abstract void unfollowUser(long userId);
    }
}
