/*
 * A TextView that draws its content rotated 45 degrees counter-clockwise about its centre and
 * always uses one bundled asset font.
 */
package com.quanevan.meditation.module.consult.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class RotateTextView extends TextView {


    public RotateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The rotation must come before super.onDraw so the text lands on the rotated canvas. The
        // pivot uses integer halves: a width of 101 gives 50.
        canvas.rotate(-45, getMeasuredWidth() / 2, getMeasuredHeight() / 2);
        super.onDraw(canvas);
    }

    @Override
    public void setTypeface(Typeface typeface, int style) {
        // Ignores both arguments and loads the asset font anew on each call.
        super.setTypeface(Typeface.createFromAsset(this.getContext().getAssets(), "fonts/pf_m_c_black2.ttf"));
    }

}
