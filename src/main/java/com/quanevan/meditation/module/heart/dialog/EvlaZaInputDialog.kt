/*
 * Shows a bottom-anchored, full-width comment input dialog that swaps between the soft keyboard
 * and an emoji panel, and keeps an unsent draft for each room id. The keyboard helper's shown and
 * hidden callbacks, together with the selected state of the emoji button, decide which of the two
 * panels is visible. Drafts live in an in-memory map inside the dialog. Text is restored from that
 * map when the dialog is shown and saved back when it is dismissed. setCommentSendListener must be
 * called before dismiss or send, because both use the lateinit listener.
 */
package com.quanevan.meditation.module.heart.dialog

import android.content.Context
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import androidx.collection.SparseArrayCompat
import butterknife.OnClick
import com.quanevan.meditation.R
import com.quanevan.meditation.module.chat.view.PanelEmojiLayout2
import com.quanevan.meditation.view.FilterEditText
import com.quanevan.meditation.view.tui.TUIImageView
import app.base.BaseDialog
import app.chat.message.EmojiManager
import app.util.KeyboardUtils
import app.util.ScreenUtils
import app.util.SoftKeyboardHelper
import app.util.ViewUtils

class EvlaZaInputDialog(context: Context, extraRoomId: Int) : BaseDialog(context), PanelEmojiLayout2.OnSelectEmojiListener, SoftKeyboardHelper.SoftKeyboardListener {

    /**
     * Trimmed drafts keyed by room id; they last only as long as this dialog instance.
     */
    private val draftMap: SparseArrayCompat<String> = SparseArrayCompat()
    private var roomId: Int = extraRoomId
    /**
     * When false, the next dismissal skips storing the draft; the dismiss listener then sets it
     * back to true.
     */
    private var saveDraft = true
    private lateinit var softKeyBoardObservable: SoftKeyboardHelper
    private lateinit var onCommentSendListener: CommentSendListener

    interface CommentSendListener {
        fun onDraftChanged(content: String)
        fun onCommentSend(content: String)
    }

    override fun getLayoutId(): Int = R.layout.dialog_heart_live_input

