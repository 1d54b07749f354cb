/*
 * MVP contract for a post list: a list view of DynamicItemBean, and a presenter that pages the
 * list and can delete a post or switch its warm state.
 */
package app.dynamic.contract;

import app.base.ListPresenter;
import app.base.ListView;

import com.quanevan.meditation.module.dynamic.bean.DynamicItemBean;

public interface DynamicListContract2 {
    interface DynamicListView extends ListView<DynamicItemBean> {

    }

    public static abstract class Presenter extends ListPresenter<DynamicListView> {
        @Override
        public abstract void refresh();

        @Override
        public abstract void loadMore();

        public abstract void deleteDynamic(long id);

        /**
         * toWarm is the requested state: true to warm the post, false to undo it.
         */
        public abstract void setWarm(long id, boolean toWarm);
    }
}
