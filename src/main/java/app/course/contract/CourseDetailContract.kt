/*
 * Declares the MVP contract for a course detail screen. The presenter loads course info, course
 * lists, package data, user and VIP data, places and checks payments, and fetches study notes.
 * Most results reach the view through its show methods, but the balance, payment status and a
 * single note come back through ValueCallback instead.
 */
package app.course.contract

import app.base.MvpContract
import app.base.MvpPresenter
import app.base.ValueCallback
import com.quanevan.meditation.module.course.bean.CourseDetailsBean
import com.quanevan.meditation.module.course.bean.CourseInfoBean
import com.quanevan.meditation.module.course.bean.StudyNoteItem
import com.quanevan.meditation.module.mine.bean.VIPInfoBean

interface CourseDetailContract {
    abstract class CourseDetailPresenter : MvpPresenter<CourseDetailView>() {
        abstract fun loadCourseInfo(packageId: Long)
        abstract fun loadCourseType(type: Int)
        abstract fun loadCourseList(packageId: Long)

        abstract fun loadPackage(packageId: Long)

        abstract fun loadUserInfo()
        abstract fun buyVip(extraBean: VIPInfoBean, type: Int, Authorization: String)
        /**
         * The balance goes only to the caller's callback, never to the view.
         */
        abstract fun loadBalance(callback: ValueCallback<Double>)
        /**
         * Unlike checkPayStatus, this takes no callback, so its outcome has no direct return path
         * in this signature.
         */
        abstract fun payOrder(
            money: String,
            payType: Int,
            targetId: String,
            count: Int,
            usedBalance: Boolean,
        )

        /**
         * It takes the same money, payType, targetId and count as payOrder and answers through the
         * callback with a Boolean.
         */
        abstract fun checkPayStatus(money: String, payType: Int, targetId: String, count: Int, callback: ValueCallback<Boolean>)

        abstract fun loadStudyNotes(noteId: String, status: Int, call: ValueCallback<StudyNoteItem>)


    }

    /**
     * showLoading, showEmptyView and onNoteReplied carry no data.
     */
    interface CourseDetailView : MvpContract.MvpView {
        fun showCourseDetails(courseDetails: CourseDetailsBean)
        fun showVipInfo(data: VIPInfoBean)
        fun showLoading()
        fun onNoteReplied()
        fun showStudyNotes(noteList: List<StudyNoteItem>, size: Int)
        fun showEmptyView()
        fun showCourseList(courseList: List<CourseInfoBean>)
    }
}
