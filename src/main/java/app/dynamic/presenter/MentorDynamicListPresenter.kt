/*
 * Loads a paged list of dynamics for the current label and mentor filter, and sends likes and
 * follows on behalf of the view. refresh resets the shared page counter and loadMore continues
 * from it; both send the same four parameters and raise the counter only after a successful
 * response. A refresh failure with errorCode 5001 switches to loading recommended mentors instead
 * of showing an error. The other calls each run one request through IoMainTransformer and the
 * lifecycle binding, report through a callback or the view, and hide loading when they finish.
 */
package app.dynamic.presenter

import app.api.ApiServices
import app.api.ResponseCompatObserver
import app.network.exception.ApiException2
import app.base.ValueCallback
import app.chat.message.UnreadPrefs
import app.dynamic.contract.MentorDynamicContract
import app.event.EventBusHelper
import app.rxbinding.IoMainTransformer
import app.rxbinding.ThreadSwitchTransformer
import com.quanevan.meditation.App
import com.quanevan.meditation.module.bean.RecommendMentorBean
import com.quanevan.meditation.module.dynamic.bean.DynamicBaseBean

class MentorDynamicListPresenter : MentorDynamicContract.MentorDynamicPresenterBase() {
    /**
     * These filter values go with every list request and keep -1 and false until setFilter changes
     * them.
     */
    private var label = -1
    private var isMentor = false

    /**
     * Also clears the dynamic unread dot and posts an event so the main message indicator redraws
     * before the list reloads.
     */
    override fun refresh() {
        //隐藏未读红点
        UnreadPrefs.setDynamicPointShow(false)
        EventBusHelper.postEmptyEvent("refresh_main_msg_indicator")

        // The request asks for page 1, and a successful response raises page to 2, so the next
        // loadMore asks for page 2 with the same limit of 10.
        page = 1
        val params = HashMap<String, Any>()
        params["thisPage"] = page
        params["limit"] = 10
        params["label"] = label
        params["isMentor"] = isMentor
        ApiServices.getApi()
            .getDynamicList(params, App.token, App.headToken)
            .compose(ThreadSwitchTransformer())
            .compose(bindLifecycle())
            .subscribe(object : ResponseCompatObserver<DynamicBaseBean>() {
                override fun onSuccess(dynamicBeans: DynamicBaseBean, msg: String) {
                    // The counter advances only here, so a failed request leaves page unchanged
                    // and the next loadMore asks for the same page again.
                    page++
                    view.showRefreshData(dynamicBeans.records)
                }


                override fun onFinish() {
                }

                override fun onFailure(t: Throwable, error: String) {
                    // Only an ApiException2 carrying errorCode 5001 takes this branch; it shows
                    // recommended mentors in place of the refresh error, and every other failure
                    // reports the message and the refresh error.
                    if (t is ApiException2 && t.errorCode == 5001) {
                        loadRecommendMentors()
                    } else {
                        view.showMessage(error)
                        view.showRefreshError(t)
                    }
                }
            })
    }

    /**
     * Sends whatever page number refresh or the previous loadMore left, so refresh must run first
     * for the paging to start at page 1.
     */
    override fun loadMore() {
        val params = HashMap<String, Any>()
        params["thisPage"] = page
        params["limit"] = 10
        params["label"] = label
        params["isMentor"] = isMentor
        ApiServices.getApi()
            .getDynamicList(params, App.token, App.headToken)
            .compose(
                ThreadSwitchTransformer()
            )
            .compose(bindLifecycle())
            .subscribe(object : ResponseCompatObserver<DynamicBaseBean>() {
                override fun onSuccess(dynamicBeans: DynamicBaseBean, msg: String) {
                    page++
                    view.showMoreData(dynamicBeans.records)
                }

                override fun onFinish() {
                }

                override fun onFailure(t: Throwable, error: String) {
                    view.showMessage(error)
                    view.showLoadError(t)
                }
            })
    }

