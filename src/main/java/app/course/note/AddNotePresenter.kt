/*
 * Submits a new note for one target to the subject API under the current user's authorization. The
 * request switches threads and the result is unwrapped before the view shows success or the
 * server's message.
 */
package app.course.note

import app.api.ApiServices
import app.api.ResponseCompatObserver
import app.course.contract.AddNoteContract
import app.rxbinding.ThreadSwitchTransformer
import com.quanevan.meditation.App

class AddNotePresenter : AddNoteContract.AddPresenter() {
    override fun submitNote(note: String, targetType: Int, targetId: String) {
        val hashMap = HashMap<String, Any>()
        hashMap["targetType"] = targetType
        hashMap["targetId"] = targetId
        hashMap["note"] = note

        // App.user is read without the null check that CourseListPresenter uses, so a user must be
        // set before submitNote is called.
        ApiServices.getSubjectApi().addNote(hashMap, App.user.authorization)
            .compose(ThreadSwitchTransformer())
            .compose(createResult())
            .subscribe(object : ResponseCompatObserver<Any>() {
                override fun onFinish() {
                    view.hideLoading()
                }

                override fun onFailure(throwable: Throwable, msg: String) {
                    view.showMessage(msg)
                }

                override fun onSuccess(data: Any?, msg: String?) {
                    view.showSaveSuccess()
                }
            })
    }

}
