package app.heart.pour.live

import app.api.ApiServices
import app.api.ResponseCompatObserver
import app.heart.contract.ReportContract
import app.rxbinding.IoMainTransformer
import com.quanevan.meditation.App

/**
 * 举报 Presenter
 */
class ReportPresenter : ReportContract.Presenter() {
    /**
     * The three strings are sent as given, with userId as "reportedUserId", content as "reason"
     * and desc as "description".
     */
    override fun submitReport(content: String, desc: String, userId: String) {
        val params = hashMapOf<String, Any>(
            "reportedUserId" to userId,
            "reason" to content,
            "description" to desc
        )
        // The response body is ignored, and only whether the call succeeded matters.
        ApiServices.getMainApi().report(params, App.token, App.headToken)
            .compose(IoMainTransformer())
            .compose(bindToLifecycle())
            .subscribe(object : ResponseCompatObserver<Any>(mView) {
                override fun onSuccess(o: Any?, msg: String) { mView.showReportSuccess() }
                // e.message can be null, and it is passed through to showMessage as is.
                override fun onError(e: Throwable) { mView.showMessage(e.message) }
                // Runs after success and after error alike, so loading is always hidden when the
                // request finishes.
                override fun onFinish() { mView.hideLoading() }
            })
    }
}
