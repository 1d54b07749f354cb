/*
 * Item delegate for item_study_note rows. bind copies one StudyNoteItem into the row and hands
 * taps on the like count and the quote button to an optional Listener that does the work.
 */
package lib.common.app.module.course.adapter

import android.view.View
import app.adapter.BaseViewHolder
import app.adapter.ItemDelegate
import com.quanevan.meditation.R
import com.quanevan.meditation.module.course.bean.StudyNoteItem

/**
 * A study note in the note list: author, text, latest reply, likes (selected when the viewer's like
 * is on, hasAdmire 0) and a reply button.
 */
class NoteAdapterStrategy : ItemDelegate<StudyNoteItem>() {

    interface Listener {
        fun toggleAdmire(data: StudyNoteItem, position: Int)

        fun onCommentClicked(data: StudyNoteItem)
    }

    private var listener: Listener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun getLayoutId(): Int {
        return R.layout.item_study_note
    }

    override fun bind(holder: BaseViewHolder, data: StudyNoteItem) {
        holder.loadImageUrl(R.id.iv_photo, data.photoUrl)
        holder.setText(R.id.tv_name, data.userNickname)
        holder.setText(R.id.tv_time, data.createdAt)
        holder.setText(R.id.tv_content, data.note)
        holder.setText(R.id.tv_warning, data.count.toString())
        holder.setSelected(R.id.tv_warning, data.hasAdmire == 0)
        // Only the one child note is shown, as nickname, full-width colon and text, so u1 and hi
        // give u1：hi. Otherwise the line is GONE, so a recycled row drops an old reply.
        if (data.childNote != null) {
            holder.setText(R.id.tv_reply, data.childNote.userNickname + "：" + data.childNote.note)
            holder.setVisibility(R.id.tv_reply, View.VISIBLE)
        } else {
            holder.setVisibility(R.id.tv_reply, View.GONE)
        }
        // realPosition and listener are read at tap time, not at bind time; with no listener set,
        // taps do nothing.
        holder.setOnClickListener(R.id.tv_warning) { listener?.toggleAdmire(data, holder.realPosition) }
        holder.setOnClickListener(R.id.btn_quote) { listener?.onCommentClicked(data) }
    }
}
