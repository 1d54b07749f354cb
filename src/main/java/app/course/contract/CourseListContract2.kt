/*
 * Binds the generic ListPresenter and ListView types to CourseBean items and adds no members of
 * its own.
 */
package app.course.contract

import app.base.ListPresenter
import app.base.ListView
import com.quanevan.meditation.module.course.bean.CourseBean

interface CourseListContract2 {
    abstract class CourseListPresenter : ListPresenter<CourseListView>()

    interface CourseListView : ListView<CourseBean>
}
