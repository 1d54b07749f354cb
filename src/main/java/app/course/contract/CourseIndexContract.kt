/*
 * Pairs a presenter whose loadCourses takes no arguments with a view that receives the whole
 * course index as one CourseIndexBean.
 */
package app.course.contract

import app.base.MvpContract
import app.base.MvpPresenter
import com.quanevan.meditation.module.course.bean.CourseIndexBean

interface CourseIndexContract {
    interface CourseIndexView : MvpContract.MvpView {
        fun showCourseIndex(bean: CourseIndexBean)
    }

    abstract class CourseIndexPresenter : MvpPresenter<CourseIndexView>() {
        abstract fun loadCourses()
    }
}
