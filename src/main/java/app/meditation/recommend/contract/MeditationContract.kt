/*
 * Declares the recommendation screen's MVP pair: a view that receives the meditation list plus an
 * optional highlighted item, and a presenter bound to that view that must implement loading.
 */
package app.meditation.recommend.contract

import app.base.MvpContract
import app.base.MvpPresenter
import com.quanevan.meditation.module.meditation.bean.MeditationBase
import com.quanevan.meditation.module.meditation.bean.MeditationItem

class MeditationContract {

    interface RecommendView : MvpContract.MvpView {
        /**
         * 冥想推荐
         */
        fun showRecommendList(dataList: List<MeditationBase>, recommendData: MeditationItem?)
    }

    abstract class Presenter : MvpPresenter<RecommendView>() {
        abstract fun loadData()
    }
}
