/*
 * A plain View whose background shape comes from styled XML attributes. Each of its four
 * constructors passes its attribute set to initAttributes. That method loads corner radius,
 * stroke, solid and gradient attributes into a BackgroundBuilder, builds it into uiHelper and
 * applies the shape. The view passes itself as the builder's DrawableTarget, whose only callback,
 * setDrawable, sets the background. Unlike TUITextView, it loads no tint or compound-drawable
 * attributes and applies only the shape.
 */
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
     * Assigned once in initAttributes from every constructor; getUiHelper hands out this same
     * instance.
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
     * Needs API 21 because the View constructor taking defStyleRes exists only from that level.
     * initAttributes still reads attrs without defStyleAttr or defStyleRes.
     */
    @RequiresApi(api = 21)
    public TUIView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(attrs);
    }

    private void initAttributes(@Nullable AttributeSet attrs) {
        TypedArray ta;
        if (attrs == null) {
            // Without attrs, the helper is built from a null TypedArray, and no apply call
            // follows.
            uiHelper = new BackgroundBuilder.BackgroundAttributes<DrawableTarget>(this, null).build();
        } else {
            // Only attributes in the TUIView styleable are visible to the loads below, and no
            // default style is passed, so theme styles do not reach these values.
            ta = getContext().obtainStyledAttributes(attrs, R.styleable.TUIView);
            // the numbers are indices into the styleable array above
            uiHelper = new BackgroundBuilder.BackgroundAttributes<DrawableTarget>(this, ta)
                    .loadTopLeftCornerRadius(R.styleable.TUIView_tui_topLeftRadius)
                    .loadTopRightCornerRadius(R.styleable.TUIView_tui_topRightRadius)
                    .loadBottomRightCornerRadius(R.styleable.TUIView_tui_bottomRightRadius)
                    .loadBottomLeftCornerRadius(R.styleable.TUIView_tui_bottomLeftRadius)
                    .loadCornerRadius(R.styleable.TUIView_tui_radius)
                    .loadStrokeWidthSelected(36)
                    .loadStrokeWidthDisabled(39)
                    .loadStrokeWidthChecked(40)
                    .loadStrokeWidthNormal(38)
                    .loadStrokeWidthPressed(37)
                    .loadStrokeColorPressed(31)
                    .loadStrokeColorSelected(34)
                    .loadStrokeColorDisabled(35)
                    .loadStrokeColorChecked(33)
                    .loadStrokeColorNormal(32)
                    .loadSolidColorPressed(0)
                    .loadNormalGradientStart(R.styleable.TUIView_tui_backgroundStartColor)
                    .loadNormalGradientEnd(R.styleable.TUIView_tui_backgroundEndColor)
                    .loadGradientCenterPressed(2)
                    .loadGradientOrientationPressed(1)
                    .loadStrokeColor(25)
                    .loadSolidColorChecked(20)
                    .loadGradientStartPressed(23)
                    .loadTopLeftCornerRadius2(24)
                    .loadGradientCenterChecked(22)
                    .loadGradientOrientationChecked(21)
                    .loadSolidColorNormal(5)
                    .loadDisabledGradientStart(R.styleable.TUIView_tui_disabledStartColor)
                    .loadDisabledGradientEnd(R.styleable.TUIView_tui_disabledEndColor)
                    .loadGradientCenterNormal(7)
                    .loadGradientOrientationNormal(6)
                    .loadSolidColorSelected(15)
                    .loadGradientStartSelected(18)
                    .loadPressedGradientEnd(R.styleable.TUIView_tui_pressedEndColor)
                    .loadGradientCenterSelected(17)
                    .loadGradientOrientationSelected(16)
                    .loadSolidColorDisabled(10)
                    .loadGradientStartDisabled(13)
                    .loadBottomRightCornerRadius2(14)
                    .loadGradientCenterDisabled(12)
                    .loadGradientOrientationDisabled(11)
                    .build();

            uiHelper.applyShape();
            // Recycled last, after build and applyShape are done with the builder that was given
            // ta; a recycled TypedArray must not be read again.
            ta.recycle();
        }
    }

    @Override
    public void setDrawable(@NonNull Drawable drawable) {
        // The builder's drawable replaces any XML background.
        setBackground(drawable);
    }

    public BackgroundBuilder<DrawableTarget> getUiHelper() {
        return uiHelper;
    }
}
