/*
 * MVP pair built on MediaPositionBean: the presenter loads more items, plays one and updates a
 * position for a long id, and the view shows one bean, a list and a progress flag.
 */
package app.media.contract;

import app.base.MvpContract;
import app.base.MvpPresenter;
import app.event.model.MediaPositionBean;

import java.util.List;

public interface RecordDetailContract {

    interface View extends MvpContract.MvpView {
        void showDetail(MediaPositionBean bean);

        void showList(List<MediaPositionBean> list);

        void showProgress(boolean finish);
    }

    abstract class Presenter extends MvpPresenter<View> {
        public abstract void loadMore();

        public abstract void playDetail(MediaPositionBean bean);

        public abstract void updateProgress(long id, int position);
    }
}
