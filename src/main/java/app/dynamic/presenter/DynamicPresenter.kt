/*
 * Pages dynamic lists with one shared page counter. setLabelMentor and setMentorId fix the query,
 * params builds each request from them, and each successful response advances page. refresh resets
 * the counter to 1 and tells the view to replace its rows. loadMore sends whatever page comes next
 * and tells the view to append the rows. warmDynamic and delete act on a single post and report
 * success through a ValueCallback.
 */
package app.dynamic.presenter

import app.api.ApiServices
import app.api.ResponseCompatObserver
import app.base.ValueCallback
import app.dynamic.contract.DynamicListContract
import app.rxbinding.IoMainTransformer
import app.rxbinding.ThreadSwitchTransformer
import com.quanevan.meditation.App
import com.quanevan.meditation.module.dynamic.bean.DynamicBaseBean
import java.util.HashMap

/**
 * Paged dynamic list for one label (0 latest, 1 hot, 3 mine, 4 Q&A, 6 a mentor's posts, 7 a
 * mentor's Q&A): refresh replaces the list with page 1, loadMore appends the next page.
 */
class DynamicPresenter : DynamicListContract.DynamicListPresenter() {
    /**
     * Stays -1 until setLabelMentor; every request sends whatever value is current.
     */
    private var label = -1
    private var isMentor = false
    /**
     * While this is null, mentorUserId is left out of the request.
     */
    private var mentorUserId: String? = null

    override fun setLabelMentor(label: Int, isMentor: Boolean) {
        this.label = label
        this.isMentor = isMentor
    }

    /**
     * The mentor whose posts labels 6 and 7 list.
     */
    fun setMentorId(mentorUserId: String?) {
        this.mentorUserId = mentorUserId
    }

    private fun params(): HashMap<String, Any> {
        val params = HashMap<String, Any>()
        // page comes from ListPresenter. After a refresh has loaded page 1 it is 2, so the next
        // loadMore asks for page 2 with 10 posts.
        params["thisPage"] = page
        params["limit"] = 10
        params["label"] = label
        params["isMentor"] = isMentor
        mentorUserId?.let { params["mentorUserId"] = it }
        return params
    }

    override fun refresh() {
        // Reset before params reads it, so this request is always for page 1.
        page = 1
        ApiServices.getApi().getDynamicList(params(), App.token, App.headToken)
            .compose(ThreadSwitchTransformer())
            .compose(createResult())
            .subscribe(object : ResponseCompatObserver<DynamicBaseBean>() {
                override fun onSuccess(data: DynamicBaseBean, msg: String?) {
                    // The counter advances only on success, so a failed refresh leaves page at 1.
                    page++
                    view.showRefreshData(data.records)
                }

                override fun onFailure(e: Throwable, msg: String?) {
                    view.showMessage(msg)
                    view.showRefreshError(e)
                }

                override fun onFinish() {
                }
            })
    }

    override fun loadMore() {
        // page is not reset here, so the current page is sent, e.g. page 3 after a refresh and one
        // loadMore.
        ApiServices.getApi().getDynamicList(params(), App.token, App.headToken)
            .compose(ThreadSwitchTransformer())
            .compose(createResult())
            .subscribe(object : ResponseCompatObserver<DynamicBaseBean>() {
                override fun onSuccess(data: DynamicBaseBean, msg: String?) {
                    // A failed loadMore leaves page unchanged, so a retry asks for the same page.
                    page++
                    view.showMoreData(data.records)
                }

                override fun onFailure(e: Throwable, msg: String?) {
                    view.showMessage(msg)
                    view.showLoadError(e)
                }

                override fun onFinish() {
                }
            })
    }

    /**
     * warm is the current state: true sends unlike and reports false, false sends like and reports
     * true. The callback runs only on success.
     */
    override fun warmDynamic(dynamicId: Long, warm: Boolean, callBack: ValueCallback<Boolean>) {
        val params = HashMap<String, Any>()
        params["dynamicId"] = dynamicId
        // Chooses the request from the current state; both requests share the observer below.
        val request = if (warm) ApiServices.getApi().unlikeDynamic(params, App.token, App.headToken)
        else ApiServices.getApi().likeDynamic(params, App.token, App.headToken)
        request.compose(IoMainTransformer())
            .compose(createResult())
            .subscribe(object : ResponseCompatObserver<Any>(view) {
                override fun onSuccess(data: Any?, msg: String?) {
                    callBack.onResult(!warm)
                }

                override fun onFinish() {
                    view.hideLoading()
                }
            })
    }

    /**
     * Deletes one of the user's own posts; the callback runs only on success.
     */
    fun delete(dynamicId: Long, callBack: ValueCallback<Boolean>) {
        val params = HashMap<String, Any>()
        params["dynamicId"] = dynamicId
        ApiServices.getApi().deleteDynamic(params, App.token, App.headToken)
            .compose(IoMainTransformer())
            .compose(createResult())
            .subscribe(object : ResponseCompatObserver<Any>(view) {
                override fun onSuccess(data: Any?, msg: String?) {
                    callBack.onResult(true)
                }

                override fun onFinish() {
                    view.hideLoading()
                }
            })
    }
}
