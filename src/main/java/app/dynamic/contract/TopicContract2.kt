/*
 * Topic screen contract: the presenter fetches recommended topics or searches by text, and the
 * view offers one display callback for each result list.
 */
package app.dynamic.contract

import app.base.MvpContract
import app.base.MvpPresenter
import com.quanevan.meditation.module.dynamic.bean.TopicBean

interface TopicContract2 {
    interface View2: MvpContract.MvpView {
        fun showSearchResult(searchTopic: List<TopicBean>)
        fun showRecommendTopics(recommendTopic: List<TopicBean>)
    }

    abstract class Presenter : MvpPresenter<View2>() {
        abstract fun fetchTopics()
        abstract fun search(content: String)
    }
}
