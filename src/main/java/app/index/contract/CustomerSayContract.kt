/*
 * Pairs a list view of CustomerSayBean items with a presenter whose loadCustomerSays takes an
 * integer status.
 */
package app.index.contract

import com.quanevan.meditation.module.index.bean.CustomerSayBean
import app.base.ListPresenter
import app.base.ListView

interface CustomerSayContract {
    interface CustomerSayView : ListView<CustomerSayBean>

    abstract class CustomerSayPresenter : ListPresenter<CustomerSayView>() {
        abstract fun loadCustomerSays(status: Int)
    }
}
