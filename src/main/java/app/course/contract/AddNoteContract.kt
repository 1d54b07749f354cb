/*
 * Declares the screen and presenter pair for saving a study note. The presenter takes the note
 * text and its target, and the view is told when the save succeeds.
 */
package app.course.contract

import app.base.MvpContract
import app.base.MvpPresenter

/**
 * Writing a study note on a target (targetType names what targetId is).
 */
interface AddNoteContract {
    interface AddNoteView : MvpContract.MvpView {
        fun showSaveSuccess()
    }

    abstract class AddPresenter : MvpPresenter<AddNoteView>() {
        abstract fun submitNote(note: String, targetType: Int, targetId: String)
    }
}
