/*
 * Bottom-anchored comment composer that keeps one unsent draft per reply target, swaps between the
 * soft keyboard and an emoji panel, and deletes bracketed emoji codes as a single unit. Callers
 * set the reply target with setComment before showing. The show listener then restores that
 * target's hint and draft and raises the keyboard, and the dismiss listener saves the text back
 * unless a send cleared it first. SoftKeyboardHelper callbacks and the selected state of btnEmoji
 * together decide whether the panel or the keyboard is visible. A send hands the trimmed text and
 * the comment id to CommentSendListener.
 */
package com.quanevan.meditation.module.dynamic.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.collection.SparseArrayCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.chat.view.PanelEmojiLayout2;
import com.quanevan.meditation.module.dynamic.bean.DynamicDetailCommentBean;
import com.quanevan.meditation.view.tui.TUIEditText;
import com.quanevan.meditation.view.tui.TUIImageView;

import app.base.BaseDialog;
import app.util.KeyboardUtils;
import app.util.LogUtils;
import app.util.ScreenUtils;
import app.util.SoftKeyboardHelper;
import app.util.ViewUtils;

@SuppressLint("NonConstantResourceId")
public class DynamicCommentInputDialog extends BaseDialog implements PanelEmojiLayout2.OnSelectEmojiListener, SoftKeyboardHelper.SoftKeyboardListener {

    @BindView(R.id.et_content)
    public TUIEditText etContent;
    @BindView(R.id.btn_emoji)
    public TUIImageView btnEmoji;
    @BindView(R.id.panel_emoji)
    public PanelEmojiLayout2 panelEmoji;
    private SoftKeyboardHelper keyboardHelper;


    /**
     * Reply target; null means a top-level comment, which uses key -1 in drafts and id -1 in
     * onSend.
     */
    private DynamicDetailCommentBean comment;
    /**
     * Drafts keyed by the replied comment's userId cast to int, or -1, and kept for the life of
     * this dialog instance, so reopening for the same user restores the text.
     */
    private SparseArrayCompat<String> drafts = new SparseArrayCompat<>();
    /**
     * Only a send sets this false so that dismissal skips saving; the dismiss listener always
     * resets it to true.
     */
    private boolean saveDraftOnDismiss = true;

    private CommentSendListener sendListener;

