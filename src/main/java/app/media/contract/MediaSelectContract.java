/*
 * MVP pair for picking media items: the presenter loads records for either an audio column or a
 * radio program, and the view shows the selectable MediaExtraJsonBean list, a loading flag and the
 * selected count.
 */
package app.media.contract;

import android.util.SparseBooleanArray;

import app.base.MvpContract;
import app.base.MvpPresenter;

import com.quanevan.meditation.module.media.bean.MediaExtraJsonBean;

import java.util.List;

public interface MediaSelectContract {

    interface View extends MvpContract.MvpView {
        void showSelectable(List<MediaExtraJsonBean> list);

        void showSelectLoading(boolean show);

        void showSelectedCount(int count);
    }

    abstract class Presenter extends MvpPresenter<View> {
        /**
         * Loads the first page of an audio column's records into showSelectable.
         */
        public abstract void loadAudioColumnRecords(int columnId);

        public abstract void loadRadioRecords(int programId);

        /**
         * SparseBooleanArray maps int keys to boolean flags, and it is passed together with the
         * records list.
         */
        public abstract void restoreSelection(SparseBooleanArray range, List<MediaExtraJsonBean> records);
    }
}
