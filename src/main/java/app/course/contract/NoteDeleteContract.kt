package app.course.contract

import app.base.ListPresenter
import app.base.ListView
import app.base.ValueCallback
import com.quanevan.meditation.module.course.bean.StudyNoteItem

/**
 * Contract for a note list whose entries can be deleted or have their status changed.
 */
interface NoteDeleteContract {


    interface DeleteView : ListView<StudyNoteItem> {
        fun notifyDeleted()
    }

    abstract class DeletePresenter : ListPresenter<DeleteView>() {
        abstract fun updateStatus(noteId: String, status: Int, call: ValueCallback<StudyNoteItem>)
        /**
         * Removes notes by extraId and type; completion is reported through notifyDeleted.
         */
        abstract fun deleteByTarget(extraId: String, type: Int)
    }
}
