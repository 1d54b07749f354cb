/*
 * Builds its whole view tree in code: a top row whose middle slot shows either the text field or
 * the hold-to-talk button, with the emoji and function panels stacked beneath and hidden at first.
 * Text, emoji and deletes go into editText. Sends, talk-button touches and field taps go out
 * through InputContainerListener. A ChatInputListener, when set, is asked first about talk-button
 * touches, the "+" button and function items, and it reapplies its state after each send and on
 * unmuting. While shutUp is true, the field and the voice, emoji and "+" buttons are disabled.
 */
package com.quanevan.meditation.module.chat.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quanevan.meditation.module.chat.bean.InputDraftBean;
import com.tencent.imsdk.ext.message.TIMMessageDraft;

import java.util.List;

import app.chat.conversation2.ChatInputListener;
import app.chat.message.EmojiManager;
import app.density.DensityUtils;
import app.util.KeyboardUtils;
import model.CodeTextHolder;

/**
 * Chat input bar: voice/keyboard switch, text field (or the hold-to-talk button), emoji and "+"
 * buttons, the send button, and the emoji and function panels under them. A ChatInputListener,
 * when set, may block the voice button and the functions and shapes the text field's hint.
 */
@SuppressLint("ClickableViewAccessibility")
public class ChatInputContainer2 extends LinearLayout implements View.OnClickListener, PanelEmojiLayout2.OnSelectEmojiListener {

    public interface InputContainerListener {
        void onSendMessage(String text);

        boolean onTouchSoundButton(TextView button, MotionEvent event);

        void onInputClick();
    }

    private final TextView voiceButton;
    private final EditText editText;
    private final TextView soundButton;
    private final TextView emojiButton;
    private final TextView plusButton;
    private final TextView sendButton;
    private final LinearLayout contentLayout;
    private final PanelEmojiLayout2 emojiPanel;
    private final PanelFunctionLayout functionPanel;

    private InputContainerListener listener;
    private ChatInputListener chatInputListener;
    /**
     * Set by insertMention and by setChatAtUserTouchFlag; nothing else here changes it.
     */
    private boolean chatAtUserTouched;
    /**
     * While true, setChatInputListener skips the gate so the mute hint stays; setShutUpMode(false)
     * applies the gate again.
     */
    private boolean shutUp;

    public ChatInputContainer2(Context context) {
        this(context, null);
    }

