/*
 * Builds a horizontal row, entirely in code, holding a single-line text field that fills the free
 * width and a fixed-size clear icon to its right. The field's focus and text listeners keep the
 * icon shown only while the field is focused and non-empty, and pass every text change to one
 * optional listener. When XML attributes are given, they set the hint, an optional length filter
 * and the input type. The EditableContent methods read or replace the text and expose the inner
 * field.
 */
package com.quanevan.meditation.view.input;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.quanevan.meditation.R;
import com.quanevan.meditation.view.FilterEditText;

import app.density.DensityUtils;
import app.edittext.EditableContent;

/**
 * 联合输入框
 * **/
public class LinearInputLayout extends LinearLayout implements EditableContent {

    // Negative means no length limit
    private int maxLength = -1;
    private FilterEditText editText;
    private AppCompatImageView clearButton;
    /**
     * Only one listener is held; setting a new one replaces the old, and null stops forwarding.
     */
    private OnTextChangeListener textChangeListener;

    public LinearInputLayout(Context context) {
        this(context, null);
    }

    public LinearInputLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinearInputLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);

        int marginSmallSize = DensityUtils.Sixteen;
        setPadding(marginSmallSize, 0, marginSmallSize, 0);

        editText = new FilterEditText(context);
        editText.addFlags(FilterEditText.FilterFlags.NO_EMOJI, FilterEditText.FilterFlags.NO_SPACE, FilterEditText.FilterFlags.SINGLE_LINE);
        editText.setBackground(null);
        editText.setGravity(Gravity.CENTER_VERTICAL);
        editText.setTextColor(ContextCompat.getColor(context, R.color.dark_696969));
        editText.setHintTextColor(ContextCompat.getColor(context, R.color.dark_eaeaea));
        editText.getPaint().setTextSize(getResources().getDimensionPixelOffset(R.dimen.text_size_14));
        // Losing focus hides the icon even when text remains, so it only shows for the field being
        // edited.
        editText.setOnFocusChangeListener((v, hasFocus) -> clearButton.setVisibility((hasFocus && !TextUtils.isEmpty(editText.getText().toString())) ? VISIBLE : INVISIBLE));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs for programmatic edits too, so the clear button's setText(null) and
                // setContentText both hide or show the icon and notify the listener.
                clearButton.setVisibility(editText.hasFocus() && s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
                if (null != textChangeListener) {
                    textChangeListener.onTextChanged(LinearInputLayout.this, editText, s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editText.setPadding(0, 0, 0, 0);

        // Zero width with weight 1 gives the field whatever width the fixed-size icon leaves over.
        LayoutParams editParams = new LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        editParams.rightMargin = marginSmallSize;

        clearButton = new AppCompatImageView(context);
        clearButton.setImageResource(R.drawable.icon_delete);
        clearButton.setVisibility(INVISIBLE);
        clearButton.setOnClickListener(v -> editText.setText(null));
        int size = getResources().getDimensionPixelOffset(R.dimen.image_size_22);
        LayoutParams lp2 = new LayoutParams(size, size);

        addView(editText, editParams);
        addView(clearButton, lp2);

        if (null != attrs) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LinearInputLayout);
            editText.setHint(array.getString(R.styleable.LinearInputLayout_lil_hint));
            // Defaults to -1 when the attribute is missing, and views built without attributes
            // keep -1, so no length filter is installed.
            maxLength = array.getInt(R.styleable.LinearInputLayout_lil_maxLength, -1);
            if (maxLength >= 0) {
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            }
            int inputType = array.getInt(R.styleable.LinearInputLayout_lil_inputType, InputType.TYPE_CLASS_TEXT);
            // Any value other than the four matched here falls back to plain text; 4 and 8 give
            // the password variants of text and number input.
            switch (inputType) {
                case InputType.TYPE_CLASS_TEXT:
                default:
                    editText.setInputType(InputType.TYPE_CLASS_TEXT);
                    break;
                case 4:
                    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    break;
                case InputType.TYPE_CLASS_NUMBER:
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    break;
                case 8:
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                    break;
            }
            // Password input types switch the field to a monospace typeface, so this restores the
            // default to keep all types looking the same.
            editText.setTypeface(Typeface.DEFAULT);
            // The TypedArray must be recycled after its last read.
            array.recycle();
        }
    }

    @Override
    public CharSequence getContentText() {
        // Returns the field's live Editable, so later edits show through it.
        return editText.getText();
    }

    @Override
    public EditText getEdit() {
        return editText;
    }

    @Override
    public void setContentText(CharSequence charSequence) {
        editText.setText(charSequence);
        // The length filter also truncates text passed to setText, so the cursor is clamped: with
        // maxLength 6 and a 10-character argument, 6 characters are stored and the cursor goes to
        // 6 rather than 10, which would be out of range. The argument must not be null because its
        // length is read.
        if (maxLength >= 0 && charSequence.length() > maxLength) {
            editText.setSelection(maxLength);
        } else {
            editText.setSelection(charSequence.length());
        }
    }

    @Override
    public void setOnTextChangeListener(OnTextChangeListener listener) {
        this.textChangeListener = listener;
    }

}
