/*
 * Pages through the signed-in user's ordered subjects using the base presenter's page counter.
 * Refresh restarts the counter at 1, and both refresh and loadMore advance it only on a successful
 * response. Each response is a MineCourseBean, and its records list is what the view receives.
 */
package app.course.note

import app.api.ApiServices
import app.api.ResponseCompatObserver
import app.course.contract.CourseListContract2
import app.rxbinding.ThreadSwitchTransformer
import com.quanevan.meditation.App
import com.quanevan.meditation.module.course.bean.MineCourseBean

class MineCoursePresenter : CourseListContract2.CourseListPresenter() {
    override fun loadMore() {
        val params = HashMap<String, Any>()
        params["thisPage"] = page
        // Load more and refresh both request 10 per page, so after refresh page 2 asks
        // for records 11 to 20 of a 10-per-page split.
        params["limit"] = 10

        // App.user is read without a null check, so a user must be set before paging starts.
        ApiServices.getSubjectApi().getOrderedSubjects(params, App.user.authorization)
            .compose(ThreadSwitchTransformer())
            .compose(createResult())
            .subscribe(object : ResponseCompatObserver<MineCourseBean>(){
                // Left empty, so unlike the other presenters here this one never hides the view's
                // loading state.
                override fun onFinish() {

                }

                override fun onFailure(throwable: Throwable, msg: String) {
                    view.showLoadError(throwable)
                }

                override fun onSuccess(data: MineCourseBean, msg: String) {
                    // A failed request skips this step, so the same page is requested again on the
                    // next call.
                    page++
                    view.showMoreData(data.records)
                }


            })
    }

    override fun refresh() {
        page = 1
        val params = HashMap<String, Any>()
        params["thisPage"] = page
        params["limit"] = 10

        ApiServices.getSubjectApi().getOrderedSubjects(params, App.user.authorization)
            .compose(ThreadSwitchTransformer())
            .compose(createResult())
            .subscribe(object : ResponseCompatObserver<MineCourseBean>(){
                override fun onFinish() {

                }

                override fun onFailure(throwable: Throwable, msg: String) {
                    view.showRefreshError(throwable)
                }

                override fun onSuccess(data: MineCourseBean, msg: String) {
                    page++
                    view.showRefreshData(data.records)
                }


            })
    }
}
