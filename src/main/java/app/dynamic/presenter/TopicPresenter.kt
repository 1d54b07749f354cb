/*
 * Fetches recommended topics and searches topics by text for the topic view. Each request carries
 * the two tokens and passes its result list straight to the view. On failure it shows the error
 * message, and it hides loading when it finishes.
 */
package app.dynamic.presenter

import app.api.ApiServices
import app.api.ResponseCompatObserver
import app.dynamic.contract.TopicContract2
import app.rxbinding.IoMainTransformer
import com.quanevan.meditation.App
import com.quanevan.meditation.module.dynamic.bean.TopicBaseBean
import com.quanevan.meditation.module.dynamic.bean.TopicBean
import java.util.HashMap

class TopicPresenter : TopicContract2.Presenter() {

    override fun fetchTopics() {
        // The recommended list needs no parameters, only the tokens.
        val paramMap = HashMap<String, Any>()
        ApiServices.getApi().getRecommendTopics(paramMap, App.token, App.headToken)
            .compose(IoMainTransformer())
            .compose(createResult())
            .subscribe(object : ResponseCompatObserver<List<TopicBean>>(view) {
                override fun onSuccess(data: List<TopicBean>, msg: String) {
                    // The list is shown as returned, with no filtering or ordering done here.
                    view.showRecommendTopics(data)
                }

                override fun onError(e: Throwable) {
                    view.showMessage(e.message)
                }

                override fun onFinish() {
                    view.hideLoading()
                }
            })
    }

    /**
     * Always asks for page 1 with a limit of 100, so one search requests at most 100 topics and
     * never asks for later pages.
     */
    override fun search(content: String) {
        val paramMap = HashMap<String, Any>()
        paramMap["topic"] = content
        paramMap["thisPage"] = 1
        paramMap["limit"] = 100

        ApiServices.getApi().findTopic(paramMap, App.token, App.headToken)
            .compose(IoMainTransformer())
            .compose(createResult())
            .subscribe(object : ResponseCompatObserver<TopicBaseBean>(view) {
                override fun onSuccess(data: TopicBaseBean, msg: String) {
                    view.showSearchResult(data.records)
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
