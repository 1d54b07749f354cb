/*
 * Loads a paged list of dynamic posts into the view and sends follow, like, unlike, delete and
 * user-info requests. Each method builds a HashMap of parameters, passes it with App.token and
 * App.headToken to an ApiServices call, applies a thread transformer and bindToLifecycle, and
 * handles the outcome in a ResponseCompatObserver. The inherited page counter links refresh and
 * loadMore: refresh resets it to 1, and every successful list load increments it. Action results
 * reach the caller either through view methods or through the ValueCallback it supplies.
 */
package app.mine.presenter

import app.api.ApiServices
import app.api.ResponseCompatObserver
import app.base.ValueCallback
import app.chat.message.UnreadPrefs
import app.contract.DynamicContract
import app.event.EventBusHelper
import app.rxbinding.IoMainTransformer
import app.rxbinding.ThreadSwitchTransformer
import com.quanevan.meditation.App
import com.quanevan.meditation.module.dynamic.bean.DynamicBaseBean
import com.quanevan.meditation.module.mine.bean.UserInfoBean

class DynamicPresenter : DynamicContract.DynamicPresenter() {
    /**
     * Sent as the label filter by both list requests; when it equals 1, they also add type=1.
     */
    private var label = 3
    /**
     * Sent as isMentor with each list request.
     */
    private var isMentor = false

    /**
     * Requests pages of 20, the same size refresh() requests, so page 2 starts right after the
     * first 20 items.
     */
    override fun loadMore() {
        // Sends the current page as thisPage. After refresh succeeds, page is 2, so the first
        // loadMore asks for page 2 and moves the counter to 3 on success. A failed call leaves
        // page unchanged, so the next attempt asks for the same page again.
        val params = HashMap<String, Any>()
        params["thisPage"] = page
        params["limit"] = 20
        params["label"] = label
        if (label == 1) {
            params["type"] = 1
        }
        params["isMentor"] = isMentor
        ApiServices.getApi().getDynamicList(params, App.token, App.headToken).compose(ThreadSwitchTransformer()).compose(bindToLifecycle())
            .subscribe(object : ResponseCompatObserver<DynamicBaseBean>() {
                override fun onSuccess(data: DynamicBaseBean, msg: String) {
                    page++
                    view.showMoreData(data.records)
                }

                // On failure, the message is shown and the view also receives a load error.
                override fun onFailure(e: Throwable, msg: String) {
                    view.showMessage(msg)
                    view.showLoadError(e)
                }

                // Nothing is hidden or reset when the request ends; the view hears of the result
                // only through showMoreData or showLoadError.
                override fun onFinish() {

                }
            })
    }

    override fun refresh() {
        // The unread marker is cleared and the indicator event is posted before the request, so
        // both happen even when the refresh fails.
        UnreadPrefs.setDynamicPointShow(false)
        EventBusHelper.postEmptyEvent("refresh_main_msg_indicator")

        // Resetting to 1 restarts paging; onSuccess then moves the counter to 2, so the next
        // loadMore continues from page 2.
        page = 1
        val params = HashMap<String, Any>()
        params["thisPage"] = page
        params["limit"] = 20
        params["label"] = label
        params["isMentor"] = isMentor
        if (label == 1) {
            params["type"] = 1
        }
        ApiServices.getApi().getDynamicList(params, App.token, App.headToken)
            .compose(ThreadSwitchTransformer())
            .compose(bindToLifecycle())
            .subscribe(object : ResponseCompatObserver<DynamicBaseBean>() {
                override fun onSuccess(data: DynamicBaseBean, msg: String) {
                    page++
                    view.showRefreshData(data.records)
                }

                override fun onFailure(e: Throwable, msg: String) {
                    view.showMessage(msg)
                    view.showRefreshError(e)
                }

                override fun onFinish() {

                }
            })
    }

