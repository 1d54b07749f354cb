/*
 * EditText subclass with no behaviour of its own: each constructor passes straight to EditText, so
 * attributes and default styling match a plain EditText. The lint suppression permits extending
 * the framework widget directly.
 */
package com.quanevan.meditation.view.tui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.annotation.Nullable;

/**
 * 对应安卓开发中风格样式的EditText
 */
@SuppressLint("AppCompatCustomView")
public class TUIEditText extends EditText {

    public TUIEditText(Context context) {
        super(context);
    }

    public TUIEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TUIEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
