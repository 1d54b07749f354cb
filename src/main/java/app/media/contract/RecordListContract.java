/*
 * MVP pair for a RecordItem list: the presenter loads and removes records, and the view shows the
 * full list, a single record and a loading flag.
 */
package app.media.contract;

import app.base.MvpContract;
import app.base.MvpPresenter;
import app.media.model.RecordItem;

import java.util.List;

public interface RecordListContract {

    interface View extends MvpContract.MvpView {
        void showRecords(List<RecordItem> records);

        void showLoading(boolean show);

        void showRecord(RecordItem item);
    }

    abstract class Presenter extends MvpPresenter<View> {
        public abstract void loadRecords();

        public abstract void removeRecord(RecordItem item);
    }
}
