/*
 * Mirrors the fans contract for followed users: the presenter loads a page from a string cursor or
 * subscribes to a caller-supplied Observable of strings, and the view receives the first page,
 * more pages or an error.
 */
package app.contract;

import androidx.annotation.Nullable;

import app.base.MvpContract;
import app.base.MvpPresenter;

import com.quanevan.meditation.module.mine.bean.MineFollowListBean;

import io.reactivex.Observable;

import java.util.List;

public interface FollowContract {
    interface FollowView extends MvpContract.MvpView {
        void onFollowsLoaded(@Nullable List<MineFollowListBean.FollowInfo> followList);
        void onMoreFollowsLoaded(@Nullable List<MineFollowListBean.FollowInfo> followList);
        void onFollowsError();
    }

    abstract class FollowPresenter extends MvpPresenter<FollowView> {
        public abstract void loadFollows(String cursorPtr);

        public abstract void subscribeFollows(Observable<String> debouncer);
    }
}
