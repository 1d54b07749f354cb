/*
 * Fetches two short record previews for one screen, each with a single first-page request whose
 * records go straight to the view. The two methods share no state and can be called in any order.
 * Each builds its own parameter map, runs the request through IoMainTransformer and
 * bindToLifecycle, and sends the failure message to the view.
 */
package app.heart.pour.live

import app.api.ApiServices
import app.api.ResponseCompatObserver
import app.heart.contract.HeartRecordContract
import app.rxbinding.IoMainTransformer
import com.quanevan.meditation.App
import com.quanevan.meditation.module.heart.bean.EvlaZaRecordBean
import com.quanevan.meditation.module.heart.bean.HeartPourRecordBean

/**
 * 我的记录 Presenter
 */
class HeartRecordPresenter : HeartRecordContract.Presenter() {

    override fun loadPourRecords() {
        // Only the first three pour records are asked for, with viewAll false; type 2 pairs with
        // getHeartRoomList here as it does in the paged pour list.
        val params = hashMapOf<String, Any>(
            "thisPage" to 1,
            "limit" to 3,
            "type" to 2,
            "viewAll" to false
        )
        ApiServices.getMainApi().getHeartRoomList(params, App.token, App.headToken)
            .compose(IoMainTransformer())
            .compose(bindToLifecycle())
            .subscribe(object : ResponseCompatObserver<HeartPourRecordBean>() {
                override fun onSuccess(data: HeartPourRecordBean, msg: String) {
                    view.showPourRecords(data.records)
                }
                override fun onFailure(throwable: Throwable, msg: String) {
                    view.showMessage(msg)
                }
                override fun onFinish() {}
            })
    }

    override fun loadLiveRecords() {
        // Type 1 with limit 4 asks for a four-item live preview, again with viewAll false.
        val params = hashMapOf<String, Any>(
            "thisPage" to 1,
            "limit" to 4,
            "type" to 1,
            "viewAll" to false
        )
        ApiServices.getMainApi().getEvlaZaRecords(params, App.token, App.headToken)
            .compose(IoMainTransformer())
            .compose(bindToLifecycle())
            .subscribe(object : ResponseCompatObserver<EvlaZaRecordBean>() {
                override fun onSuccess(data: EvlaZaRecordBean, msg: String) {
                    view.showLiveRecords(data.records)
                }
                override fun onFailure(throwable: Throwable, msg: String) {
                    view.showMessage(msg)
                }
                override fun onFinish() {}
            })
    }
}
