/*
 * Loads a paged notice list from the API, 30 items per page, filtered by the type given through
 * setType. refresh resets the page to 1 and hands the result to the view as replacement data,
 * while loadMore asks for the current page and hands it over as more data. Both advance the page
 * counter only on success, so a failed request leaves it pointing at the same page for the next
 * try.
 */
package app.chat.adapter

import com.quanevan.meditation.App
import com.quanevan.meditation.module.bean.PushCustomContentBean
import app.api.ApiServices
import app.api.ResponseCompatObserver
import app.rxbinding.ThreadSwitchTransformer
import app.chat.contract.PushContentContract
import java.util.HashMap

class PushContentPresenter : PushContentContract.PresenterBase() {
    /**
     * Starts at 0 and is sent with every request, so setType must come before refresh for a
     * different filter to apply.
     */
    private var type = 0
    override fun loadMore() {
        val params: MutableMap<String, Any> = HashMap()
        params["thisPage"] = page
        params["limit"] = 30
        params["type"] = type
        ApiServices.getApi()
            .getNoticeList(params, App.token, App.headToken)
            .compose(ThreadSwitchTransformer())
            .compose(createResult())
            .subscribe(object : ResponseCompatObserver<List<PushCustomContentBean>>() {
                // No loading indicator is hidden here, unlike in refresh.
                override fun onFinish() {}
                override fun onSuccess(data: List<PushCustomContentBean>, msg: String) {
                    // After refresh loads page 1 the counter is 2, so this call fetched page 2 and
                    // the next one asks for 3.
                    page++
                    view.showMoreData(data)
                }

                override fun onFailure(throwable: Throwable, msg: String) {
                    view.showMessage(msg)
                    // A failed page load is reported as a refresh error, while a failed refresh in
                    // the method below is reported as a load error.
                    view.showRefreshError(throwable)
                }
            })
    }

    override fun refresh() {
        page = 1
        val params: MutableMap<String, Any> = HashMap()
        params["thisPage"] = page
        params["limit"] = 30
        params["type"] = type
        ApiServices.getApi()
            .getNoticeList(params, App.token, App.headToken)
            .compose(ThreadSwitchTransformer())
            .compose(createResult())
            .subscribe(object : ResponseCompatObserver<List<PushCustomContentBean>>() {
                override fun onFinish() {
                    view.hideLoading()
                }

                override fun onSuccess(data: List<PushCustomContentBean>, msg: String) {
                    page++
                    view.showRefreshData(data)
                }

                override fun onFailure(throwable: Throwable, msg: String) {
                    view.showMessage(msg)
                    view.showLoadError(throwable)
                }
            })
    }

    override fun setType(type: Int) {
        this.type = type
    }
}
