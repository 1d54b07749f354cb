/*
 * Contracts for the radio screen. RadioNavigator extends AnimToggle with select-all, hide and show
 * hooks, and it registers FragmentListener callbacks, which report a Fragment with an add flag.
 * The View/Presenter pair loads MediaPlayHistory lists by ids, refreshes, and removes an item by
 * position, with a loading flag.
 */
package app.media.contract;

import androidx.fragment.app.Fragment;

import app.base.MvpContract;
import app.base.MvpPresenter;
import app.database.entity.MediaPlayHistory;
import app.ui.anim.AnimToggle;

import java.util.List;

public interface RadioContract {

    interface RadioNavigator extends AnimToggle {
        void toggleSelectAll();

        void onHide();

        void onShow();

        void addListener(FragmentListener listener);
    }

    interface FragmentListener {
        void onFragmentChanged(Fragment fragment, boolean add);
    }

    interface View extends MvpContract.MvpView {
        void showList(List<MediaPlayHistory> list);

        void showLoading(boolean show);
    }

    abstract class Presenter extends MvpPresenter<View> {
        public abstract void loadByIds(List<Long> ids);

        public abstract void refresh();

        public abstract void removeItem(int position);
    }
}
