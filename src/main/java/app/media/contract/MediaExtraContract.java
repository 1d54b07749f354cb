/*
 * MVP pair for loading extras: the presenter's loadExtras takes no arguments, and the view
 * receives the loaded MediaExtraJsonBean list and a flag to show or hide loading.
 */
package app.media.contract;

import app.base.MvpContract;
import app.base.MvpPresenter;

import com.quanevan.meditation.module.media.bean.MediaExtraJsonBean;

import java.util.List;

public interface MediaExtraContract {

    interface View extends MvpContract.MvpView {
        void showExtras(List<MediaExtraJsonBean> list);

        void showExtrasLoading(boolean show);
    }

    abstract class Presenter extends MvpPresenter<View> {
        public abstract void loadExtras();
    }
}
