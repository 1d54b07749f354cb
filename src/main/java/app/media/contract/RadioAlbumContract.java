/*
 * MVP pair for a radio album detail screen: the presenter loads a RadioAlbumDetailBean by int id
 * and sets the follow flag, and the view shows the detail and the follow state.
 */
package app.media.contract;

import app.base.MvpContract;
import app.base.MvpPresenter;

import com.quanevan.meditation.module.media.bean.RadioAlbumDetailBean;

public interface RadioAlbumContract {

    interface View extends MvpContract.MvpView {
        void showDetail(RadioAlbumDetailBean data);

        void showFollow(boolean follow);
    }

    abstract class Presenter extends MvpPresenter<View> {
        public abstract void loadDetail(int id);

        public abstract void setFollow(int id, boolean follow);
    }
}
