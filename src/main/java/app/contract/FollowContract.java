package app.contract;

import b.b.i0;

import app.base.MvpContract;
import app.base.MvpPresenter;

import com.quanevan.meditation.module.mine.bean.MineFollowListBean;

import h.a.b0;

import java.util.List;

/**
 * Contract for the follow list with cursor-based paging.
 */
public interface FollowContract {
    interface FollowView extends MvpContract.MvpView {
        void onFollowsLoaded(@i0 List<MineFollowListBean.FollowInfo> followList);
        void onMoreFollowsLoaded(@i0 List<MineFollowListBean.FollowInfo> followList);
        void onFollowsError();
    }

    abstract class FollowPresenter extends MvpPresenter<FollowView> {
        /**
         * The cursor string marks where the next page starts.
         */
        public abstract void loadFollows(String cursorPtr);

        /**
         * Subscribes to a stream of strings supplied by the caller, such as debounced input.
         */
        public abstract void subscribeFollows(b0<String> debouncer);
    }
}