    /**
     * A status of 0 calls addFollow and any other value calls cancelFollow; userId is sent under
     * the key qingshuoNos.
     */
    override fun updateFollowStatus(userId: String, status: Int, call: ValueCallback<Boolean>) {
        val params = HashMap<String, Any>()
        params["qingshuoNos"] = userId
        val request = if (status == 0) {
            ApiServices.getApi().addFollow(params, App.token, App.headToken)
        } else {
            ApiServices.getApi().cancelFollow(params, App.token, App.headToken)
        }

        request.compose(IoMainTransformer()).compose(bindToLifecycle()).subscribe(object : ResponseCompatObserver<Any?>() {
            override fun onSuccess(data: Any?, msg: String) {
                view.showToast(if (status == 0) "关注成功" else "已取消关注")
                // call receives true after a follow and false after an unfollow. On failure only a
                // toast is shown and call is not invoked.
                call.onResult(status == 0)
            }

            override fun onFailure(e: Throwable, msg: String) {
                view.showToast(msg)
            }

            override fun onFinish() {
                // Loading is hidden in onFinish rather than in either result branch.
                view.hideLoading()
            }
        })
    }

    /**
     * Shows the fetched profile through showUserInfo. A failure only shows its message, and
     * hideLoading runs from onFinish.
     */
    override fun loadUserInfo(userId: String) {
        val params: HashMap<String, Any> = HashMap<String, Any>()
        params["userId"] = userId
        ApiServices.getApi().getUserInfo(params, App.token, App.headToken)
            .compose(IoMainTransformer())
            .compose(bindToLifecycle())
            .subscribe(object : ResponseCompatObserver<UserInfoBean>() {
                override fun onFailure(throwable: Throwable, msg: String) {
                    view.showMessage(msg)
                }

                override fun onFinish() {
                    view.hideLoading()
                }

                override fun onSuccess(t: UserInfoBean, msg: String) {
                    view.showUserInfo(t)
                }
            })
    }

    // warm 为 true 时走取消接口并回调 false，否则回调 true
    override fun praiseDynamic(dynamicId: Long, warm: Boolean, callBack: ValueCallback<Boolean>) {
        // The same dynamicId map goes to whichever of unlikeDynamic or likeDynamic warm selects.
        val paramsHashMap: HashMap<String, Any> = HashMap<String, Any>()
        paramsHashMap.put("dynamicId", dynamicId)
        if (warm) {
            ApiServices.getApi()
                .unlikeDynamic(paramsHashMap, App.token, App.headToken)
                .compose(IoMainTransformer())
                .compose(bindToLifecycle())
                .subscribe(object : ResponseCompatObserver<Any?>(view) {
                    override fun onFinish() {
                        view.hideLoading()
                    }

                    override fun onSuccess(t: Any?, msg: String) {
                        callBack.onResult(false)
                    }

                    // Errors are handled in onError using the throwable's message. callBack is not
                    // called, so no new state is reported.
                    override fun onError(throwable: Throwable) {
                        view.showMessage(throwable.message)
                    }

                })
        } else {
            ApiServices.getApi()
                .likeDynamic(paramsHashMap, App.token, App.headToken)
                .compose(IoMainTransformer())
                .compose(bindToLifecycle())
                .subscribe(object : ResponseCompatObserver<Any?>(view) {
                    override fun onFinish() {
                        view.hideLoading()
                    }

                    override fun onSuccess(t: Any?, msg: String) {
                        callBack.onResult(true)
                    }

                    override fun onError(throwable: Throwable) {
                        view.showMessage(throwable.message)
                    }

                })
        }

    }

    /**
     * Sends dynamicId to the deleteDynamic endpoint and reports false to callBack on success; an
     * error only shows the throwable's message.
     */
    fun likeDynamic(dynamicId: Long, callBack: ValueCallback<Boolean>) {
        val paramsHashMap: HashMap<String, Any> = HashMap<String, Any>()
        paramsHashMap.put("dynamicId", dynamicId)
        ApiServices.getApi().deleteDynamic(paramsHashMap, App.token, App.headToken)
            .compose(IoMainTransformer())
            .compose(bindToLifecycle())
            .subscribe(object : ResponseCompatObserver<Any?>(view) {
                override fun onFinish() {
                    view.hideLoading()
                }

                override fun onSuccess(t: Any?, msg: String) {
                    callBack.onResult(false)
                }

                override fun onError(throwable: Throwable) {
                    view.showMessage(throwable.message)
                }

            })
    }
}
