/*
 * MVP pair for subscribed audio columns: a list view of SubscriptionAudioColumnBean that can show
 * one column, and a presenter that loads a column from a given bean.
 */
package app.media.contract;

import app.base.ListPresenter;
import app.base.ListView;

import com.quanevan.meditation.module.media.bean.SubscriptionAudioColumnBean;

public interface SubscriptionColumnContract {

    interface View extends ListView<SubscriptionAudioColumnBean> {

        void showColumn(SubscriptionAudioColumnBean columnBean);
    }

    abstract class Presenter extends ListPresenter<View> {
        public abstract void loadColumn(SubscriptionAudioColumnBean columnBean);
    }
}
