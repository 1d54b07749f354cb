/*
 * TUITextView subclass that pins its font: the two-argument setTypeface always loads the asset
 * fonts/pf_m_c_black2.ttf instead of the typeface it is given.
 */
package com.quanevan.meditation.view.tui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * A TUITextView drawn in the bundled PF font, like PFMTextView.
 */
public class PFTUITextView extends TUITextView {

    public PFTUITextView(Context context) {
        super(context);
    }

    public PFTUITextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PFTUITextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setTypeface(Typeface tf, int style) {
        // tf and style are both ignored, and each call builds a new Typeface from the asset;
        // createFromAsset throws if the file is missing.
        super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/pf_m_c_black2.ttf"));
    }
}
