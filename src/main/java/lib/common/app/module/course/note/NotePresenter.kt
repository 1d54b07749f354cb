/*
 * Sends every request through the subject API with the signed-in user's authorization, passes it
 * through IoMainTransformer and createResult, and reports the outcome to the view. setup must run
 * first to store the subject id. refresh then restarts paging from 1, and loadMore continues from
 * the shared page counter, which only a success advances.
 */
package lib.common.app.module.course.note

import app.api.ApiServices
import app.api.ResponseCompatObserver
import app.base.ValueCallback
import app.course.contract.NoteDeleteContract
import app.rxbinding.IoMainTransformer
import com.quanevan.meditation.App
import com.quanevan.meditation.module.course.bean.StudyNoteBean
import com.quanevan.meditation.module.course.bean.StudyNoteItem

/**
 * Pages through the study notes on one target, likes them and replies to them.
 */
class NotePresenter : NoteDeleteContract.DeletePresenter() {
    private var targetId = ""

    override fun setup(extraId: String, type: Int) {
        // Only extraId is kept; type plays no part in any request here.
        targetId = extraId
    }

    override fun refresh() {
        page = 1
        loadPage(true)
    }

    override fun loadMore() {
        loadPage(false)
    }

    /**
     * firstPage decides where results go. A refresh replaces the list through showRefreshData or
     * fails through showRefreshError, while later pages go to showMoreData or showLoadError.
     */
    private fun loadPage(firstPage: Boolean) {
        val map = HashMap<String, Any>()
        map["thisPage"] = page
        map["limit"] = 10
        map["subjectId"] = targetId
        ApiServices.getSubjectApi().getNoteList(map, App.user.authorization)
            .compose(IoMainTransformer())
            .compose(createResult())
            .subscribe(object : ResponseCompatObserver<StudyNoteBean>() {
                override fun onSuccess(data: StudyNoteBean, msg: String) {
                    // page advances only on success, so a failed loadMore retries the same page.
                    // For example, refresh sends thisPage 1, success makes page 2, and the next
                    // loadMore sends 2.
                    page++
                    if (firstPage) view.showRefreshData(data.records) else view.showMoreData(data.records)
                }

                override fun onFailure(throwable: Throwable, msg: String) {
                    if (firstPage) view.showRefreshError(throwable) else view.showLoadError(throwable)
                }

                override fun onFinish() {
                }
            })
    }

    /**
     * Status 1 likes the note and 2 takes the like back; call gets the note as the server has it.
     */
    override fun admire(noteId: String, status: Int, call: ValueCallback<StudyNoteItem>) {
        // status goes out as given. On failure only a message is shown, and call never runs.
        val map = HashMap<String, Any>()
        map["noteId"] = noteId
        map["status"] = status
        ApiServices.getSubjectApi().admireNote(map, App.user.authorization)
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
                }
            })
    }

    /**
     * Replies with comment to the note quoteCommentId; the view hears of it through notifyDeleted.
     */
    fun sendComment(comment: String, quoteCommentId: Long) {
        val map = HashMap<String, Any>()
        // quoteCommentId is sent as noteId, the note being replied to.
        map["noteId"] = quoteCommentId
        map["content"] = comment
        ApiServices.getSubjectApi().replayNote(map, App.user.authorization)
            .compose(IoMainTransformer())
            .compose(createResult())
            .subscribe(object : ResponseCompatObserver<Any>() {
                override fun onSuccess(data: Any?, msg: String) {
                    // The response body is ignored; success is signalled only through
                    // notifyDeleted.
                    view.notifyDeleted()
                }

                override fun onFailure(throwable: Throwable, msg: String) {
                    view.showMessage(msg)
                }

                override fun onFinish() {
                    // Runs after either outcome; of the three requests here, only this one clears
                    // the view's loading state.
                    view.hideLoading()
                }
            })
    }
}