    public DynamicCommentInputDialog(Context context) {
        super(context);
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Same key rule as the dismiss listener and send, so a draft saved for a user is
                // found again on the next show.
                int type = comment == null ? -1 : (int) comment.getUserId();

                String hint = comment == null ? getContext().getString(R.string.send_dynamic_comment) : "回复 " + comment.getNickname();
                String draft =  drafts.get(type);

                etContent.setHint(hint);
                ViewUtils.setTextAndSelectEnd(etContent, draft);

                // Posted so the keyboard request runs after this show callback returns rather than
                // inside it.
                etContent.post(new Runnable() {
                    @Override
                    public void run() {
                        KeyboardUtils.setKeyboardVisible(etContent, true);
                    }
                });
            }
        });

        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (saveDraftOnDismiss) {
                    int type = comment == null ? -1 : (int) comment.getUserId();
                    // Stores trimmed text, so a draft of only spaces comes back as an empty
                    // string.
                    drafts.put(type, etContent.getText().toString().trim());
                }
                saveDraftOnDismiss = true;
            }
        });
    }

    @Override
    public void onDelete() {
        // Called by the emoji panel's delete key. Example: text "ab[x]cd" with the cursor at 5.
        // The char before it is "]", so removing it gives "ab[xcd"; first is "ab[x", second is
        // "cd", and cutting first at its last "[" leaves "ab". The result is "abcd" with the
        // cursor at 2. With no "[" before the cursor, all text before it is dropped.
        String msg = etContent.getText().toString();
        int curPos = etContent.getSelectionStart();
        LogUtils.debug("onDelEmoji1", "onDelEmoji1");
        if (!msg.equals("") && curPos > 0) {
            String startStr = msg.substring(curPos - 1, curPos);
            if (startStr.equals("]")) {
                StringBuilder stringBuilder = new StringBuilder(msg);
                stringBuilder.delete(curPos - 1, curPos);
                String msg1 = stringBuilder.toString();
                String first = msg1.substring(0, curPos - 1);
                String second = msg1.substring(curPos - 1);
                String third = first.substring(0, first.lastIndexOf("[") == -1 ? 0 : first.lastIndexOf("["));
                String result = third + second;
                LogUtils.debug("删除后的消息--->", result);
                etContent.setText(result);
                etContent.setSelection(third.length());
                return;
            }
        }
        // Any other case is handed to the field's own key handling as a delete press and release.
        KeyEvent deleteKeyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        KeyEvent deleteKeyEventUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
        etContent.onKeyDown(KeyEvent.KEYCODE_DEL, deleteKeyEvent);
        etContent.onKeyUp(KeyEvent.KEYCODE_DEL, deleteKeyEventUp);

    }

    @Override
    public void onKeyboardHidden() {
        // A selected emoji button means the panel was requested while the keyboard was up, so the
        // panel is shown only once the keyboard has gone.
        if (btnEmoji.isSelected()) {
            panelEmoji.setVisibility(View.VISIBLE);
            etContent.requestFocus();
        }
    }

    @Override
    public void onEmojiSelected(String emojiKey) {
        // Replaces the current selection with the emoji key; with no selection, start equals end,
        // so the key is inserted at the cursor.
        int sPos = etContent.getSelectionStart();
        int ePos = etContent.getSelectionEnd();
        if (sPos < 0) {
            sPos = 0;
        }
        if (sPos < 0) {
            ePos = 0;
        }
        final Editable editable = etContent.getEditableText();
        editable.replace(sPos, ePos, emojiKey);
    }


    @Override
    public void initViews() {
        // 提前设置软键盘的监听
        Activity a = ViewUtils.findActivity(getContext());
        // Watches the activity's decor view, not this dialog's, for keyboard show and hide events.
        keyboardHelper = new SoftKeyboardHelper(a.getWindow().getDecorView());
        keyboardHelper.setListener(this);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().getAttributes().width = ScreenUtils.getSystemScreenWidth();

        // Starts with the keyboard hidden; the show listener raises it. Resize mode lets the
        // window shrink above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Uses the last known keyboard height so the panel fills the same space the keyboard
        // takes.
        panelEmoji.getLayoutParams().height = SoftKeyboardHelper.getKeyboardHeight();
        panelEmoji.setOnSelectEmojiListener(this);

        etContent.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                LogUtils.debug("setOnKeyListener", event.getAction());
                // Hardware-style delete on a "]" removes the whole bracketed code. Example:
                // "hi[smile]" with the cursor at 9 gives first "hi[smile", second "", third "hi",
                // leaving "hi" with the cursor at 2. Only ACTION_DOWN is consumed; returning false
                // leaves normal deletion to the field.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    String msg = etContent.getText().toString();
                    int curPos = etContent.getSelectionStart();
                    LogUtils.debug("onDelEmoji", "onDelEmoji");
                    if (msg.isEmpty()) {
                        return false;
                    }
                    if (msg.startsWith("]", curPos - 1) && event.getAction() == KeyEvent.ACTION_DOWN) {
                        String first = msg.substring(0, curPos - 1);
                        String second = msg.substring(curPos);
                        String third = first.substring(0, first.lastIndexOf("[") == -1 ? 0 : first.lastIndexOf("["));
                        String result = third + second;
                        LogUtils.debug("删除后的消息--->", result);
                        etContent.setText(result);
                        etContent.setSelection(third.length());
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onKeyboardShown(int height) {
        // The keyboard coming up means text mode, so the emoji state is cleared, the panel is
        // resized to the reported keyboard height and then hidden.
        btnEmoji.setSelected(false);
        if (panelEmoji.getLayoutParams().height != height) {
            panelEmoji.getLayoutParams().height = height;
        }

        panelEmoji.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_dynamic_comment_input;
    }

    public void setComment(@Nullable DynamicDetailCommentBean comment) {
        this.comment = comment;
    }

    public void setSendListener(CommentSendListener sendListener) {
        this.sendListener = sendListener;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Relies on initViews having already created keyboardHelper; unregister on detach pairs
        // with this call.
        keyboardHelper.register();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        keyboardHelper.unregister();
    }

    @OnClick({R.id.btn_emoji, R.id.btn_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_emoji:
                // Selected means the panel is showing. Deselecting hides the panel and raises the
                // keyboard. Selecting either hides the keyboard and lets onKeyboardHidden reveal
                // the panel, or shows the panel at once when no keyboard is up.
                if (btnEmoji.isSelected()) {
                    btnEmoji.setSelected(false);
                    panelEmoji.setVisibility(View.GONE);
                    KeyboardUtils.setKeyboardVisible(etContent, true);
                } else {
                    btnEmoji.setSelected(true);
                    if (keyboardHelper.isKeyboardShowing()) {
                        KeyboardUtils.toggleKeyboard(etContent, false);
                    } else {
                        panelEmoji.setVisibility(View.VISIBLE);
                    }
                }

                break;
            case R.id.btn_send:
                // The flag and the draft removal come before dismiss, so the dismiss listener does
                // not save the sent text back as a draft.
                saveDraftOnDismiss = false;
                int type = comment == null ? -1 : (int) comment.getUserId();
                drafts.remove(type);

                dismiss();
                if (sendListener != null) {
                    // The text is read after dismiss; commentId is -1 for a top-level comment.
                    sendListener.onSend(etContent.getText().toString().trim(), comment == null ? -1 : comment.getId());
                }

                break;
        }
    }


    public interface CommentSendListener {
        void onSend(String content, long commentId);
    }
}
