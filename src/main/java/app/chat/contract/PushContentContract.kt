/*
 * Pairs a list presenter that takes a type filter with a list view of PushCustomContentBean items.
 */
package app.chat.contract

import com.quanevan.meditation.module.bean.PushCustomContentBean
import app.base.ListPresenter
import app.base.ListView

interface PushContentContract {

    abstract class PresenterBase : ListPresenter<ContentView>() {
        abstract fun setType(type: Int)
    }

    interface ContentView : ListView<PushCustomContentBean>
}
