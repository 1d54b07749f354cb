/*
 * Extends the shared list contract for DynamicItemBean entries. The view adds a way to show
 * TopicBean topics, and the presenter adds topic loading and a like toggle for an item id whose
 * Boolean outcome goes to a ValueCallback.
 */
package app.forum.contract;

import com.quanevan.meditation.module.dynamic.bean.DynamicItemBean;
import com.quanevan.meditation.module.dynamic.bean.TopicBean;

import app.base.ListPresenter;
import app.base.ListView;
import app.base.ValueCallback;

import java.util.List;

public interface DynamicContract {

    interface DynamicView extends ListView<DynamicItemBean>{
        void showTopics(List<TopicBean> bean);
    }

    abstract class DynamicPresenter extends ListPresenter<DynamicView>{
        public abstract void loadTopics();
        abstract public void setLiked(long id, boolean liked, ValueCallback<Boolean> callback);
    }
}
