/*
 * Fetches the course index with the app's token and head token, then passes the unwrapped
 * CourseIndexBean to the view or shows the failure message, hiding loading in the finish callback.
 */
package app.course.note

import app.api.ApiServices
import app.api.ResponseCompatObserver
import app.course.contract.CourseIndexContract
import app.rxbinding.ThreadSwitchTransformer
import com.quanevan.meditation.App
import com.quanevan.meditation.module.course.bean.CourseIndexBean

class CourseIndexPresenter : CourseIndexContract.CourseIndexPresenter() {
    override fun loadCourses() {
        val hashMap = HashMap<String, Any>()
        // The parameter map stays empty, so the request is identified only by the two tokens
        // passed with it.
        ApiServices.getSubjectApi().getCourseIndex(hashMap, App.token, App.headToken)
            .compose(ThreadSwitchTransformer())
            .compose(createResult())
            .subscribe(object : ResponseCompatObserver<CourseIndexBean>() {
                override fun onFinish() {
                    view.hideLoading()
                }

                override fun onFailure(throwable: Throwable, msg: String) {
                    view.showMessage(msg)
                }

                override fun onSuccess(data: CourseIndexBean, msg: String) {
                    view.showCourseIndex(data)
                }
            })

    }

}
