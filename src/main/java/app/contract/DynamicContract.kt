/*
 * Declares the view and presenter pair for a list of dynamic items that also shows a user's
 * profile. The presenter handles praising a dynamic, changing a follow status and loading user
 * info, and reports success through boolean ValueCallbacks.
 */
package app.contract

import app.base.ListPresenter
import app.base.ListView
import app.base.ValueCallback
import com.quanevan.meditation.module.dynamic.bean.DynamicItemBean
import com.quanevan.meditation.module.mine.bean.UserInfoBean

interface DynamicContract {
    interface DynamicView : ListView<DynamicItemBean> {
        fun showUserInfo(userInfo: UserInfoBean)
    }

    abstract class DynamicPresenter : ListPresenter<DynamicView>() {
        abstract fun praiseDynamic(dynamicId: Long, warm: Boolean, callBack: ValueCallback<Boolean>)
        abstract fun updateFollowStatus(
            userId: String,
            status: Int,
            call: ValueCallback<Boolean>
        )
        abstract fun loadUserInfo(userId: String)
    }
}
