/*
 * Keeps the rounded clipping of its parent and forces the measured height to two thirds of the
 * width the parent offers.
 */
package com.quanevan.meditation.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A rounded image in 3:2: its height is two thirds of its width (as RoundedImageView056 is 9:16).
 */
public class RoundedImageView32 extends RoundedImageView {

    public RoundedImageView32(@NonNull Context context) {
        super(context);
    }

    public RoundedImageView32(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height spec is ignored; integer division truncates, so a width of 300 gives 200 and
        // a width of 100 gives 66.
        setMeasuredDimension(width, width * 2 / 3);
    }
}
