/*
 * Declares the view and presenter pair for a course list, whose presenter loads courses for a
 * given integer type.
 */
package app.contract

import app.base.ListPresenter
import app.base.ListView
import com.quanevan.meditation.module.course.bean.CourseBean

interface CourseContract {
    interface CourseView: ListView<CourseBean>


    abstract class CoursePresenter : ListPresenter<CourseView>() {
        abstract fun loadCourses(type:Int)

    }
}
