/*
 * Pairs a paged course list view with a presenter that loads the classify chips by name. Course
 * pages are then requested for whichever classify selectClassify chose last.
 */
package app.course.contract

import app.base.ListPresenter
import app.base.ListView
import com.quanevan.meditation.module.course.bean.CourseBean
import com.quanevan.meditation.module.course.bean.MineCourseTypeBean

/**
 * Course list by classify: the classify chips, then the paged courses of the chosen classify.
 */
interface CourseListContract {
    interface View : ListView<CourseBean> {
        fun showTypes(listType: List<MineCourseTypeBean>)
    }

    abstract class CoursesPresenter : ListPresenter<View>() {
        abstract fun loadTypes(name: String)

        /**
         * Chooses the classify that the next refresh or loadMore asks for.
         */
        abstract fun selectClassify(string: String)
    }
}
