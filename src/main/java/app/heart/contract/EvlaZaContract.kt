package app.heart.contract

import app.base.ListPresenter
import app.base.ListView
import com.quanevan.meditation.module.heart.bean.EvlaZaBean

/**
 * 直播记录列表 Contract
 */
interface EvlaZaContract {
    /**
     * Rows are EvlaZaBean items; paging and append or replace go through the ListView methods.
     */
    interface View2 : ListView<EvlaZaBean>
    /**
     * Subclasses own the page counter and choose which ListView method receives each page.
     */
    abstract class Presenter : ListPresenter<View2>()
}
