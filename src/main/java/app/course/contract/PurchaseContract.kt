/*
 * Declares the MVP contract for buying a single course or a package and for loading package
 * details and courses, which the view receives.
 */
package app.course.contract

import app.base.MvpContract
import app.base.MvpPresenter
import com.quanevan.meditation.module.course.bean.CourseDetailsBean
import com.quanevan.meditation.module.course.bean.CourseInfoBean

interface PurchaseContract {
    abstract class PurchasePresenter : MvpPresenter<PurchaseView>() {
        abstract fun purchaseCourse(courseId: Long, packageId: Long)
        abstract fun purchasePackage(packageId: Long, freeStatus: Boolean)
        /**
         * These loaders take String ids, while the purchase methods take Long ids.
         */
        abstract fun loadPackageDetails(subjectId: String)
        abstract fun loadSubjectCourses(subjectId: String, packageId: String)
    }
    interface PurchaseView : MvpContract.MvpView {
        fun showPackageDetails(data: CourseDetailsBean)
        fun showCourseList(courseList: List<CourseInfoBean>)
    }
}
