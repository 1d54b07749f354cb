/*
 * Shows one study note handed in through the launch intent: author photo, name, time,
 * emoji-rendered text, a like counter and an optional quoted reply. Liking calls the presenter's
 * updateStatus, and its callback flips the local hasAdmire flag and redraws the counter. Replying
 * opens a comment dialog whose submit reaches replyComment, which passes the text to the
 * presenter. notifyUpdated, from the update view contract, confirms the reply, posts a refresh
 * event and closes the screen. bean is set in initData and read by every click path.
 */
package com.quanevan.meditation.module.course.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import butterknife.OnClick

import com.bumptech.glide.Glide
import com.quanevan.meditation.R
import com.quanevan.meditation.base.MVPActivity
import com.quanevan.meditation.module.course.bean.StudyNoteItem
import com.quanevan.meditation.module.course.dialog.JournalCommentInputDialog
import com.quanevan.meditation.utils.RoundedImageView
import com.quanevan.meditation.view.tui.TUILinearLayout
import com.quanevan.meditation.view.tui.TUITextView
import app.base.ValueCallback
import app.chat.message.EmojiManager
import app.event.EventBusHelper
import app.course.contract.NoteUpdateContract
import app.course.note.StudyNotePresenter
import app.util.SpanBuilder

class StudyNoteDetailsActivity : MVPActivity<StudyNotePresenter>(), NoteUpdateContract.UpdateView, JournalCommentInputDialog.OnCommentSubmitListener {
    private var commentInputDialog: JournalCommentInputDialog? = null
    private lateinit var bean: StudyNoteItem

    /**
     * One dialog instance is created lazily and kept. The listener and note are set again before
     * each show, so the dialog always works on the current bean.
     */
    private fun showCommentDialog(item: StudyNoteItem) {
        if (this.commentInputDialog == null) {
            this.commentInputDialog = JournalCommentInputDialog(this)
        }
        commentInputDialog!!.setOnCommentSubmitListener(this)
        commentInputDialog!!.setNoteItem(item)
        commentInputDialog!!.show()
    }

    override fun initData(savedInstanceState: Bundle?) {
        // bean is lateinit, so this assignment has to happen before onClick or showCommentDialog
        // read it.
        this.bean = getIntent().getParcelableExtra(EXTRA_NOTE_INFO)
        Glide.with(this).load(this.bean.photoUrl).into(findViewById<RoundedImageView>(R.id.iv_photo))
        findViewById<TextView>(R.id.tv_name).setText(this.bean.userNickname)
        findViewById<TextView>(R.id.tv_time).setText(this.bean.createdAt)
        findViewById<AppCompatTextView>(R.id.tv_receiver_content).setText(EmojiManager.getInstance().replaceEmoji(this, this.bean.note))
        val liked = findViewById<TUITextView>(R.id.tv_warning)
        liked.setText(this.bean.getCount().toString())
        // The counter view is selected while hasAdmire is 0, so the selected state marks a note
        // the viewer has not yet liked.
        liked.setSelected(this.bean.hasAdmire == 0)
        // A child note fills the reply container with the child's nickname in colour, a full-width
        // colon, and then the reply text with its emoji replaced.
        if (this.bean.childNote != null) {
            findViewById<TUILinearLayout>(R.id.reply_container).setVisibility(View.VISIBLE)
            val reply = this.bean.childNote!!.note
            findViewById<AppCompatTextView>(R.id.tv_content).setText(
                    SpanBuilder.from(
                            this.bean.childNote!!.userNickname + "："
                    ).setForegroundColor(
                            R.color.color_v2_29a3ff
                    ).append(
                            EmojiManager.getInstance().replaceEmoji(
                                    this,
                                    reply
                            )
                    ).create()
            )
            // The early return keeps the container visible; the GONE below runs only when there is
            // no child note.
            return
        }
        findViewById<TUILinearLayout>(R.id.reply_container).setVisibility(View.GONE)
    }

    /**
     * The dialog calls this on submit. A loading dialog is shown first, and success is handled in
     * notifyUpdated.
     */
    override fun replyComment(comment: String, quoteCommentId: Long) {
        showLoadingDialog("")
        presenter.updateNoteContent(comment, quoteCommentId)
    }

    @OnClick(R.id.tv_warning, R.id.btn_quote)
    fun onClick(view: View) {
        when (view.id) {
            R.id.btn_quote -> {
                showCommentDialog(this.bean)
            }
            R.id.tv_warning -> {
                // The status sent depends on the current flag: hasAdmire 0 sends 2, and any other
                // value sends 1.
                presenter.updateStatus(this.bean.id, if (this.bean.hasAdmire == 0) 2 else 1, object :
                    ValueCallback<StudyNoteItem> {
                    override fun onResult(item: StudyNoteItem) {
                        // The flag flips only after the callback fires. For example, 0 becomes 1
                        // and the view turns unselected. The count shown is taken from the
                        // returned item, not computed locally.
                        this@StudyNoteDetailsActivity.bean.hasAdmire = if (this@StudyNoteDetailsActivity.bean.hasAdmire == 0) 1 else 0
                        this@StudyNoteDetailsActivity.findViewById<TUITextView>(R.id.tv_warning).setText(item.count.toString())
                        this@StudyNoteDetailsActivity.findViewById<TUITextView>(R.id.tv_warning).setSelected(this@StudyNoteDetailsActivity.bean.hasAdmire == 0)
                    }
                })
            }
        }
    }

    override fun notifyUpdated() {
        showToast("回复成功！")
        // Posts the course_comment_refresh event before finishing, so listeners can reload
        // comments.
        EventBusHelper.postEmptyEvent("course_comment_refresh")
        finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_study_note_record
    }

    companion object Launcher {
        private const val EXTRA_NOTE_INFO: String = "extra_note_info"

        /**
         * A null activity returns without starting anything.
         */
        fun start(activity: Activity?, bean: StudyNoteItem) {
            if (activity == null) {
                return
            }
            activity.startActivity(
                Intent(
                    activity,
                    StudyNoteDetailsActivity()::class.java
                ).putExtra(
                    EXTRA_NOTE_INFO, bean
                )
            )
            // The right-to-left slide is applied right after startActivity, for this launch only.
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
        }
    }
}
