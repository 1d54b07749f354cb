/*
 * Declares a topic's list of dynamics and its presenter. setTopicWarm takes a Long label, a mentor
 * flag and a topic id. warmTopic turns warming of a topic on or off and reports a Boolean through
 * the callback.
 */
package app.dynamic.contract

import app.base.ListPresenter
import app.base.ListView
import app.base.ValueCallback
import com.quanevan.meditation.module.dynamic.bean.DynamicItemBean

interface TopicContract {
    interface TopicView : ListView<DynamicItemBean> {}

    abstract class TopicPresenter : ListPresenter<TopicView>() {
        /**
         *
         * 设置标签
         *
         * @param label
         * @param isMentor
         * @param topicId
         */
        abstract fun setTopicWarm(label: Long, isMentor: Boolean, topicId: Long)

        /**
         *
         * 关注话题
         *
         * @param id
         * @param warm
         * @param callback
         */
        abstract fun warmTopic(id: Long, warm:Boolean, callback: ValueCallback<Boolean>)
    }
}
