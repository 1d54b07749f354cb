/*
 * Forces a font loaded from the app's assets onto text: any two-argument setTypeface call discards
 * the given typeface and style.
 */
package com.quanevan.meditation.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class PFMTextView extends TextView {

    public PFMTextView(Context context) {
        super(context);
    }

    public PFMTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PFMTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public void setTypeface(Typeface tf, int style) {
        // The asset is loaded into a new Typeface on each call, and only the one-argument
        // setTypeface is passed on, so the style is never applied.
        tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/pf_m_c_black2.ttf");
        super.setTypeface(tf);
    }

}
