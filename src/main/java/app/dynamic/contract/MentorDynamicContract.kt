/*
 * Pairs the followed-posts list view with its paging presenter. The presenter also loads
 * recommended mentors, sets the list filter, and sends like and follow changes. Like and follow
 * results come back through a ValueCallback, so the screen can update one row without reloading
 * the page.
 */
package app.dynamic.contract

import app.base.ListPresenter
import app.base.ListView
import app.base.ValueCallback
import com.quanevan.meditation.module.bean.RecommendMentorBean
import com.quanevan.meditation.module.dynamic.bean.DynamicItemBean

/**
 * Contract for the feed of followed users' posts; a user who follows nobody gets recommended
 * mentors to follow instead.
 */
interface MentorDynamicContract {
    interface MentorDynamicView : ListView<DynamicItemBean> {
        fun showRecommendMentors(mentors: List<RecommendMentorBean>)
    }

    abstract class MentorDynamicPresenterBase : ListPresenter<MentorDynamicView>() {
        abstract fun loadRecommendMentors()

        abstract fun setFilter(label: Int, isMentor: Boolean)

        abstract fun toggleLike(id: Long, warm: Boolean, callBack: ValueCallback<Boolean>)

        abstract fun followMentor(qingshuoNos: String, callback: ValueCallback<String>)

        abstract fun unfollowMentor(qingshuoNos: String, callback: ValueCallback<String>)
    }
}
