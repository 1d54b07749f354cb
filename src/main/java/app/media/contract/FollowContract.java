/*
 * Follow-toggling MVP pair: an empty view plus a presenter that sets a long id's follow state.
 */
package app.media.contract;

import app.base.MvpContract;
import app.base.MvpPresenter;

public interface FollowContract {

    interface View extends MvpContract.MvpView {

    }

    abstract class Presenter extends MvpPresenter<View> {
        public abstract void setFollowed(long id, boolean follow);
    }
}
