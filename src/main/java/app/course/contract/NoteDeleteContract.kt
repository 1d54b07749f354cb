/*
 * Declares a StudyNoteItem list view with a deletion notice and the abstract list presenter that
 * drives it.
 */
package app.course.contract

import app.base.ListPresenter
import app.base.ListView
import app.base.ValueCallback
import com.quanevan.meditation.module.course.bean.StudyNoteItem

interface NoteDeleteContract {


    interface DeleteView : ListView<StudyNoteItem> {
        fun notifyDeleted()
    }

    abstract class DeletePresenter : ListPresenter<DeleteView>() {
        /**
         * Takes a note id and a status and reports the resulting item through the callback.
         */
        abstract fun admire(noteId: String, status: Int, call: ValueCallback<StudyNoteItem>)
        /**
         * Chooses the target (extraId of type) whose notes the list shows.
         */
        abstract fun setup(extraId: String, type: Int)
    }
}
