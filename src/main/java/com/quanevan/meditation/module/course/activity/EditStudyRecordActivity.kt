/*
 * Lets the user write a study note for a target, identified by a type and an id passed in the
 * intent. As the user types, a counter shows the length against 1000. Confirm trims the text,
 * rejects empty input, shows a loading dialog and hands the note to AddNotePresenter. On success
 * the presenter calls showSaveSuccess, which toasts, broadcasts the result and closes the screen.
 */
package com.quanevan.meditation.module.course.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import butterknife.OnClick
import com.quanevan.meditation.R
import com.quanevan.meditation.base.MVPActivity
import app.course.contract.AddNoteContract
import app.course.note.AddNotePresenter
import app.event.EventBusHelper
import app.util.StatusBarUtils2

class EditStudyRecordActivity : MVPActivity<AddNotePresenter>() , AddNoteContract.AddNoteView {

    private var extraType = 0

    companion object {
        const val EXTRA_TARGET_TYPE = "extra_target_type"
        const val EXTRA_TARGET_ID = "extra_target_id"


        fun start(activity: Activity, type: Int, id: String) {
            activity.startActivity(
                Intent(activity, EditStudyRecordActivity()::class.java).putExtra(EXTRA_TARGET_ID, id)
                    .putExtra(EXTRA_TARGET_TYPE, type)
            )
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
        }
    }

    override fun showSaveSuccess() {
        showToast("提交成功!")
        // The empty event goes out before finish, so screens listening for "add_note_success" can
        // refresh while this one closes.
        EventBusHelper.postEmptyEvent("add_note_success")
        finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_edit_syudy_record
    }

    override fun initData(savedInstanceState: Bundle?) {
        StatusBarUtils2.setStatusBarDarkMode(this, true)
        // A missing type becomes -1, and that value is passed to submitNote unchanged.
        extraType = intent.getIntExtra(EXTRA_TARGET_TYPE, -1)
        findViewById<EditText>(R.id.et_edit).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                // The counter counts the untrimmed text, so "abc " shows 4/1000. It only displays
                // the count and does not stop input past 1000.
                findViewById<TextView>(R.id.tv_number).text = "${findViewById<EditText>(R.id.et_edit).text.length}/1000"
            }

            override fun afterTextChanged(editable: Editable?) {

            }

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
    }


    /**
     * ButterKnife routes the back and confirm views to this handler; each is told apart by its id.
     */
    @OnClick(R.id.finish, R.id.tv_confirm)
    fun onClicked(view: View) {
        when(view.id) {
            R.id.finish -> {
                this.finish()
            }

            R.id.tv_confirm -> {
                // Trimming makes whitespace-only input count as empty, so it is rejected before
                // any request is sent.
                val content = findViewById<EditText>(R.id.et_edit).text.toString().trim()
                if (content.isEmpty()) {
                    showToast("请输入笔记内容")
                    return
                }
                showLoadingDialog("")
                // The target id is read from the intent at submit time and is null if the extra
                // was never set.
                presenter.submitNote(content, extraType, intent.getStringExtra(EXTRA_TARGET_ID))
            }
        }
    }
}
