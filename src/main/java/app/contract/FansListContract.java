/*
 * Extends the generic list contract for fans with a follow action on a user id, plus callbacks for
 * a count update and a user's new follow state.
 */
package app.contract;

import app.base.ListPresenter;
import app.base.ListView;

import com.quanevan.meditation.module.mine.bean.MineFansListBean;

public interface FansListContract {
    interface FansListView extends ListView<MineFansListBean.FansInfo> {
        void onFansCountUpdated(int state);
        void onFollowStateChanged(long userId, boolean followed);
    }

    abstract class FansListPresenter extends ListPresenter<FansListView> {
        public abstract void followFan(long userId);
    }
}
