/*
 * Pages through the courses of one classification ten at a time and loads the list of
 * classifications. The page counter comes from the base presenter. Refresh resets it to 1, and
 * each successful response from either refresh or loadMore advances it, so the next loadMore asks
 * for the following page. Both paging calls share classifyId, which changes only through
 * selectClassify.
 */
package app.course.note

import app.api.ApiServices
import app.api.ResponseCompatObserver
import app.course.contract.CourseListContract
import app.rxbinding.ThreadSwitchTransformer
import com.quanevan.meditation.App
import com.quanevan.meditation.module.course.bean.CourseBean
import com.quanevan.meditation.module.course.bean.MineCourseTypeBean

class CourseListPresenter: CourseListContract.CoursesPresenter() {

    /**
     * Empty until selectClassify runs, and sent as is in that case.
     */
    var classifyId = ""

    override fun loadMore() {
        val params = HashMap<String, Any>()
        params["thisPage"] = page
        params["limit"] = 10
        params["classifyId"] = classifyId

        // With no signed-in user, an empty authorization string is sent instead of reading
        // App.user.
        ApiServices.getSubjectApi().getClassifySubjects(params, if (App.user!=null) App.user.authorization else "")
            .compose(ThreadSwitchTransformer())
            .compose(createResult())
            .subscribe(object : ResponseCompatObserver<List<CourseBean>>(){
                override fun onFinish() {
                    view.hideLoading()
                }

                override fun onFailure(throwable: Throwable, msg: String) {
                    view.showLoadError(throwable)
                }

                override fun onSuccess(data: List<CourseBean>, msg: String) {
                    // Because the counter advances only on success, a failed loadMore leaves page
                    // unchanged, so a retry asks for the same page.
                    page++
                    view.showMoreData(data)
                }


            })
    }

    override fun refresh() {
        // Example: refresh requests page 1 and success sets page to 2. The next loadMore then
        // requests page 2 and moves the counter to 3.
        page = 1
        val params = HashMap<String, Any>()
        params["thisPage"] = page
        params["limit"] = 10
        params["classifyId"] = classifyId

        ApiServices.getSubjectApi().getClassifySubjects(params, if (App.user!=null) App.user.authorization else "")
            .compose(ThreadSwitchTransformer())
            .compose(createResult())
            .subscribe(object : ResponseCompatObserver<List<CourseBean>>(){
                override fun onFinish() {
                    view.hideLoading()
                }

                override fun onFailure(throwable: Throwable, msg: String) {
                    view.showRefreshError(throwable)
                }

                override fun onSuccess(data: List<CourseBean>, msg: String) {
                    page++
                    view.showRefreshData(data)
                }


            })
    }

    override fun loadTypes(name: String) {
        val params = HashMap<String, Any>()

        // The classification list is requested with an empty parameter map.
        ApiServices.getSubjectApi().getClassifyList(params, if (App.user!=null) App.user.authorization else "")
            .compose(ThreadSwitchTransformer())
            .compose(createResult())
            .subscribe(object : ResponseCompatObserver<List<MineCourseTypeBean>>(){
                override fun onFinish() {
                    view.hideLoading()
                }

                override fun onFailure(throwable: Throwable, msg: String) {
                    view.showMessage(msg)
                }

                override fun onSuccess(data: List<MineCourseTypeBean>, msg: String) {
                    view.showTypes(data)
                }
            })
    }

    override fun selectClassify(string: String) {
        // Only stores the id, so a refresh is needed afterwards for the list to show the new
        // classification.
        classifyId = string
    }
}
