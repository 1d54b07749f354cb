/*
 * A TextView whose background shape, text color and compound drawables come from styled XML
 * attributes. Every constructor hands its attribute set to initAttributes, which reads the
 * attributes through a BackgroundBuilder and keeps the result in uiHelper. The view passes itself
 * as the builder's DrawableArrayTarget, and those callbacks route the styling to the view:
 * setDrawable sets the background, setDrawables sets the four compound drawables, and setTintList
 * sets the text color. onSizeChanged reuses the same helper to refit the compound drawables, so it
 * relies on uiHelper being assigned during construction.
 */
package com.quanevan.meditation.view.tui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanevan.meditation.R;
import app.ui.drawable.BackgroundBuilder;
import app.ui.drawable.DrawableArrayTarget;

/**
 * 对应安卓开发中风格样式的TextView
 */
@SuppressLint("AppCompatCustomView")
public class TUITextView extends TextView implements DrawableArrayTarget {

    /**
     * Assigned once in initAttributes from whichever constructor runs; getUiHelper and
     * onSizeChanged both use this same instance.
     */
    private BackgroundBuilder<DrawableArrayTarget> uiHelper;

    public TUITextView(Context context) {
        super(context);
        // There is no attribute set here, so initAttributes takes its default branch.
        initAttributes(null);
    }