    override fun initViews() {
        // Keyboard visibility is observed on the host activity's decor view, so findActivity must
        // resolve to an activity.
        ViewUtils.findActivity(context)!!.window!!.decorView.also {
            softKeyBoardObservable = SoftKeyboardHelper(it)
        }
        softKeyBoardObservable.addListener(this)

        window!!.setGravity(Gravity.BOTTOM)
        window!!.attributes.width = ScreenUtils.getSystemScreenWidth()
        window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        //设置文本编辑框可用的emoji表情
        findViewById<PanelEmojiLayout2>(R.id.panel_emoji).apply {
            // Matching the keyboard height lets the emoji panel take the keyboard's place without
            // the input row jumping.
            layoutParams.height = SoftKeyboardHelper.getKeyboardHeight()
            setOnSelectEmojiListener(this@EvlaZaInputDialog)
        }
        findViewById<FilterEditText>(R.id.et_content).addTextChangedListener(EmojiManager.EmojiTextWatcher())

        setOnShowListener {
            val draft = draftMap.get(roomId)
            findViewById<FilterEditText>(R.id.et_content).apply {
                hint = "我有话想说....."
                ViewUtils.setTextAndSelectEnd(this, draft)
                // Posted so the keyboard is requested only after the dialog's views are laid out
                // and can take focus.
                post { KeyboardUtils.setKeyboardShown(this@EvlaZaInputDialog.findViewById(R.id.et_content), true) }
            }
        }

        setOnDismissListener {
            if (saveDraft) draftMap.put(roomId, findViewById<FilterEditText>(R.id.et_content).text.toString().trim())
            saveDraft = true
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Keyboard observation is active only while the dialog is attached to a window.
        softKeyBoardObservable.onResume()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        softKeyBoardObservable.onPause()
    }

    fun setCommentSendListener(onCommentSendListener: CommentSendListener) {
        this.onCommentSendListener = onCommentSendListener
    }

    fun clearDraft() {
        draftMap.remove(roomId)
    }

    override fun onKeyboardShown(softKeyboardHeight: Int) {
        findViewById<TUIImageView>(R.id.btn_emoji).isSelected = false
        // The panel follows the latest keyboard height, so a later switch to emoji fills the same
        // space.
        if (findViewById<PanelEmojiLayout2>(R.id.panel_emoji).layoutParams.height != softKeyboardHeight)
            findViewById<PanelEmojiLayout2>(R.id.panel_emoji).layoutParams.height = softKeyboardHeight

        findViewById<PanelEmojiLayout2>(R.id.panel_emoji).visibility = View.GONE
    }

    override fun onKeyboardHidden() {
        // The emoji button's selected state marks a pending switch to the emoji panel, so hiding
        // the keyboard reveals the panel in its place.
        if (findViewById<TUIImageView>(R.id.btn_emoji).isSelected) {
            findViewById<PanelEmojiLayout2>(R.id.panel_emoji).visibility = View.VISIBLE
            findViewById<FilterEditText>(R.id.et_content).requestFocus()
        }
    }

    override fun dismiss() {
        val draft = findViewById<FilterEditText>(R.id.et_content).text.toString().trim()
        // Reports the current text on every dismissal, including the one triggered by sending.
        onCommentSendListener.onDraftChanged(draft)
        super.dismiss()
    }

    @OnClick(R.id.btn_emoji, R.id.btn_send)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.btn_send -> {
                val text = findViewById<FilterEditText>(R.id.et_content)!!.text.toString().trim()
                // Blank or whitespace-only input sends nothing and leaves the dialog open.
                if (text == "")
                    return

                // Cleared first so the dismiss listener does not store the text that is being
                // sent.
                saveDraft = false
                clearDraft()
                dismiss()
                // Sent after dismiss(), so the onDraftChanged call inside it reports the old text
                // and the empty call below replaces it.
                onCommentSendListener.onCommentSend(text)
                onCommentSendListener.onDraftChanged("")
            }
            R.id.btn_emoji -> {
                if (findViewById<TUIImageView>(R.id.btn_emoji).isSelected) {
                    findViewById<TUIImageView>(R.id.btn_emoji).isSelected = false
                    findViewById<PanelEmojiLayout2>(R.id.panel_emoji).visibility = View.GONE
                    KeyboardUtils.setKeyboardShown(findViewById(R.id.et_content), true)
                } else {
                    findViewById<TUIImageView>(R.id.btn_emoji).isSelected = true
                    // With the keyboard open, the panel is not shown here; onKeyboardHidden shows
                    // it once the keyboard has gone.
                    if (softKeyBoardObservable.isKeyboardShown())
                        KeyboardUtils.hideKeyboard(findViewById(R.id.et_content), false)
                    else
                        findViewById<PanelEmojiLayout2>(R.id.panel_emoji).visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onEmojiSelected(text: String) {
        var index1: Int = findViewById<FilterEditText>(R.id.et_content).selectionStart
        var index2: Int = findViewById<FilterEditText>(R.id.et_content).selectionEnd
        // A negative start (no caret) is treated as 0.
        if (index1 < 0) index1 = 0
        if (index1 < 0) index2 = 0
        // Replaces the selected range with the emoji text; with a caret at 5, start and end are
        // both 5, so the emoji is inserted there.
        findViewById<FilterEditText>(R.id.et_content).editableText.replace(index1, index2, text)
    }

    override fun onDelete() {
        // A synthetic delete key down and up makes the field delete the same way a keyboard
        // backspace does.
        findViewById<FilterEditText>(R.id.et_content).onKeyDown(KeyEvent.KEYCODE_DEL, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        findViewById<FilterEditText>(R.id.et_content).onKeyUp(KeyEvent.KEYCODE_DEL, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL))
    }
}
