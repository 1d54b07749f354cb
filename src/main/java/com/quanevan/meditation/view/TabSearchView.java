/*
 * A white horizontal search bar built from tab_search_layout, with an edit field, a clear button
 * and a cancel button. A text watcher shows the clear button while text exists and calls onClear
 * when the field empties. Button taps either reset the field or report onCancel. Text is exposed
 * as a one-off string or an Observable from ViewEvents.debouncedTextChanges.
 */
package com.quanevan.meditation.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CheckResult;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.rxbinding.ViewEvents;
import app.util.EmptyUtils;
import app.util.KeyboardUtils;
import app.util.ViewUtils;

import com.quanevan.meditation.R;

import io.reactivex.Observable;

/**
 * Tab search.
 */
@SuppressLint("NonConstantResourceId")
public class TabSearchView extends LinearLayout implements View.OnClickListener {

    private LinearLayout container;
    private FilterEditText editText;
    private AppCompatImageView clearButton;
    private AppCompatTextView cancelButton;

    private OnTabSearchListener listener;

    public interface OnTabSearchListener {
        void onClear();
        void onCancel();
    }

    public TabSearchView(Context context) {
        this(context, null);
    }

    public TabSearchView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabSearchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The children must be inflated before initViews resolves them by id.
        LayoutInflater.from(context).inflate(R.layout.tab_search_layout, this);
        this.setOrientation(HORIZONTAL);
        this.setGravity(Gravity.CENTER_VERTICAL);
        this.setBackgroundColor(0xFFFFFFFF);

        // The edit field has to be resolved here before the hint from attributes can be applied.
        initViews(context);

        if (null != attrs) {
            // Load attributes
            final TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.TabSearchView);
            // getString returns null when tsv_hint is absent, and setHint(null) leaves no hint.
            editText.setHint(styledAttrs.getString(R.styleable.TabSearchView_tsv_hint));
            styledAttrs.recycle();
        }
    }

    private void initViews(final Context context) {
        editText = findViewById(R.id.et_content);
        clearButton = findViewById(R.id.btn_clear);
        cancelButton = findViewById(R.id.btn_cancel);
        container = findViewById(R.id.ll_container);

        clearButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                if (EmptyUtils.isNullOrEmpty(text)) {
                    clearButton.setVisibility(INVISIBLE);
                    if (listener != null) {
                        listener.onClear();
                    }
                } else {
                    clearButton.setVisibility(VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The field takes focus and opens the keyboard on construction.
        editText.requestFocus();
        KeyboardUtils.showKeyboard(editText);
    }

    @CheckResult public Observable<String> getEditObservable() {
        return ViewEvents.debouncedTextChanges(editText);
    }

    public String getEditTextString() {
        return editText.getText().toString();
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_clear:
                // Clearing the text triggers the watcher's onClear before the explicit one below,
                // so a listener sees it twice.
                editText.setText(null);
                editText.requestFocus();
                KeyboardUtils.showKeyboard(editText);
                if (listener != null) {
                    listener.onClear();
                }
                break;
            case R.id.btn_cancel:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
        }
    }

    public void setCancelColor(int color) {
        cancelButton.setTextColor(color);
    }

    /**
     * After the text is set with the cursor at its end, focus and the keyboard are dropped;
     * setting empty text also fires onClear via the watcher.
     */
    public void setEditText(CharSequence text) {
        ViewUtils.setTextAndSelectEnd(editText, text);
        editText.clearFocus();
        KeyboardUtils.hideKeyboard(editText);
    }

    /**
     * The only place this class colours the container; nothing is set during construction.
     */
    public void setLlContainerColor(int color) {
        container.setBackgroundColor(color);
    }

    public void setOnTabSearchListener(OnTabSearchListener listener) {
        this.listener = listener;
    }
}
