/*
 * Declares the list screen for dynamics and its presenter. On top of ListPresenter, the presenter
 * takes a label and a mentor flag for the results, and turns warming of a dynamic on or off,
 * reporting a Boolean through a callback.
 */
package app.dynamic.contract

import app.base.ListPresenter
import app.base.ListView
import app.base.ValueCallback
import com.quanevan.meditation.module.dynamic.bean.DynamicItemBean

interface DynamicListContract {
    interface DynamicListView : ListView<DynamicItemBean> {

    }

    abstract class DynamicListPresenter : ListPresenter<DynamicListView>() {
        /**
         *
         * 设置结果显示的标签
         *
         * @param label 结果的Label
         * @param isMentor 是否是导师
         */
        abstract fun setLabelMentor(label: Int, isMentor: Boolean)

        /**
         *
         * 关注一条帖子
         *
         * @param dynamicId 帖子ID
         * @param warm 是否是关注
         */
        abstract fun warmDynamic(dynamicId: Long, warm:Boolean, callBack: ValueCallback<Boolean>)
    }
}
