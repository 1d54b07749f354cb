/*
 * The MVP pairing for the online status. The presenter reads or changes the status, and the view
 * is given a boolean to show through showOnlineStatus.
 */
package app.contract;

import app.base.MvpContract;
import app.base.MvpPresenter;

/**
 * Contract for the privacy page: showing and switching the user's online (visible) status.
 */
public interface PrivacyContract {
    interface View extends MvpContract.MvpView {
        // true 为在线可见，false 为隐身
        void showOnlineStatus(boolean online);
    }

    abstract class Presenter extends MvpPresenter<View> {
        public abstract void loadOnlineStatus();

        public abstract void setOnlineStatus(boolean online);
    }
}
