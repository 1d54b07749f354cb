/*
 * Pairs an MVP view that is told of updates with an abstract presenter that sets a note's status
 * and hands the resulting StudyNoteItem to a callback.
 */
package app.course.contract

import app.base.MvpContract
import app.base.MvpPresenter
import app.base.ValueCallback
import com.quanevan.meditation.module.course.bean.StudyNoteItem

interface NoteUpdateContract {


    interface UpdateView : MvpContract.MvpView {
        fun notifyUpdated()
    }

    abstract class UpdatePresenter : MvpPresenter<UpdateView>() {
        abstract fun updateStatus(noteId: String, status: Int, call: ValueCallback<StudyNoteItem>)
    }


}
