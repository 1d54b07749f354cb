/*
 * Pairs the report screen with its presenter. setReportParams records what is reported, and
 * loadCredential fetches the credential the screen uses to upload evidence pictures. submitReport
 * then sends the reason, the description and the picture urls. The view hears back once with the
 * credential and once on a successful report.
 */
package app.dynamic.contract

import app.base.MvpContract
import app.base.MvpPresenter
import com.quanevan.meditation.module.bean.QCloudCredentialBean

/**
 * Contract for reporting a user or one of their posts, with optional evidence pictures.
 */
interface ReportContract {
    interface View : MvpContract.MvpView {
        /**
         * The upload credential for the evidence pictures.
         */
        fun onCredentialReceived(bean: QCloudCredentialBean)

        fun onReportSuccess()
    }

    abstract class Presenter : MvpPresenter<View>() {
        /**
         * @param type what is reported (0 a post, 1 a user)
         * @param dynamicId the reported post, null when a user is reported
         */
        abstract fun setReportParams(type: Int, dynamicId: String?)

        abstract fun loadCredential()

        /**
         * @param pictures the uploaded picture urls, each followed by a comma
         */
        abstract fun submitReport(userId: String, content: String, desc: String, pictures: String)
    }
}