    public TUITextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public TUITextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    /**
     * With no attrs, the helper is built from a null TypedArray with no loads and no apply calls.
     * With attrs, every load in the chain runs against one TypedArray; the result is built, and
     * then shape, color states and state drawables are applied in that order before the array is
     * recycled.
     */
    private void initAttributes(@Nullable AttributeSet attrs) {
        TypedArray ta;
        if (attrs == null) {
            uiHelper = new BackgroundBuilder.BackgroundAttributes<DrawableArrayTarget>(this, null).build();
        } else {
            // Only attributes declared in the TUITextView styleable are visible to the loads. No
            // default style is passed, so the defStyleAttr given to the three-argument constructor
            // plays no part in these values.
            ta = getContext().obtainStyledAttributes(attrs, R.styleable.TUITextView);
            // the numbers are indices into the styleable array above
            uiHelper = new BackgroundBuilder.BackgroundAttributes<DrawableArrayTarget>(this, ta)
                    .loadTopLeftCornerRadius(R.styleable.TUITextView_tui_topLeftRadius)
                    .loadTopRightCornerRadius(R.styleable.TUITextView_tui_topRightRadius)
                    .loadBottomRightCornerRadius(R.styleable.TUITextView_tui_bottomRightRadius)
                    .loadBottomLeftCornerRadius(R.styleable.TUITextView_tui_bottomLeftRadius)
                    .loadCornerRadius(R.styleable.TUITextView_tui_radius)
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
                    .loadNormalGradientStart(R.styleable.TUITextView_tui_backgroundStartColor)
                    .loadNormalGradientEnd(R.styleable.TUITextView_tui_backgroundEndColor)
                    .loadGradientCenterPressed(2)
                    .loadGradientOrientationPressed(1)
                    .loadStrokeColor(25)
                    .loadSolidColorChecked(20)
                    .loadGradientStartPressed(23)
                    .loadTopLeftCornerRadius2(24)
                    .loadGradientCenterChecked(22)
                    .loadGradientOrientationChecked(21)
                    .loadSolidColorNormal(5)
                    .loadDisabledGradientStart(R.styleable.TUITextView_tui_disabledStartColor)
                    .loadDisabledGradientEnd(R.styleable.TUITextView_tui_disabledEndColor)
                    .loadGradientCenterNormal(7)
                    .loadGradientOrientationNormal(6)
                    .loadSolidColorSelected(15)
                    .loadGradientStartSelected(18)
                    .loadPressedGradientEnd(R.styleable.TUITextView_tui_pressedEndColor)
                    .loadGradientCenterSelected(17)
                    .loadGradientOrientationSelected(16)
                    .loadSolidColorDisabled(10)
                    .loadGradientStartDisabled(13)
                    .loadBottomRightCornerRadius2(14)
                    .loadGradientCenterDisabled(12)
                    .loadGradientOrientationDisabled(11)
                    .loadTintNormal(93)
                    .loadTintPressed(96)
                    .loadTintSelected(97)
                    .loadTintChecked(95)
                    .loadTintDisabled(94)
                    .loadBackgroundNormal(61)
                    .loadBackgroundPressed(55)
                    .loadBackgroundDisabled(54)
                    .loadBackgroundSelected(62)
                    .loadBackgroundCheckedDrawable(56)
                    .loadLeftDrawableWidth(R.styleable.TUITextView_tui_leftDrawableWidth)
                    .loadBackgroundHeight(59)
                    .loadLeftDrawableGravity(66)
                    .loadBackgroundNormalTint(60)
                    .loadBackgroundWidth(64)
                    .loadBackgroundChecked(58)
                    .loadBackgroundCheckedTint(63)
                    .loadBackgroundDisabledTint(57)
                    .loadStartNormal(87)
                    .loadStartPressed(81)
                    .loadStartDisabled(80)
                    .loadStartSelected(88)
                    .loadStartCheckedDrawable(82)
                    .loadStartWidth(91)
                    .loadStartHeight(85)
                    .loadTopGravity(92)
                    .loadStartNormalTint(86)
                    .loadStartPressedTint(90)
                    .loadStartDisabledTint(84)
                    .loadStartSelectedTint(89)
                    .loadStartCheckedTint(83)
                    .loadEndNormal(R.styleable.TUITextView_tui_rightDrawable)
                    .loadStartPressedTint2(68)
                    .loadStartSelected2(67)
                    .loadStartPressed2(75)
                    .loadStartNormalTintDrawable(69)
                    .loadEndWidth(R.styleable.TUITextView_tui_rightDrawableWidth)
                    .loadEndHeight(R.styleable.TUITextView_tui_rightDrawableHeight)
                    .loadRightDrawableGravity(79)
                    .loadEndNormalTint(R.styleable.TUITextView_tui_rightTint)
                    .loadEndPressedTint(R.styleable.TUITextView_tui_rightPressedTint)
                    .loadStartChecked(71)
                    .loadEndSelectedTint(76)
                    .loadStartDisabledTint2(70)
                    .loadTopNormal(48)
                    .loadTopPressed(42)
                    .loadTopDisabled(41)
                    .loadTopSelected(49)
                    .loadTopChecked(43)
                    .loadTopWidth(52)
                    .loadTopHeight(46)
                    .loadBottomGravity(53)
                    .loadTopNormalTint(47)
                    .loadTopPressedTint(51)
                    .loadTopDisabledTint(45)
                    .loadTopSelectedTint(50)
                    .loadTopCheckedTint(44)
                    .build();

            // Only the attribute path applies anything; the no-attribute path stops at build().
            uiHelper.applyShape();
            uiHelper.applyColorStates();
            uiHelper.applyStateDrawables();
            // Recycling comes last because the builder was constructed around ta, and a recycled
            // TypedArray must not be read again.
            ta.recycle();
        }
    }

    @Override
    public void setDrawables(@NonNull Drawable[] drawables) {
        // setCompoundDrawables takes left, top, right, bottom in that order and uses each
        // drawable's existing bounds. The array therefore needs at least four entries, or it
        // throws ArrayIndexOutOfBoundsException. The drawables must already have bounds, and a
        // null entry clears that side.
        setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    @Override
    public void setDrawable(@NonNull Drawable drawable) {
        // The builder's single drawable becomes the view background, replacing any background set
        // in XML.
        setBackground(drawable);
    }

    /**
     * Returns the helper built in initAttributes, the same instance this view uses on each size
     * change.
     */
    public BackgroundBuilder<DrawableArrayTarget> getUiHelper() {
        return uiHelper;
    }

    @Override
    public void setTintList(@NonNull ColorStateList colors) {
        // The color list arrives as a tint but is applied as the text color, so a state-dependent
        // tint here colors the text, not the drawables.
        setTextColor(colors);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs on every size change, including the first layout from zero size, so the compound
        // drawables are refitted to the new w and h.
        uiHelper.adjustCompoundDrawables(this);
    }

}
