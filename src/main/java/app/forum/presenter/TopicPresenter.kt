package app.forum.presenter

import app.api.ApiServices
import app.api.ResponseCompatObserver
import app.chat.message.UnreadPrefs
import app.event.EventBusHelper
import app.forum.contract.TopicListContract
import app.rxbinding.ThreadSwitchTransformer
import com.quanevan.meditation.App
import com.quanevan.meditation.module.dynamic.bean.TopicBaseBean
import java.util.HashMap

class TopicPresenter : TopicListContract.TopicListPresenterBase() {
    override fun refresh() {
        val map = HashMap<String, Any>()
        // Uses the current page with a limit of 15 and appends the result through showMoreData.
        map["thisPage"] = page
        map["limit"] = 15
        ApiServices.getApi().getTopicList(map, App.token, App.headToken)
            .compose(ThreadSwitchTransformer())
            .compose(createResult())
            .subscribe(object : ResponseCompatObserver<TopicBaseBean>() {
                override fun onFailure(throwable: Throwable?, msg: String?) {
                    view.showMessage(msg)
                    view.showRefreshError(throwable)
                }

                // The page advances only on success, so a failed request retries the same page.
                override fun onSuccess(data: TopicBaseBean?, msg: String?) {
                    page++
                    view.showMoreData(data?.records)
                }

                // Intentionally empty.
                override fun onFinish() {

                }

            })
    }

    /**
     * Viewing the list clears the dynamic red dot, and the event asks the main screen to redraw
     * its indicator.
     */
    override fun loadMore() {
        UnreadPrefs.setDynamicPointShow(false)
        EventBusHelper.postEmptyEvent("refresh_main_msg_indicator")
        // The first page is fetched with a limit of 15, and the list is replaced; after success
        // the page is 2.
        page = 1
        val map = HashMap<String, Any>()
        map["thisPage"] = page
        map["limit"] = 15
        ApiServices.getApi().getTopicList(map, App.token, App.headToken)
            .compose(ThreadSwitchTransformer())
            .compose(createResult())
            .subscribe(object : ResponseCompatObserver<TopicBaseBean>() {
                override fun onFailure(throwable: Throwable?, msg: String?) {
                    view.showMessage(msg)
                    view.showLoadError(throwable)
                }

                override fun onSuccess(data: TopicBaseBean?, msg: String?) {
                    page++
                    view.showRefreshData(data?.records)
                }

                override fun onFinish() {

                }

            })
    }

}
