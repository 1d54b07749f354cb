/*
 * Drives the paged pour record list and, separately, the coupon list shown with it. refresh and
 * loadMore share the inherited page counter: refresh sets it to 1, each successful list request
 * advances it by one, and loadMore requests whatever page it currently holds. Coupons come from
 * their own request with no paging.
 */
package app.heart.pour.live

import app.api.ApiServices
import app.api.ResponseCompatObserver
import app.heart.contract.PourCouponContract
import app.rxbinding.IoMainTransformer
import app.util.NetworkUtils
import com.quanevan.meditation.App
import com.quanevan.meditation.module.heart.bean.HeartPourRecordBean
import com.quanevan.meditation.module.pour.bean.CouponItem

class PourRecordPresenter : PourCouponContract.Presenter() {
    // 按当前页码加载，结果追加到列表
    override fun loadMore() {
        // Example: after a successful refresh page is 2, so this asks for the second page of ten
        // records and, on success, leaves page at 3.
        val params = hashMapOf<String, Any>(
            "thisPage" to page, "limit" to 10, "type" to 2, "viewAll" to true
        )
        ApiServices.getMainApi().getHeartRoomList(params, App.token, App.headToken)
            .compose(IoMainTransformer())
            .compose(bindToLifecycle())
            .subscribe(object : ResponseCompatObserver<HeartPourRecordBean>() {
                override fun onSuccess(data: HeartPourRecordBean, msg: String) {
                    page++
                    view.showMoreData(data.records)
                }
                // On failure page is not advanced, so the next loadMore asks for the same page
                // again.
                override fun onFailure(throwable: Throwable, msg: String) {
                    view.showMessage(msg); view.showLoadError(throwable)
                }
                override fun onFinish() {}
            })
    }

    // 重置到第一页后重新加载
    override fun refresh() {
        page = 1
        val params = hashMapOf<String, Any>(
            "thisPage" to page, "limit" to 10, "type" to 2, "viewAll" to true
        )
        ApiServices.getMainApi().getHeartRoomList(params, App.token, App.headToken)
            .compose(IoMainTransformer())
            .compose(bindToLifecycle())
            .subscribe(object : ResponseCompatObserver<HeartPourRecordBean>() {
                override fun onSuccess(data: HeartPourRecordBean, msg: String) {
                    page++
                    view.showRefreshData(data.records)
                }
                override fun onFailure(throwable: Throwable, msg: String) {
                    view.showMessage(msg); view.showRefreshError(throwable)
                }
                override fun onFinish() {}
            })
    }

    override fun loadCoupons() {
        // Coupons are skipped when there is no network or no logged-in user, and in that case the
        // view gets no call at all.
        if (NetworkUtils.isNetworkUnavailable(view.context) || !App.isLoggedIn()) return
        // The types value is sent as one comma-separated string, not as a list.
        val params = hashMapOf<String, Any>("types" to "1,3")
        ApiServices.getMainApi().getCouponInfo(
            params, App.token, App.headToken, App.deviceId
        )
            .compose(IoMainTransformer())
            .compose(bindToLifecycle())
            .subscribe(object : ResponseCompatObserver<List<CouponItem>>(view) {
                // The list is passed on as received, even when it is null.
                override fun onSuccess(list: List<CouponItem>?, msg: String) {
                    view.showCoupons(list)
                }
                // A safe call is used here because view may be gone by the time the request
                // finishes.
                override fun onFinish() { view?.hideLoading() }
            })
    }
}
