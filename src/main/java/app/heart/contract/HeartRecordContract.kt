/*
 * Pairs a view and presenter for a screen showing two lists, pour records and live records; each
 * presenter load method ends in the matching view show call.
 */
package app.heart.contract

import app.base.MvpContract
import app.base.MvpPresenter
import com.quanevan.meditation.module.heart.bean.EvlaZaBean
import com.quanevan.meditation.module.heart.bean.HeartPourBean

/**
 * 我的记录 Contract（倾诉记录与直播记录）
 */
interface HeartRecordContract {
    interface RecordView : MvpContract.MvpView {
        fun showPourRecords(list: List<HeartPourBean>)
        fun showLiveRecords(list: List<EvlaZaBean>)
    }
    abstract class Presenter : MvpPresenter<RecordView>() {
        abstract fun loadPourRecords()
        abstract fun loadLiveRecords()
    }
}
