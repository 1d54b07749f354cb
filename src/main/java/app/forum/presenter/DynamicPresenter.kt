/*
 * Drives the dynamic feed screen: it fetches feed pages of 15 posts filtered to label 0 and
 * teacher-only posts, fetches three topics, and toggles likes on single posts. Feed and topic
 * requests share the inherited page counter, which advances only when a feed request succeeds.
 * Like and unlike results return through the caller's callback instead of the view.
 */
package app.forum.presenter

import app.api.ApiServices
import app.api.ResponseCompatObserver
import app.base.ValueCallback
import app.chat.message.UnreadPrefs
import app.event.EventBusHelper
import app.forum.contract.DynamicContract
import app.rxbinding.IoMainTransformer
import app.rxbinding.ThreadSwitchTransformer
import com.quanevan.meditation.App
import com.quanevan.meditation.module.dynamic.bean.DynamicBaseBean
import com.quanevan.meditation.module.dynamic.bean.TopicBaseBean
import java.util.HashMap

class DynamicPresenter : DynamicContract.DynamicPresenter() {

    /**
     * Requests the current page without resetting it, then appends the records through
     * showMoreData, so repeated calls move forward one page at a time.
     */
    override fun refresh() {
        val map = HashMap<String, Any>()
        map["thisPage"] = page
        map["limit"] = 15
        map["label"] = 0
        map["onlyTeacher"] = 1
        ApiServices.getApi().getDynamicList(map, App.token, App.headToken)
            .compose(ThreadSwitchTransformer())
            .compose(createResult())
            .subscribe(object : ResponseCompatObserver<DynamicBaseBean>() {
                override fun onFailure(throwable: Throwable?, msg: String?) {
                    view.showMessage(msg)
                    view.showRefreshError(throwable)
                }

                override fun onSuccess(data: DynamicBaseBean?, msg: String?) {
                    // Because page advances only on success, a failed call asks for the same page
                    // again next time.
                    page++
                    view.showMoreData(data?.records)
                }

                override fun onFinish() {

                }

            })
    }

    /**
     * Clears the unread feed flag and posts an event so the main indicator refreshes, then
     * restarts from page 1; after success page is 2 and showRefreshData replaces the list.
     */
    override fun loadMore() {
        UnreadPrefs.setDynamicPointShow(false)
        EventBusHelper.postEmptyEvent("refresh_main_msg_indicator")
        page = 1
        val map = HashMap<String, Any>()
        map["thisPage"] = page
        map["limit"] = 15
        map["label"] = 0
        map["onlyTeacher"] = 1
        // The map matches the one in refresh, except that page is now 1.
        ApiServices.getApi().getDynamicList(map, App.token, App.headToken)
            .compose(ThreadSwitchTransformer())
            .compose(createResult())
            .subscribe(object : ResponseCompatObserver<DynamicBaseBean>() {
                override fun onFailure(throwable: Throwable?, msg: String?) {
                    view.showMessage(msg)
                    view.showLoadError(throwable)
                }

                override fun onSuccess(data: DynamicBaseBean?, msg: String?) {
                    page++
                    view.showRefreshData(data?.records)
                }

                override fun onFinish() {

                }

            })
    }

    /**
     * Uses the same page counter as the feed, so the topic page requested follows feed loading,
     * for example page 2 right after loadMore succeeds; this method never changes the counter.
     */
    override fun loadTopics() {

        val map = HashMap<String, Any>()
        map["thisPage"] = page
        map["limit"] = 3
        ApiServices.getApi().getTopicList(map, App.token, App.headToken)
            .compose(ThreadSwitchTransformer())
            .compose(createResult())
            .subscribe(object : ResponseCompatObserver<TopicBaseBean>() {
                override fun onFailure(throwable: Throwable?, msg: String?) {
                    view.showMessage(msg)
                    view.showLoadError(throwable)
                }

                override fun onSuccess(data: TopicBaseBean?, msg: String?) {
                    view.showTopics(data?.records)
                }

                override fun onFinish() {

                }

            })
    }

    /**
     * isLiked is the state before the tap: a liked post is unliked and reports false, otherwise it
     * is liked and reports true.
     */
    override fun setLiked(dynamicId: Long, isLiked: Boolean, callBack: ValueCallback<Boolean>) {
        val map = HashMap<String, Any>()
        map["dynamicId"] = dynamicId
        if (isLiked) {
            ApiServices.getApi().unlikeDynamic(map, App.token, App.headToken)
                .compose(IoMainTransformer())
                .compose(createResult())
                .subscribe(object : ResponseCompatObserver<Any>(view) {
                    override fun onFinish() {
                        view.hideLoading()
                    }

                    override fun onSuccess(e: Any?, msg: String?) {
                        callBack.onResult(false)
                    }

                    // Errors only show their message, and onError never calls the callback.
                    override fun onError(e: Throwable) {
                        view.showMessage(e?.message)
                    }
                })
        } else {
            ApiServices.getApi().likeDynamic(map, App.token, App.headToken)
                .compose(IoMainTransformer())
                .compose(createResult())
                .subscribe(object : ResponseCompatObserver<Any>(view) {
                    override fun onFinish() {
                        view.hideLoading()
                    }

                    override fun onSuccess(e: Any?, msg: String?) {
                        callBack.onResult(true)
                    }

                    override fun onError(e: Throwable) {
                        view.showMessage(e?.message)
                    }
                })
        }
    }
}
