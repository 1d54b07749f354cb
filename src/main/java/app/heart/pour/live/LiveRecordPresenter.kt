/*
 * Loads the paged live record list and hands both results and errors to the view. Both methods
 * share the inherited page counter and run each request through IoMainTransformer and
 * bindToLifecycle before subscribing.
 */
package app.heart.pour.live

import app.api.ApiServices
import app.api.ResponseCompatObserver
import app.heart.contract.EvlaZaContract
import app.rxbinding.IoMainTransformer
import com.quanevan.meditation.App
import com.quanevan.meditation.module.heart.bean.EvlaZaRecordBean

class LiveRecordPresenter : EvlaZaContract.Presenter() {
    // 重置到第一页后重新加载
    override fun refresh() {
        // The reset comes before the map is built, so this call always requests page 1.
        page = 1
        // Limit 10 with viewAll true matches the paged pour list; type 1 is the same value the
        // live preview sends.
        val params = hashMapOf<String, Any>(
            "thisPage" to page, "limit" to 10, "type" to 1, "viewAll" to true
        )
        ApiServices.getMainApi().getEvlaZaRecords(params, App.token, App.headToken)
            .compose(IoMainTransformer())
            .compose(bindToLifecycle())
            .subscribe(object : ResponseCompatObserver<EvlaZaRecordBean>() {
                override fun onSuccess(data: EvlaZaRecordBean, msg: String) {
                    // The counter advances only on success, so a good refresh leaves page at 2 and
                    // a failed refresh leaves it at 1.
                    page++
                    view.showRefreshData(data.records)
                }
                override fun onFailure(throwable: Throwable, msg: String) {
                    // A failure sends the message text first and then the throwable to the view's
                    // refresh error handler.
                    view.showMessage(msg); view.showRefreshError(throwable)
                }
                override fun onFinish() {}
            })
    }

    // 重置到第一页后重新加载
    override fun loadMore() {
        page = 1
        val params = hashMapOf<String, Any>(
            "thisPage" to page, "limit" to 10, "type" to 1, "viewAll" to true
        )
        ApiServices.getMainApi().getEvlaZaRecords(params, App.token, App.headToken)
            .compose(IoMainTransformer())
            .compose(bindToLifecycle())
            .subscribe(object : ResponseCompatObserver<EvlaZaRecordBean>() {
                override fun onSuccess(data: EvlaZaRecordBean, msg: String) {
                    page++
                    view.showRefreshData(data.records)
                }
                override fun onFailure(throwable: Throwable, msg: String) {
                    view.showMessage(msg); view.showLoadError(throwable)
                }
                override fun onFinish() {}
            })
    }
}
