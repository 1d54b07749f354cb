/*
 * Sends study-note changes to the subject API and routes each reply back to the screen.
 * updateStatus posts a status and note id through admireNote and hands the returned StudyNoteItem
 * to the caller's callback. updateNoteContent posts new content through replayNote and asks the
 * view to refresh. Both requests carry the token from App.userInfo, and both hide the loading
 * indicator in onFinish.
 */
package app.course.note

import com.quanevan.meditation.App
import com.quanevan.meditation.module.course.bean.StudyNoteItem
import app.api.ApiServices
import app.api.ResponseCompatObserver
import app.base.ValueCallback
import app.course.contract.NoteUpdateContract
import app.rxbinding.IoMainTransformer
import app.rxbinding.ThreadSwitchTransformer

class StudyNotePresenter : NoteUpdateContract.UpdatePresenter() {
    /**
     * The result reaches the caller only through call, and only on success; on failure the view
     * shows the message and call is never invoked.
     */
    override fun updateStatus(noteId: String, status: Int, call: ValueCallback<StudyNoteItem>) {
        val map = HashMap<String, Any>()
        map["status"] = status
        map["noteId"] = noteId
        ApiServices.getSubjectApi()
            .admireNote(map, App.userInfo.token)
            .compose(IoMainTransformer())
            .compose(createResult())
            .subscribe(object : ResponseCompatObserver<StudyNoteItem>() {
                override fun onSuccess(data: StudyNoteItem, msg: String) {
                    call.onResult(data)
                }

                override fun onFailure(throwable: Throwable, msg: String) {
                    view.showMessage(msg)
                }

                override fun onFinish() {
                    view.hideLoading()
                }
            })
    }

    /**
     * Unlike updateStatus, noteId is sent as a Long here, and success is reported to the view
     * through notifyUpdated rather than through a callback.
     */
    fun updateNoteContent(content: String, noteId: Long) {
        val map = HashMap<String, Any>()
        map ["noteId"] = noteId
        map ["content"] = content
        ApiServices.getSubjectApi()
                .replayNote(map, App.userInfo.token)
                .compose(ThreadSwitchTransformer())
                .compose(createResult())
                .subscribe(object : ResponseCompatObserver<Any>(view) {
                    override fun onSuccess(o: Any?, msg: String) {
                        view.notifyUpdated()
                    }

                    override fun onFinish() {
                        view.hideLoading()
                    }

                    // Shows the throwable's own message, which may be null, and hides loading here
                    // as well as in onFinish.
                    override fun onError(e: Throwable) {
                        view.hideLoading()
                        view.showMessage(e.message)
                    }
                })
    }
}
