/*
 * Sends a new dynamic post to the server and fetches a cloud credential for the view.
 * publishDynamic builds the request from the text, anonymity flag, optional topic and picture
 * list, and closes the view after a successful publish. cancelPublish makes a single credential
 * request and passes the result to showUploadCredential.
 */
package app.dynamic.presenter

import app.api.ApiServices
import app.api.ResponseCompatObserver
import app.dynamic.contract.PublishContract
import app.rxbinding.IoMainTransformer
import com.quanevan.meditation.App
import com.quanevan.meditation.module.bean.QCloudCredentialBean

class PublishTopicPresenter : PublishContract.PublishPresenter() {
    override fun publishDynamic(
        topicId: Long,
        content: String,
        isAnonymity: Boolean,
        list: MutableList<String>
    ) {
        val params = HashMap<String, Any?>()
        params["content"] = content
        // The flag is inverted for the server: isAnonymity true sends 0 and false sends 1.
        params["anonymous"] = if (isAnonymity) 0 else 1
        params["source"] = 2
        // A topicId of -1 means no topic, so that key is left out of the request.
        if (topicId != -1L) {
            params["topicId"] = topicId
        }
        //拼接字段pictures
        if (list.isNotEmpty()) {
            // Every entry is followed by a comma, so ["a", "b"] becomes "a,b," with a trailing
            // comma. An empty list leaves pictures out entirely.
            val sb = StringBuilder()
            for (s in list) {
                sb.append(s).append(",")
            }
            params["pictures"] = sb.toString()
        }
        ApiServices.getApi()
            .addDynamic(params, App.token, App.headToken)
            .compose(IoMainTransformer())
            .compose(
                bindLifecycle()
            )
            .subscribe(object : ResponseCompatObserver<Any?>(view) {
                override fun onSuccess(data: Any?, msg: String) {
                    view.showToast("发布成功!")
                    // The screen closes only after success; on error it stays open and shows the
                    // message.
                    view.close()
                }

                override fun onError(t: Throwable) {
                    view.showMessage(t.message)
                }

                override fun onFinish() {
                    view.hideLoading()
                }
            })
    }

    /**
     * Requests a cloud credential with an empty string argument and passes it to
     * showUploadCredential. The failure and finish handlers are empty, so an error leaves the view
     * unchanged.
     */
    override fun cancelPublish() {
        ApiServices.getApi().getCloudSign("")
            .compose(IoMainTransformer())
            .compose(
                bindLifecycle()
            )
            .subscribe(object : ResponseCompatObserver<QCloudCredentialBean>() {
                override fun onSuccess(data: QCloudCredentialBean, msg: String) {
                    view!!.showUploadCredential(data)
                }

                override fun onFinish() {
                }

                override fun onFailure(t: Throwable, error: String) {
                }
            })
    }
}
