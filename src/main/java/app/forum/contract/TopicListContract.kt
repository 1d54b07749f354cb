/*
 * Binds topic list screens to the generic paged list presenter and a TopicBean list view.
 */
package app.forum.contract

import app.base.ListPresenter
import app.base.ListView
import com.quanevan.meditation.module.dynamic.bean.TopicBean

interface TopicListContract {

    abstract class TopicListPresenterBase : ListPresenter<TopicListView>()

    interface TopicListView : ListView<TopicBean>
}
