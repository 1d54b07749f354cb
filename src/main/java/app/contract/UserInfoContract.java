/*
 * The MVP pairing for the user's own profile page. The presenter loads the profile and pages of
 * posts: refreshDynamics for the first page and loadDynamics for the next. It also toggles warmth
 * or deletes a post, reporting the outcome through a Boolean ValueCallback. The view shows the
 * profile, the first page, later pages or the no-posts state.
 */
package app.contract;

import app.base.MvpContract;
import app.base.MvpPresenter;
import app.base.ValueCallback;

import com.quanevan.meditation.module.dynamic.bean.DynamicItemBean;
import com.quanevan.meditation.module.mine.bean.UserInfoBean;

import java.util.List;

/**
 * Contract for the signed-in user's own profile page: the profile and the user's own posts.
 */
public interface UserInfoContract {
    interface UserInfoView extends MvpContract.MvpView {
        void showUserInfo(UserInfoBean userInfo);

        // 第一页动态
        void showDynamics(List<DynamicItemBean> dynamics);

        // 下一页动态，空列表表示没有更多
        void showMoreDynamics(List<DynamicItemBean> dynamics);

        // 没有动态
        void showNoDynamics();
    }

    abstract class UserInfoPresenter extends MvpPresenter<UserInfoView> {
        public abstract void setDynamicType(int label, boolean isMentor);

        public abstract void loadUserInfo();

        public abstract void refreshDynamics();

        public abstract void loadDynamics();

        public abstract void toggleWarm(long dynamicId, boolean warmed, ValueCallback<Boolean> callback);

        public abstract void deleteDynamic(long dynamicId, ValueCallback<Boolean> callback);
    }
}
