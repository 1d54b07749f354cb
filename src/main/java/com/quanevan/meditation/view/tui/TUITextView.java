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
     * Shared by the setters and the getter; it is assigned on every constructor path, including
     * the one without attributes, so it is never null after construction.
     */
    private BackgroundBuilder<DrawableArrayTarget> uiHelper;

    public TUITextView(Context context) {
        super(context);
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
     * With no attributes the helper is built from a null TypedArray and nothing is applied. With
     * attributes, shape, color states and drawables are applied in that order and the TypedArray
     * is recycled only after all three, since they may still read from it.
     */
    private void initAttributes(@Nullable AttributeSet attrs) {
        TypedArray ta;
        if (attrs == null) {
            uiHelper = new BackgroundBuilder.BackgroundAttributes<DrawableArrayTarget>(this, null).build();
        } else {
            ta = getContext().obtainStyledAttributes(attrs, R.styleable.TUITextView);
            // the numbers are indices into the styleable array above
            uiHelper = new BackgroundBuilder.BackgroundAttributes<DrawableArrayTarget>(this, ta)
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
                    .textColor(93)
                    .textStartColor(96)
                    .textEndColor(97)
                    .textCenterColor(95)
                    .textGradientType(94)
                    .leftDrawable(61)
                    .leftPressedDrawable(55)
                    .leftDisabledDrawable(54)
                    .leftCheckedDrawable(62)
                    .leftSelectedDrawable(56)
                    .leftDrawableWidth(65)
                    .leftDrawableHeight(59)
                    .leftDrawablePadding(66)
                    .leftTint(60)
                    .leftPressedTint(64)
                    .leftDisabledTint(58)
                    .leftCheckedTint(63)
                    .leftSelectedTint(57)
                    .topDrawable(87)
                    .topPressedDrawable(81)
                    .topDisabledDrawable(80)
                    .topCheckedDrawable(88)
                    .topSelectedDrawable(82)
                    .topDrawableWidth(91)
                    .topDrawableHeight(85)
                    .topDrawablePadding(92)
                    .topTint(86)
                    .topPressedTint(90)
                    .topDisabledTint(84)
                    .topCheckedTint(89)
                    .topSelectedTint(83)
                    .rightDrawable(74)
                    .rightPressedDrawable(68)
                    .rightDisabledDrawable(67)
                    .rightCheckedDrawable(75)
                    .rightSelectedDrawable(69)
                    .rightDrawableWidth(78)
                    .rightDrawableHeight(72)
                    .rightDrawablePadding(79)
                    .rightTint(73)
                    .rightPressedTint(77)
                    .rightDisabledTint(71)
                    .rightCheckedTint(76)
                    .rightSelectedTint(70)
                    .bottomDrawable(48)
                    .bottomPressedDrawable(42)
                    .bottomDisabledDrawable(41)
                    .bottomCheckedDrawable(49)
                    .bottomSelectedDrawable(43)
                    .bottomDrawableWidth(52)
                    .bottomDrawableHeight(46)
                    .bottomDrawablePadding(53)
                    .bottomTint(47)
                    .bottomPressedTint(51)
                    .bottomDisabledTint(45)
                    .bottomCheckedTint(50)
                    .bottomSelectedTint(44)
                    .build();

            // These run inside the constructor, so they cannot depend on a measured size; sizing
            // of compound drawables is left to onSizeChanged.
            uiHelper.applyShape();
            uiHelper.applyColorStates();
            uiHelper.applyStateDrawables();
            // Recycling must follow every read from ta; moving it above the apply calls would hand
            // the helper a released array.
            ta.recycle();
        }
    }

    /**
     * Called back by the helper with the four compound drawables in TextView order: left, top,
     * right, bottom. The array must hold at least four entries or indexing throws.
     */
    @Override
    public void setDrawables(@NonNull Drawable[] drawables) {
        setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    /**
     * The helper's built shape becomes the view background, replacing any background set from XML.
     */
    @Override
    public void setDrawable(@NonNull Drawable drawable) {
        setBackground(drawable);
    }

    /**
     * Exposed so callers can reconfigure the shape or states after inflation; changes go through
     * the same helper the constructor used.
     */
    public BackgroundBuilder<DrawableArrayTarget> getUiHelper() {
        return uiHelper;
    }

    /**
     * The helper's tint list is used as the text color here, so text gradient and state colors end
     * up on the text rather than on a drawable.
     */
    @Override
    public void setTintList(@NonNull ColorStateList colors) {
        setTextColor(colors);
    }

    /**
     * Compound drawable bounds depend on the final view size, so they are adjusted again on every
     * size change after the superclass has updated its dimensions.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        uiHelper.adjustCompoundDrawables(this);
    }

}
