/*
 * Pages through mentor evaluations filtered by a status. loadCustomerSays only records the status.
 * refresh and loadMore then each request ten records from getMentorEvaluates, switch threads and
 * unwrap the result before the observer hands the records to the view. Both methods use the
 * inherited page counter, so refresh must run first for paging to start at page one.
 */
package app.consult.mentor

import app.api.ApiServices
import app.api.ResponseCompatObserver
import app.index.contract.CustomerSayContract
import app.rxbinding.ThreadSwitchTransformer
import com.quanevan.meditation.module.index.bean.CustomerSayBase

class CustomerSayListPresenter : CustomerSayContract.CustomerSayPresenter() {
    /**
     * Status filter sent with every request; it stays 1 until loadCustomerSays sets another value.
     */
    private var extraStatus: Int = 1

    /**
     * Stores the filter without requesting anything, so a refresh call is needed before it takes
     * effect.
     */
    override fun loadCustomerSays(customerStatus: Int) {
        extraStatus = customerStatus
    }

    override fun refresh() {
        page = 1
        val map = HashMap<String, Any>().apply {
            put("thisPage", page)
            put("limit", 10)
            put("status", extraStatus)
        }
        ApiServices.getApi().getMentorEvaluates(map)
            .compose(ThreadSwitchTransformer())
            .compose(createResult())
            .subscribe(object : ResponseCompatObserver<CustomerSayBase>() {
                override fun onSuccess(t: CustomerSayBase, msg: String) {
                    // Page advances only on success, so a failed request can be retried at the
                    // same page; refresh sends thisPage 1 and leaves page at 2 for the next
                    // loadMore.
                    page++
                    view.showRefreshData(t.records)
                }

                override fun onFailure(e: Throwable, msg: String) {
                    view.showMessage(msg)
                    view.showLoadError(e)
                }

                override fun onFinish() {
                }
            })
    }

    override fun loadMore() {
        val map = HashMap<String, Any>().apply {
            put("thisPage", page)
            put("limit", 10)
            put("status", extraStatus)
        }
        ApiServices.getApi().getMentorEvaluates(map)
            .compose(ThreadSwitchTransformer())
            .compose(createResult())
            .subscribe(object : ResponseCompatObserver<CustomerSayBase>() {
                override fun onSuccess(t: CustomerSayBase, msg: String) {
                    // Same rule as refresh: after page 2 loads, the next loadMore asks for page 3.
                    page++
                    view.showMoreData(t.records)
                }

                override fun onFailure(e: Throwable, msg: String) {
                    view.showMessage(msg)
                    view.showRefreshError(e)
                }

                override fun onFinish() {
                }
            })
    }
}