    /**
     * Called from refresh's 5001 branch and through the contract; it sends no parameters and hands
     * the returned list straight to showRecommendMentors.
     */
    override fun loadRecommendMentors() {
        val params = HashMap<String, Any>()
        ApiServices.getApi()
            .getRecommendMentors(params, App.token, App.headToken)
            .compose(
                IoMainTransformer()
            )
            .compose(
                bindLifecycle()
            )
            .subscribe(object : ResponseCompatObserver<List<RecommendMentorBean>>(view) {
                override fun onSuccess(data: List<RecommendMentorBean>, msg: String) {
                    view.showRecommendMentors(data)
                }

                override fun onError(t: Throwable) {
                    view.showMessage(t.message)
                }

                override fun onFinish() {
                    view.hideLoading()
                }
            })
    }

    /**
     * Only stores the values and sends no request, so the list shows the new filter only after
     * refresh is called.
     */
    override fun setFilter(label: Int, isMentor: Boolean) {
        this.label = label
        this.isMentor = isMentor
    }

    /**
     * warm is the current like state: true sends an unlike and reports false, and false sends a
     * like and reports true, so the callback receives the new state. The callback runs only on
     * success.
     */
    override fun toggleLike(id: Long, warm: Boolean, callBack: ValueCallback<Boolean>) {
        val map: HashMap<String, Any> = HashMap()
        map["dynamicId"] = id
        if (warm) {
            ApiServices.getApi()
                .unlikeDynamic(map, App.token, App.headToken)
                .compose(
                    IoMainTransformer()
                )
                .compose(
                    bindLifecycle()
                )
                .subscribe(object : ResponseCompatObserver<Any?>(view) {
                    override fun onSuccess(data: Any?, msg: String) {
                        callBack.onResult(false)
                    }

                    override fun onError(t: Throwable) {
                        view.showMessage(t.message)
                    }

                    override fun onFinish() {
                        view.hideLoading()
                    }
                })
        } else {
            ApiServices.getApi()
                .likeDynamic(map, App.token, App.headToken)
                .compose(
                    IoMainTransformer()
                )
                .compose(
                    bindLifecycle()
                )
                .subscribe(object : ResponseCompatObserver<Any?>(view) {
                    override fun onSuccess(data: Any?, msg: String) {
                        callBack.onResult(true)
                    }

                    override fun onError(t: Throwable) {
                        view.showMessage(t.message)
                    }

                    override fun onFinish() {
                        view.hideLoading()
                    }
                })
        }
    }

    /**
     * The callback returns the same qingshuoNos that was sent, so the caller can tell which
     * mentor's follow state changed.
     */
    override fun followMentor(qingshuoNos: String, callback: ValueCallback<String>) {
        val params = HashMap<String, Any?>()
        params["qingshuoNos"] = qingshuoNos
        ApiServices.getApi().addFollow(params,
            App.token, App.headToken
        )
            .compose(
                IoMainTransformer()
            )
            .compose(
                bindLifecycle()
            )
            .subscribe(object : ResponseCompatObserver<Any?>(view) {
                override fun onSuccess(data: Any?, msg: String) {
                    callback.onResult(qingshuoNos)
                }

                override fun onError(t: Throwable) {
                    view.showMessage(t.message)
                }

                override fun onFinish() {
                    view.hideLoading()
                }
            })
    }

    /**
     * Works like followMentor but calls cancelFollow, and it returns the same qingshuoNos on
     * success.
     */
    override fun unfollowMentor(qingshuoNos: String, callback: ValueCallback<String>) {
        val params = HashMap<String, Any?>()
        params["qingshuoNos"] = qingshuoNos
        ApiServices.getApi().cancelFollow(params,
            App.token, App.headToken
        )
            .compose(
                IoMainTransformer()
            )
            .compose(
                bindLifecycle()
            )
            .subscribe(object : ResponseCompatObserver<Any?>(view) {
                override fun onSuccess(data: Any?, msg: String) {
                    callback.onResult(qingshuoNos)
                }

                override fun onError(t: Throwable) {
                    view.showMessage(t.message)
                }

                override fun onFinish() {
                    view.hideLoading()
                }
            })
    }
}