    public ChatInputContainer2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFF7F7F7);
        int padding = DensityUtils.dpToPx(8);

        contentLayout = new LinearLayout(context);
        contentLayout.setGravity(Gravity.CENTER_VERTICAL);
        contentLayout.setPadding(padding, padding, padding, padding);
        voiceButton = button(context, "语音");
        editText = new EditText(context);
        editText.setMaxLines(4);
        editText.setHint("请输入消息");
        soundButton = button(context, "按住 说话");
        soundButton.setVisibility(GONE);
        emojiButton = button(context, "表情");
        plusButton = button(context, "+");
        sendButton = button(context, "发送");
        sendButton.setVisibility(GONE);
        contentLayout.addView(voiceButton);
        // editText and soundButton share the weighted middle slot; showTextInput and the voice
        // button keep exactly one of them visible.
        contentLayout.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        contentLayout.addView(soundButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        contentLayout.addView(emojiButton);
        contentLayout.addView(plusButton);
        contentLayout.addView(sendButton);
        addView(contentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        emojiPanel = new PanelEmojiLayout2(context);
        emojiPanel.setVisibility(GONE);
        emojiPanel.setOnSelectEmojiListener(this);
        // The emoji panel has a fixed 220dp height; the function panel wraps its content.
        addView(emojiPanel, new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(220)));
        functionPanel = new PanelFunctionLayout(context);
        functionPanel.setVisibility(GONE);
        addView(functionPanel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        voiceButton.setOnClickListener(this);
        emojiButton.setOnClickListener(this);
        plusButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        editText.setOnClickListener(this);
        editText.addTextChangedListener(new EmojiManager.EmojiTextWatcher());
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button takes the "+" button's place while there is text.
                boolean hasText = s.toString().trim().length() > 0;
                sendButton.setVisibility(hasText ? VISIBLE : GONE);
                plusButton.setVisibility(hasText ? GONE : VISIBLE);
            }
        });
        soundButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The gate sees each talk-button touch first; when it takes one, the listener
                // never gets it. Without a listener the touch is not consumed.
                if (chatInputListener != null && chatInputListener.interceptTouch(v, event)) {
                    return true;
                }
                return listener != null && listener.onTouchSoundButton(soundButton, event);
            }
        });
    }

    /**
     * Makes a centered, text-only button with 8dp padding on every side; every button in the row
     * comes from here.
     */
    private static TextView button(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        int padding = DensityUtils.dpToPx(8);
        button.setPadding(padding, padding, padding, padding);
        return button;
    }

    public void setOnInputContainerListener(InputContainerListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the gate that may block voice and functions and that shapes the hint; its state is
     * applied at once and again after each message sent.
     */
    public void setChatInputListener(ChatInputListener chatInputListener) {
        this.chatInputListener = chatInputListener;
        if (chatInputListener != null && !shutUp) {
            chatInputListener.applyInputState(editText, contentLayout, plusButton, emojiButton);
        }
    }

    /**
     * The caller's listener is wrapped: the gate may veto a click, and otherwise the panels and
     * keyboard close before the caller runs. itemClickListener is called without a null check, so
     * it must not be null.
     */
    public void setFunctionItems(List<CodeTextHolder> items, final PanelFunctionLayout.OnFunctionItemClickListener itemClickListener) {
        functionPanel.setItems(items, new PanelFunctionLayout.OnFunctionItemClickListener() {
            @Override
            public void onItemClick(int position, CodeTextHolder item) {
                if (chatInputListener != null && chatInputListener.interceptAction(position, item)) {
                    return;
                }
                hidePanels();
                itemClickListener.onItemClick(position, item);
            }
        });
    }

    /**
     * Closes the panels and the keyboard; true when a panel was open.
     */
    public boolean hidePanels() {
        // Read before hiding; the result reports only the panels, not the keyboard.
        boolean shown = emojiPanel.getVisibility() == VISIBLE || functionPanel.getVisibility() == VISIBLE;
        emojiPanel.setVisibility(GONE);
        functionPanel.setVisibility(GONE);
        KeyboardUtils.hideSoftInput(editText, false);
        return shown;
    }

    public boolean isChatAtUserTouched() {
        return chatAtUserTouched;
    }

    public void setChatAtUserTouchFlag(boolean touched) {
        chatAtUserTouched = touched;
    }

    /**
     * Puts "@name " at the cursor, as a long press on a group member's name does.
     */
    public void insertMention(String name) {
        // Nothing is inserted while muted, and the mention flag keeps its old value.
        if (shutUp) return;
        chatAtUserTouched = true;
        showTextInput();
        // Selection ends are -1 when the field has none, so both are clamped to 0, and min/max let
        // a backward selection be replaced. Example: "hi" with the cursor at 2 and name "Li"
        // becomes "hi@Li ".
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        editText.getEditableText().replace(Math.min(start, end), Math.max(start, end), "@" + name + " ");
    }

    /**
     * Puts text back into the field for editing, the cursor at its end.
     */
    public void setEtContent(String text) {
        // Leaves voice mode first, so the text lands in a visible field.
        showTextInput();
        editText.setText(text);
        editText.setSelection(editText.length());
    }

    /**
     * Restores a draft saved on leaving the chat (an InputDraftBean as JSON).
     */
    public void setText(TIMMessageDraft draft) {
        if (draft == null || draft.getUserDefinedData() == null) return;
        // The bytes are decoded with the default charset; JSON that Gson cannot parse throws out
        // of this method.
        InputDraftBean bean = new Gson().fromJson(new String(draft.getUserDefinedData()), InputDraftBean.class);
        // A draft without a text part leaves the field as it was.
        if (bean != null && bean.getDraft() != null) {
            editText.setText(bean.getDraft());
            editText.setSelection(editText.length());
        }
    }

    public String getInputText() {
        // Returned untrimmed; trimming happens only in the send check.
        return editText.getText().toString();
    }

    /**
     * Muted members can neither type nor use voice or functions until the mute ends.
     */
    public void setShutUpMode(boolean shutUp) {
        this.shutUp = shutUp;
        if (shutUp) {
            // Panels close and voice mode ends so the disabled field is what shows; clearing the
            // field fires the text watcher, which hides the send button.
            hidePanels();
            showTextInput();
            editText.setText("");
            editText.setHint("您已被禁言");
        } else if (chatInputListener != null) {
            chatInputListener.applyInputState(editText, contentLayout, plusButton, emojiButton);
        } else {
            editText.setHint("请输入消息");
        }
        // The send button is not disabled; it stays hidden because the cleared field cannot be
        // typed into.
        editText.setEnabled(!shutUp);
        voiceButton.setEnabled(!shutUp);
        emojiButton.setEnabled(!shutUp);
        plusButton.setEnabled(!shutUp);
    }

    private void showTextInput() {
        soundButton.setVisibility(GONE);
        editText.setVisibility(VISIBLE);
        // Only the views switch; the keyboard is not opened here.
        voiceButton.setText("语音");
    }

    @Override
    public void onClick(View v) {
        if (v == sendButton) {
            String text = getInputText();
            // Text of only whitespace is dropped, but real text is sent untrimmed, e.g. " hi "
            // goes out as " hi ".
            if (text.trim().isEmpty()) return;
            // Cleared first, so the listener holds the only copy of the text.
            editText.setText("");
            if (listener != null) {
                listener.onSendMessage(text);
            }
            if (chatInputListener != null) {
                // Reapplied after every send, so the row reflects any change the send made to the
                // gate's state.
                chatInputListener.applyInputState(editText, contentLayout, plusButton, emojiButton);
            }
        } else if (v == voiceButton) {
            // Back to text opens the keyboard; switching to voice closes the panels and keyboard
            // and shows the talk button. The gate does not see this click; it blocks voice through
            // its touch check on the talk button.
            if (soundButton.getVisibility() == VISIBLE) {
                showTextInput();
                KeyboardUtils.showSoftInput(editText, true);
            } else {
                hidePanels();
                editText.setVisibility(GONE);
                soundButton.setVisibility(VISIBLE);
                voiceButton.setText("键盘");
            }
        } else if (v == emojiButton) {
            // Read before hidePanels, which also hides this panel, so a second press just closes
            // it; opening the panel also leaves voice mode.
            boolean show = emojiPanel.getVisibility() != VISIBLE;
            hidePanels();
            if (show) {
                showTextInput();
                emojiPanel.setVisibility(VISIBLE);
            }
        } else if (v == plusButton) {
            // Position -1 with a null item is what the gate receives for the "+" button itself, as
            // against a function item.
            if (chatInputListener != null && chatInputListener.interceptAction(-1, null)) {
                return;
            }
            boolean show = functionPanel.getVisibility() != VISIBLE;
            hidePanels();
            if (show) {
                functionPanel.setVisibility(VISIBLE);
            }
        } else if (v == editText) {
            // Panels close without hiding the keyboard, which the tap on the field brings up in
            // their place.
            emojiPanel.setVisibility(GONE);
            functionPanel.setVisibility(GONE);
            if (chatInputListener != null) {
                // The gate refreshes the hint on every tap on the field.
                chatInputListener.updateHint(editText);
            }
            if (listener != null) {
                listener.onInputClick();
            }
        }
    }

    @Override
    public void onEmojiSelected(String name) {
        // Same clamping as insertMention; the emoji's name replaces the selection or goes in at
        // the cursor.
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        editText.getEditableText().replace(Math.min(start, end), Math.max(start, end), name);
    }

    @Override
    public void onDelete() {
        // Acts like a backspace press: it deletes the selection or the character before the
        // cursor. Only a down event is sent.
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }
}
