/*
 * A compose-bar panel that switches between the soft keyboard and an emoji panel, and offers photo
 * and anonymity toggles. A SoftKeyboardHelper on the activity's decor view reports keyboard
 * show/hide, and those callbacks decide whether the emoji panel is visible. The emoji button's
 * selected state is the shared flag: onClick sets it, onKeyboardShown clears it, and
 * onKeyboardHidden reads it to reveal the panel only after the keyboard has gone. Emoji picks and
 * the keyboard calls act on the EditText passed through setEtContent, so that must be set before
 * they are used.
 */
package com.quanevan.meditation.module.dynamic.veiw;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.chat.view.PanelEmojiLayout2;
import com.quanevan.meditation.view.tui.TUIImageView;
import com.quanevan.meditation.view.tui.TUILinearLayout;
import com.quanevan.meditation.view.tui.TUITextView;

import app.density.DensityUtils;
import app.util.KeyboardUtils;
import app.util.SoftKeyboardHelper;
import app.util.ViewUtils;

@SuppressLint("NonConstantResourceId")
public class DynamicInputContainer2 extends TUILinearLayout implements View.OnClickListener,
        PanelEmojiLayout2.OnSelectEmojiListener, SoftKeyboardHelper.SoftKeyboardListener {
    private TUIImageView photoButton;
    private TUIImageView emojiButton;
    private PanelEmojiLayout2 emojiPanel;
    private TUITextView anonymityButton;

    /**
     * Callbacks to the host: onChoosePhoto fires from the photo button, and onKeyboardShown fires
     * from the emoji panel's delete action.
     */
    public interface OnDynamicInputContainerListener{
        void onChoosePhoto();
        void onKeyboardShown();
    }

    private OnDynamicInputContainerListener listener;
    private SoftKeyboardHelper keyboardHelper;
    private EditText contentEditText;

    public DynamicInputContainer2(Context context) {
        this(context, null);
    }

    public DynamicInputContainer2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The inflated layout has to be in place before initViews looks up its children. The keyboard
     * helper watches the activity window's decor view, so the context must resolve to an Activity.
     */
    public DynamicInputContainer2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.dynamic_input_container_layout2, this);
        setOrientation(VERTICAL);
        setDividerColor(ContextCompat.getColor(context, R.color.dark_eaeaea));
        setDividerSize(DensityUtils.DIVIDER_SIZE);
        setShowDividers(SHOW_DIVIDER_MIDDLE);

        initViews();

        Activity activity = ViewUtils.findActivity(getContext());
        keyboardHelper = new SoftKeyboardHelper(activity.getWindow().getDecorView());
        keyboardHelper.setListener(this);
    }

    private void initViews() {
        photoButton = findViewById(R.id.btn_choose_photo);
        emojiButton = findViewById(R.id.btn_choose_emoji);
        emojiPanel = findViewById(R.id.panel_emoji);
        anonymityButton = findViewById(R.id.btn_anonymity);

        photoButton.setOnClickListener(this);
        emojiButton.setOnClickListener(this);
        anonymityButton.setOnClickListener(this);

        emojiPanel.setOnSelectEmojiListener(this);
        // The panel starts at the stored keyboard height, so opening it in place of the keyboard
        // keeps the input row at the same position.
        emojiPanel.getLayoutParams().height = SoftKeyboardHelper.getKeyboardHeight();
    }

    /**
     * The emoji panel calls this on delete. It only forwards to the listener's onKeyboardShown,
     * and it edits no text here.
     */
    @Override
    public void onDelete() {
        if(listener!=null){
            listener.onKeyboardShown();
        }
    }

    /**
     * Completes the emoji-button path: when the keyboard was up, onClick only hides it. The panel
     * is then shown here once the keyboard is gone, so the two are never on screen together.
     */
    @Override
    public void onKeyboardHidden() {
        if(emojiButton.isSelected()){
            emojiPanel.setVisibility(VISIBLE);
            contentEditText.requestFocus();
        }
    }

    /**
     * Inserts the emoji name at the cursor, or replaces the selected range. A negative selection,
     * which happens when there is no cursor, is clamped to 0, so the name goes in at the start.
     */
    @Override
    public void onEmojiSelected(String emojiName) {
        if(contentEditText != null){
            int start = contentEditText.getSelectionStart();
            int end = contentEditText.getSelectionEnd();
            if (start < 0){
                start = 0;
            }
            if(end < 0){
                end = 0;
            }
            contentEditText.getEditableText().replace(start, end, emojiName);
        }
    }
    /**
     * Saves the measured height for later sessions and drops emoji mode, because the keyboard has
     * taken over. The panel is resized to the real keyboard height, so the next switch to emoji
     * needs no re-layout.
     */
    @Override
    public void onKeyboardShown(int keyboardHeight) {
        KeyboardUtils.saveKeyboardHeight(getContext(), keyboardHeight);

        emojiButton.setSelected(false);

        if(emojiPanel.getLayoutParams().height != keyboardHeight){
            emojiPanel.getLayoutParams().height = keyboardHeight;
        }
        emojiPanel.setVisibility(View.GONE);
        requestLayout();
    }

    public boolean isAnonymous(){
        return anonymityButton.isSelected();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach and unregistered on detach, so keyboard callbacks only arrive while
        // the view is in a window.
        keyboardHelper.register();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_anonymity:
                anonymityButton.setSelected(!anonymityButton.isSelected());
                break;
            case R.id.btn_choose_photo:
                if(listener != null){
                    listener.onChoosePhoto();
                }
                break;
            case R.id.btn_choose_emoji:
                // Selected means emoji mode. Tapping again closes the panel and brings the
                // keyboard back.
                if(emojiButton.isSelected()){
                    emojiButton.setSelected(false);
                    emojiPanel.setVisibility(GONE);
                    KeyboardUtils.showSoftInput(contentEditText, true);
                }else{
                    emojiButton.setSelected(true);
                    // If the keyboard is open, only hide it. onKeyboardHidden then shows the
                    // panel, because the button is now selected.
                    if(keyboardHelper.isKeyboardShown()){
                        KeyboardUtils.hideSoftInput(contentEditText, false);
                    }else{
                        emojiPanel.setVisibility(VISIBLE);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        keyboardHelper.unregister();
    }

    public void setOnDynamicInputContainerListener(OnDynamicInputContainerListener listener) {
        this.listener = listener;
    }

    public void setEtContent(EditText etContent) {
        contentEditText = etContent;
    }
}
