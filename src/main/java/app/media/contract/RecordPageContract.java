/*
 * MVP pair for a DownloadItem page: the presenter loads items and adds one, and the view shows the
 * list, a single item and a loading flag.
 */
package app.media.contract;

import app.base.MvpContract;
import app.base.MvpPresenter;
import app.media.model.DownloadItem;

import java.util.List;

public interface RecordPageContract {

    interface View extends MvpContract.MvpView {
        void showItems(List<DownloadItem> items);

        void showItemsLoading(boolean show);

        void showItem(DownloadItem item);
    }

    abstract class Presenter extends MvpPresenter<View> {
        public abstract void loadItems();

        public abstract void addItem(DownloadItem item);
    }
}
