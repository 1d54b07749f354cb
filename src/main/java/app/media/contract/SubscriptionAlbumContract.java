/*
 * MVP pair for subscribed radio albums: a list view of SubscriptionRadioAlbumBean.Item that can
 * show one item, and a presenter that loads the album for a given item.
 */
package app.media.contract;

import app.base.ListPresenter;
import app.base.ListView;

import com.quanevan.meditation.module.media.bean.SubscriptionRadioAlbumBean;

public interface SubscriptionAlbumContract {

    interface View extends ListView<SubscriptionRadioAlbumBean.Item> {
        void showAlbum(SubscriptionRadioAlbumBean.Item item);
    }

    abstract class Presenter extends ListPresenter<View> {
        public abstract void loadAlbum(SubscriptionRadioAlbumBean.Item item);
    }
}
