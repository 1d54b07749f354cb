/*
 * Image view whose measured height is forced to 0.5625 of the width from the measure spec, a 16:9
 * box. For example, width 1080 gives (int) 607.5 = 607. The base measure runs first, and its
 * result is then overwritten by setMeasuredDimension.
 */
package com.quanevan.meditation.module.course.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanevan.meditation.utils.RoundedImageView;

public class RoundedImageView056 extends com.quanevan.meditation.utils.RoundedImageView {

    public RoundedImageView056(@NonNull Context context) {
        super(context);
    }

    public RoundedImageView056(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView056(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) (width * 0.5625f);
        setMeasuredDimension(width, height);
    }

}
