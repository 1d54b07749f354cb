/*
 * Observer that ignores every API outcome, so reportPourStatus sends reports without touching the
 * view or loading state.
 */
package app.heart.pour.live

import app.api.ResponseCompatObserver

class NoopReportCallback : ResponseCompatObserver<Any>() {
    override fun onFailure(throwable: Throwable, msg: String) {
        // 静默处理
    }

    override fun onSuccess(data: Any?, msg: String) {
        // 静默处理
    }

    override fun onFinish() {
        // 静默处理
    }
}
