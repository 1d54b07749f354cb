/*
 * MVP contract for a list of warmed posts: a list view of DynamicItemBean and a presenter that
 * pages it and can switch a post's warm state.
 */
package app.dynamic.contract;

import app.base.ListPresenter;
import app.base.ListView;

import com.quanevan.meditation.module.dynamic.bean.DynamicItemBean;

public interface DynamicWarmContract {
    interface WarmView extends ListView<DynamicItemBean> {

    }

    public static abstract class Presenter extends ListPresenter<WarmView> {
        public abstract void setWarm(long id, boolean toWarm);
    }
}
