/*
 * A full-width bottom dialog that takes a reply to a note. The send button trims the text and
 * refuses an empty reply with a toast. Otherwise it clears the field, closes the dialog and passes
 * the text and the note's id to the listener. setNoteItem must be called before any send.
 */
package com.quanevan.meditation.module.course.dialog

import android.content.Context
import android.view.Gravity
import android.widget.EditText
import android.widget.TextView
import app.base.BaseDialog
import app.ui.toast.ToastManager
import app.util.ScreenUtils
import com.quanevan.meditation.R
import com.quanevan.meditation.module.course.bean.StudyNoteItem

/**
 * Bottom input for replying to a study note; the reply goes to the listener with the note's id.
 */
class JournalCommentInputDialog(context: Context) : BaseDialog(context) {

    interface OnCommentSubmitListener {
        fun replyComment(comment: String, quoteCommentId: Long)
    }

    /**
     * Optional. Without a listener, a send still clears the field and closes the dialog, but the
     * reply goes nowhere.
     */
    private var listener: OnCommentSubmitListener? = null
    /**
     * Read with !! on send, so tapping send before setNoteItem throws.
     */
    private var noteItem: StudyNoteItem? = null

    fun setOnCommentSubmitListener(listener: OnCommentSubmitListener) {
        this.listener = listener
    }

    fun setNoteItem(item: StudyNoteItem) {
        noteItem = item
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_journal_comment_input
    }

    override fun initViews() {
        window!!.attributes.width = ScreenUtils.getSystemScreenWidth()
        window!!.setGravity(Gravity.BOTTOM)
        window!!.setWindowAnimations(R.style.BottomDialog)
        findViewById<TextView>(R.id.btn_send).setOnClickListener {
            // Trimming means a reply of only spaces counts as empty and gets the toast.
            val content = findViewById<EditText>(R.id.et_content).text.toString().trim()
            if (content.isEmpty()) {
                ToastManager.getInstance().show("请输入回复内容")
                return@setOnClickListener
            }
            findViewById<EditText>(R.id.et_content).setText("")
            dismiss()
            // The note's id is converted to Long for the listener. The field is already cleared,
            // so reopening the dialog starts empty.
            listener?.replyComment(content, noteItem!!.id.toLong())
        }
    }
}
