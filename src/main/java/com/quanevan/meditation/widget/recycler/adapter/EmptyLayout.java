/*
 * A FrameLayout that inflates the empty-state layout into itself. When attached to a window, it
 * copies any text given to setText into the content view; a null or empty text leaves the inflated
 * default.
 */
package com.quanevan.meditation.widget.recycler.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quanevan.meditation.R;

public class EmptyLayout extends FrameLayout {
    private String text;

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout setText(String text) {
        this.text = text;
        return this;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // setText only stores the string, so a change made after attaching appears only on the
        // next attach.
        if (!TextUtils.isEmpty(text)) {
            TextView content = findViewById(R.id.content);
            content.setText(text);
        }
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.empty_layout, this);
    }
}
