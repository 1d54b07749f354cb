/*
 * Declares an empty view and a presenter bound to it whose one operation sets follow true or false
 * for a long id.
 */
package app.media.contract;

import app.base.MvpContract;
import app.base.MvpPresenter;

/**
 * 关注， 取关 功能公用契约
 */
public interface FollowStateContract {

    interface View extends MvpContract.MvpView {
    }

    abstract class Presenter extends MvpPresenter<View> {
        public abstract void setFollowed(long id, boolean follow);
    }
}
