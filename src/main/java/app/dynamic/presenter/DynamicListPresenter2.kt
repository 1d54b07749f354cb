/*
 * Loads a paged list of dynamic posts filtered by label, mentor flag and topic id, and lets the
 * view like or unlike a post and check whether the user is forbidden. setTopicWarm stores the
 * filters that every later list request sends, so it should run before refresh or loadMore; until
 * then -1, false and -1 are sent. Both list methods share the page counter, which advances only on
 * success. Like, unlike and forbid results come back through ValueCallback, and their errors are
 * shown as messages.
 */
package app.dynamic.presenter

import app.api.ApiServices
import app.api.ResponseCompatObserver
import app.base.ValueCallback
import app.dynamic.contract.TopicContract
import app.rxbinding.IoMainTransformer
import app.rxbinding.ThreadSwitchTransformer
import com.quanevan.meditation.App
import com.quanevan.meditation.module.dynamic.bean.DynamicBaseBean
import com.quanevan.meditation.module.dynamic.bean.ForbidBean
import java.util.HashMap

class DynamicListPresenter2 : TopicContract.TopicPresenter() {
    /**
     * These filter values are kept between calls; -1 and false are what gets sent until
     * setTopicWarm changes them.
     */
    private var isMentor = false
    private var topicId: Long = -1
    private var label: Long = -1

    /**
     * Requests the current page without resetting it, so each successful call moves one page
     * further, and the records go to showMoreData to be added to the list.
     */
    override fun refresh() {
        val paramMap = HashMap<String, Any>()
        paramMap["thisPage"] = page
        paramMap["limit"] = 10
        paramMap["label"] = label
        paramMap["isMentor"] = isMentor
        paramMap["topicId"] = topicId
        ApiServices.getApi().getDynamicList(paramMap, App.token, App.headToken)
                .compose(ThreadSwitchTransformer())
                .compose(createResult())
                .subscribe(object : ResponseCompatObserver<DynamicBaseBean>() {
                    override fun onFinish() {

                    }

                    override fun onSuccess(data: DynamicBaseBean, msg: String) {
                        // Because the page advances only here, a failed request leaves it
                        // unchanged and the next call asks for the same page again.
                        page++
                        view.showMoreData(data.records)
                    }

                    override fun onFailure(e: Throwable, msg: String) {
                        view.showMessage(msg)
                        view.showRefreshError(e)
                    }
                })
    }

    /**
     * Starts from page 1 every time; after a success the page is 2, and the records go to
     * showRefreshData.
     */
    override fun loadMore() {
        page = 1
        val paramMap = HashMap<String, Any>()
        paramMap["thisPage"] = page
        paramMap["limit"] = 10
        paramMap["label"] = label
        paramMap["isMentor"] = isMentor
        paramMap["topicId"] = topicId

        ApiServices.getApi().getDynamicList(paramMap, App.token, App.headToken)
                .compose(ThreadSwitchTransformer())
                .compose(createResult())
                .subscribe(object : ResponseCompatObserver<DynamicBaseBean>() {
                    override fun onFinish() {
                    }

                    override fun onSuccess(data: DynamicBaseBean, msg: String) {
                        page++
                        view.showRefreshData(data.records)
                    }

                    override fun onFailure(e: Throwable, msg: String) {
                        view.showMessage(msg)
                        view.showLoadError(e)
                    }
                })
    }

    /**
     * Only stores the filters; no request is made until the next refresh or loadMore.
     */
    override fun setTopicWarm(label: Long, isMentor: Boolean, topicId: Long) {
        this.label = label
        this.isMentor = isMentor
        this.topicId = topicId
    }

    /**
     * warm is the post's current state: true sends unlike and reports false, and false sends like
     * and reports true. The callback runs only on success; on error the view shows the message
     * instead.
     */
    override fun warmTopic(dynamicId: Long, warm: Boolean, callBack: ValueCallback<Boolean>) {
        val paramMap = HashMap<String, Any>()
        paramMap["dynamicId"] = dynamicId
        if (warm) {
            ApiServices.getApi().unlikeDynamic(paramMap, App.token, App.headToken)
                    .compose(IoMainTransformer())
                    .compose(createResult())
                    .subscribe(object : ResponseCompatObserver<Any>(view) {
                        override fun onSuccess(data: Any?, msg: String) {
                            callBack.onResult(false)
                        }

                        override fun onError(e: Throwable) {
                            view.showMessage(e.message)
                        }

                        override fun onFinish() {
                            view.hideLoading()
                        }
                    })
        } else {
            ApiServices.getApi().likeDynamic(paramMap, App.token, App.headToken)
                    .compose(IoMainTransformer())
                    .compose(createResult())
                    .subscribe(object : ResponseCompatObserver<Any>(view) {
                        override fun onSuccess(data: Any?, msg: String) {
                            callBack.onResult(true)
                        }

                        override fun onError(e: Throwable) {
                            view.showMessage(e.message)
                        }

                        override fun onFinish() {
                            view.hideLoading()
                        }
                    })
        }
    }

    fun checkForbidden(callBack: ValueCallback<Boolean>) {
        // The request carries an empty parameter map and only the two tokens.
        val paramMap = HashMap<String, Any>()

        ApiServices.getApi().getUserForbid(paramMap, App.token, App.headToken)
            .compose(IoMainTransformer())
            .compose(createResult())
            .subscribe(object : ResponseCompatObserver<ForbidBean>(view) {
                override fun onSuccess(data: ForbidBean, msg: String) {
                    // The callback receives isForbid from the response; on error it is not called.
                    callBack.onResult(data.isForbid)
                }

                override fun onError(e: Throwable) {
                    view.showMessage(e.message)
                }

                override fun onFinish() {
                    view.hideLoading()
                }
            })
    }
}
