/*
 * Fetches the meditation index and hands its index positions and subject to the view, or shows the
 * failure message as a toast. One Disposable field holds the running subscription, so each
 * loadData call can cancel the previous request before it starts another.
 */
package app.meditation.index

import com.quanevan.meditation.App
import com.quanevan.meditation.module.meditation.bean.MeditationIndex
import app.api.ApiServices
import app.api.ResponseCompatObserver
import app.meditation.recommend.contract.MeditationContract
import app.rxbinding.IoMainTransformer
import io.reactivex.disposables.Disposable

class MeditationIndexPresenter : MeditationContract.Presenter() {

    /**
     * Null until the first request subscribes; replaced on every new subscription.
     */
    private var disposable: Disposable? = null

    override fun loadData() {
        // cancel a request that is still running before starting a new one
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
        }
        val hash = HashMap<String, Any>()
        // The request carries an empty parameter map, and the response passes through both
        // transformers before the observer receives it.
        ApiServices.getApi().getMeditationIndex(hash, App.token, App.headToken)
            .compose(IoMainTransformer())
            .compose(createResult())
            .subscribe(object : ResponseCompatObserver<MeditationIndex>() {
                override fun onFailure(throwable: Throwable?, message: String?) {
                    super.onFailure(throwable, message)
                    // Runs after the base observer's own failure handling.
                    view.showToast(message)
                }

                override fun onSuccess(data: MeditationIndex, msg: String) {
                    view.showRecommendList(data.indexPositions, data.subject)
                }

                override fun onSubscribe(d: Disposable) {
                    // Storing d here is what lets the next loadData call dispose this request.
                    disposable = d
                }

                override fun onFinish() {
                }
            })
    }
}
