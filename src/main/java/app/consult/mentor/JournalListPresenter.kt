/*
 * Pages through the growth journal articles of one mentor. loadGrowthJournals only stores the
 * mentor id. refresh and loadMore fetch ten articles per page from getUserArticleList, passing the
 * App token and head token along with the query map. refresh resets the inherited page counter and
 * each successful response advances it, so refresh must run before loadMore.
 */
package app.consult.mentor

import app.api.ApiServices
import app.api.ResponseCompatObserver
import app.index.contract.GrowthJournalContract
import app.rxbinding.ThreadSwitchTransformer
import com.quanevan.meditation.App
import com.quanevan.meditation.module.index.bean.JournalBean

class JournalListPresenter : GrowthJournalContract.Presenter() {
    /**
     * Stays -1 until loadGrowthJournals is called, and that value is then sent as mentorId.
     */
    private var mentorId: Long = -1
    override fun loadGrowthJournals(mentorId: Long) {
        this.mentorId = mentorId
    }

    override fun refresh() {
        // Restarting at page 1 lets a refresh replace the list; on success page becomes 2, which
        // loadMore then requests.
        page = 1
        val map = HashMap<String, Any>().apply {
            put("thisPage", page)
            put("limit", 10)
            put("mentorId", mentorId)
        }

        ApiServices.getApi().getUserArticleList(map, App.token, App.headToken)
            .compose(ThreadSwitchTransformer())
            .compose(createResult())
            .subscribe(object : ResponseCompatObserver<JournalBean>() {
                override fun onSuccess(t: JournalBean, msg: String) {
                    page++
                    view.showRefreshData(t.records)
                }

                override fun onFailure(e: Throwable, msg: String) {
                    view.showMessage(msg)
                    view.showRefreshError(e)
                }

                override fun onFinish() {

                }
            })
    }

    override fun loadMore() {
        val map = HashMap<String, Any>().apply {
            put("thisPage", page)
            put("limit", 10)
            put("mentorId", mentorId)
        }
        ApiServices.getApi().getUserArticleList(map, App.token, App.headToken)
            .compose(ThreadSwitchTransformer())
            .compose(createResult())
            .subscribe(object : ResponseCompatObserver<JournalBean>() {
                override fun onSuccess(t: JournalBean, msg: String) {
                    // Advanced only on success, so after a failure the next loadMore asks for the
                    // same page again.
                    page++
                    view.showMoreData(t.records)
                }

                override fun onFailure(e: Throwable, msg: String) {
                    view.showMessage(msg)
                    view.showLoadError(e)
                }

                override fun onFinish() {
                }
            })
    }
}
