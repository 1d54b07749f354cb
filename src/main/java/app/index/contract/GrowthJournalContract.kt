/*
 * Pairs a list view of GrowthJournalV2Bean items with a presenter that loads journals for a mentor
 * id.
 */
package app.index.contract

import com.quanevan.meditation.module.index.bean.GrowthJournalV2Bean
import app.base.ListPresenter
import app.base.ListView

interface GrowthJournalContract {

    interface GrowthJournalView : ListView<GrowthJournalV2Bean>

    abstract class Presenter : ListPresenter<GrowthJournalView>() {
        abstract fun loadGrowthJournals(mentorId: Long)
    }

}
