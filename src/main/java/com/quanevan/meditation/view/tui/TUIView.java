package com.quanevan.meditation.view.tui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.quanevan.meditation.R;
import app.ui.drawable.BackgroundBuilder;
import app.ui.drawable.DrawableTarget;

/**
 * 对应安卓开发中风格样式的View
 */
public class TUIView extends View implements DrawableTarget {

    /**
     * Assigned on every constructor path, so getUiHelper never returns null once the view exists.
     */
    private BackgroundBuilder<DrawableTarget> uiHelper;

    public TUIView(Context context) {
        super(context);
        initAttributes(null);
    }

    public TUIView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public TUIView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    /**
     * The four-argument View constructor only exists from API 21, hence the annotation;
     * defStyleRes is passed to the superclass but not to obtainStyledAttributes below.
     */
    @RequiresApi(api = 21)
    public TUIView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(attrs);
    }

    /**
     * Same scheme as the text view, limited to shape and background states: no text colors or
     * compound drawables. Without attributes nothing is applied and the view keeps its default
     * background.
     */
    private void initAttributes(@Nullable AttributeSet attrs) {
        TypedArray ta;
        if (attrs == null) {
            uiHelper = new BackgroundBuilder.BackgroundAttributes<DrawableTarget>(this, null).build();
        } else {
            ta = getContext().obtainStyledAttributes(attrs, R.styleable.TUIView);
            // the numbers are indices into the styleable array above
            uiHelper = new BackgroundBuilder.BackgroundAttributes<DrawableTarget>(this, ta)
                    .topLeftRadius(26)
                    .topRightRadius(29)
                    .bottomRightRadius(30)
                    .bottomLeftRadius(28)
                    .radius(27)
                    .topLeftEvenAngleRadius(36)
                    .topRightEvenAngleRadius(39)
                    .bottomRightEvenAngleRadius(40)
                    .bottomLeftEvenAngleRadius(38)
                    .evenAngleRadius(37)
                    .ellipseHeight(31)
                    .topLeftEllipseRadius(34)
                    .topRightEllipseRadius(35)
                    .bottomRightEllipseRadius(33)
                    .bottomLeftEllipseRadius(32)
                    .backgroundColor(0)
                    .backgroundStartColor(3)
                    .backgroundEndColor(4)
                    .backgroundCenterColor(2)
                    .backgroundGradientType(1)
                    .angle(25)
                    .topSolidColor(20)
                    .bottomSolidColor(23)
                    .leftSolidColor(24)
                    .rightSolidColor(22)
                    .centerSolidColor(21)
                    .disabledColor(5)
                    .disabledStartColor(8)
                    .disabledEndColor(9)
                    .disabledCenterColor(7)
                    .disabledGradientType(6)
                    .pressedColor(15)
                    .pressedStartColor(18)
                    .pressedEndColor(19)
                    .pressedCenterColor(17)
                    .pressedGradientType(16)
                    .checkedColor(10)
                    .checkedStartColor(13)
                    .checkedEndColor(14)
                    .checkedCenterColor(12)
                    .checkedGradientType(11)
                    .build();

            // Only the shape is applied; this view has no text or compound drawables to style.
            uiHelper.applyShape();
            ta.recycle();
        }
    }

    /**
     * The helper's drawable replaces the view background.
     */
    @Override
    public void setDrawable(@NonNull Drawable drawable) {
        setBackground(drawable);
    }

    public BackgroundBuilder<DrawableTarget> getUiHelper() {
        return uiHelper;
    }
}
