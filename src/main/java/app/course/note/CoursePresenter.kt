/*
 * Places balance-paid orders for course packages, and fetches a course's details and the courses
 * in its package. Every request goes through the subject API with the signed-in user's
 * authorization. Both purchase entry points lead into order. When order is given a course id and
 * succeeds, it reloads that course's details, so showPackageDetails runs again after a purchase.
 * The two load calls report only success to the view; their failures are left to
 * ResponseCompatObserver's own onFailure.
 */
package app.course.note

import app.api.ApiServices
import app.api.ResponseCompatObserver
import app.course.contract.PurchaseContract
import app.rxbinding.IoMainTransformer
import com.quanevan.meditation.App
import com.quanevan.meditation.module.course.bean.CourseDetailsBean
import com.quanevan.meditation.module.course.bean.CourseInfoBean
import com.quanevan.meditation.module.order.bean.PayForOrderBean

/**
 * Buys a course package with the balance and loads a course's details and its package's courses.
 */
class CoursePresenter : PurchaseContract.PurchasePresenter() {

    /**
     * The course id is also the subjectId reloaded after the order, e.g. courseId 42 reloads
     * subject "42".
     */
    override fun purchaseCourse(courseId: Long, packageId: Long) {
        order(packageId, courseId.toString())
    }

    /**
     * A free package costs nothing, so the balance order takes it at once.
     */
    override fun purchasePackage(packageId: Long, freeStatus: Boolean) {
        order(packageId, null)
    }

    /**
     * Orders the package paid from the balance, then shows the course subjectId (when given) again.
     */
    private fun order(packageId: Long, subjectId: String?) {
        // targetType 2 with count 1 orders one package, and useBalance true pays for it from the
        // account balance. The success branch then treats the purchase as done.
        val map = HashMap<String, Any>()
        map["targetType"] = 2
        map["targetId"] = packageId
        map["count"] = 1
        map["buyType"] = "SELF_USE"
        map["originType"] = 2
        map["useBalance"] = true
        map["clientType"] = 2
        ApiServices.getSubjectApi().addOrder(map, App.user.authorization)
            .compose(IoMainTransformer())
            .compose(createResult())
            .subscribe(object : ResponseCompatObserver<PayForOrderBean>(view) {
                override fun onSuccess(data: PayForOrderBean, msg: String) {
                    view.showToast("课程购买成功")
                    // A null subjectId, as purchasePackage passes, skips the reload.
                    if (subjectId != null) loadPackageDetails(subjectId)
                }

                override fun onFailure(throwable: Throwable, msg: String) {
                    view.showMessage(msg)
                }

                override fun onFinish() {
                    view.hideLoading()
                }
            })
    }

    override fun loadPackageDetails(subjectId: String) {
        val map = HashMap<String, Any>()
        map["subjectId"] = subjectId
        // The details come back as one CourseDetailsBean, which goes straight to the view.
        ApiServices.getSubjectApi().getCourseDetail(map, App.user.authorization)
            .compose(IoMainTransformer())
            .compose(createResult())
            .subscribe(object : ResponseCompatObserver<CourseDetailsBean>(view) {
                override fun onSuccess(data: CourseDetailsBean, msg: String) {
                    view.showPackageDetails(data)
                }

                // Left empty, so this load hides no loading indicator when it ends.
                override fun onFinish() {
                }
            })
    }

    override fun loadSubjectCourses(subjectId: String, packageId: String) {
        val map = HashMap<String, Any>()
        map["packageId"] = packageId
        map["type"] = 2
        ApiServices.getSubjectApi().getPackageSubjects(map, App.user.authorization)
            .compose(IoMainTransformer())
            .compose(createResult())
            .subscribe(object : ResponseCompatObserver<List<CourseInfoBean>>(view) {
                // The package's courses arrive as a list of CourseInfoBean and are shown
                // unchanged.
                override fun onSuccess(data: List<CourseInfoBean>, msg: String) {
                    view.showCourseList(data)
                }

                override fun onFinish() {
                }
            })
    }
}
