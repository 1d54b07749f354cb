/*
 * Loads a paged list of ordered subjects for the current user, filtered by a status code. refresh
 * restarts at page 1 and loadMore continues from the shared page counter, which advances only on a
 * successful response. Both send the same request with ten records per page. loadCourses only
 * stores the status, so it must be called before refresh for a new filter to apply.
 */
package app.mine.presenter

import app.api.ApiServices
import app.api.ResponseCompatObserver
import app.contract.CourseContract
import app.rxbinding.IoMainTransformer
import com.quanevan.meditation.App
import com.quanevan.meditation.module.course.bean.MineCourseBean

class CourseListPresenter : CourseContract.CoursePresenter() {
    /**
     * Status filter sent with every request; it stays 0 until loadCourses sets it.
     */
    private var status = 0

    override fun loadMore() {
        val map = HashMap<String, Any>()
        map["thisPage"] = page
        map["limit"] = 10
        map["status"] = status
        // A missing user or authorization sends an empty string instead of skipping the call.
        ApiServices.getSubjectApi().getOrderedSubjects(map, App.user?.authorization?:"")
                .compose(IoMainTransformer())
                .compose(createResult())
                .subscribe(object : ResponseCompatObserver<MineCourseBean>() {
                    override fun onSuccess(data: MineCourseBean, msg: String) {
                        // Because page advances only here, a failed load leaves it unchanged, so
                        // the next loadMore asks for the same page again.
                        page++
                        view.showMoreData(data.records)
                    }

                    override fun onFailure(throwable: Throwable, msg: String) {
                        view.showMessage(msg)
                        view.showLoadError(throwable)
                    }

                    override fun onFinish() {

                    }
                })
    }

    override fun refresh() {
        page = 1
        val map = HashMap<String, Any>()
        map["thisPage"] = page
        map["limit"] = 10
        map["status"] = status
        ApiServices.getSubjectApi().getOrderedSubjects(map, App.user?.authorization?:"")
                .compose(IoMainTransformer())
                .compose(createResult())
                .subscribe(object : ResponseCompatObserver<MineCourseBean>() {
                    override fun onSuccess(data: MineCourseBean, msg: String) {
                        // Example: refresh asks for thisPage 1, and success makes page 2, so the
                        // following loadMore asks for page 2.
                        page++
                        view.showRefreshData(data.records)
                    }

                    override fun onFailure(throwable: Throwable, msg: String) {
                        view.showMessage(msg)
                        view.showRefreshError(throwable)
                    }

                    override fun onFinish() {

                    }
                })
    }

    override fun loadCourses(course: Int) {
        status = course
    }
}
