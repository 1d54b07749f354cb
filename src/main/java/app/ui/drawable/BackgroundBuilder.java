/*
 * Turns styled-attribute values into drawables and tints for a view target. BackgroundAttributes
 * reads colors, pixel sizes, orientations and drawables from a TypedArray through chained load
 * calls, and build() wraps that same attributes object in a BackgroundBuilder. The builder's apply
 * methods turn those values into a state-dependent shape through ShapeSelectorBuilder, a
 * ColorStateList tint, an array of four state-list drawables and a state image, and hand each one
 * over only when the target's type and the data allow. The set methods only change the shared
 * attributes, so a change shows only after the matching apply method runs again.
 * adjustCompoundDrawables stands apart and moves a measured TextView's compound drawables
 * according to the stored gravities.
 */
package app.ui.drawable;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Px;
import androidx.annotation.StyleableRes;

import com.quanevan.meditation.view.tui.TUIImageView;

import app.util.DrawableUtils;
import app.util.DrawableUtils2;
import app.util.ShapeSelectorBuilder;
import app.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps one BackgroundAttributes and applies it to the target held there. TUI is the target's
 * type, kept so that getTarget can return it without a cast, and every set method returns this so
 * that calls can be chained into an apply call.
 */
public class BackgroundBuilder<TUI extends DrawableTarget>
{
    /**
     * Maps an enum-style int attribute to a gradient orientation: 0 gives top to bottom, 1 left to
     * right, 2 top-left to bottom-right and 3 bottom-left to top-right. Any other value, negatives
     * included, falls through to LEFT_RIGHT. The loaders pass a default of 0, so an absent
     * attribute gives TOP_BOTTOM, which matches the field defaults.
     */
    private static GradientDrawable.Orientation toOrientation(int index) {
        switch (index) {
            case 0:
                return GradientDrawable.Orientation.TOP_BOTTOM;
            case 1:
                return GradientDrawable.Orientation.LEFT_RIGHT;
            case 2:
                return GradientDrawable.Orientation.TL_BR;
            case 3:
                return GradientDrawable.Orientation.BL_TR;
        }
        return GradientDrawable.Orientation.LEFT_RIGHT;
    }

    // -2 marks a color that was not set
    private static int[] stateColors(int el, int normal, int pressed) {
        if (el == -2 && normal == -2 && pressed == -2)
            return null;
        // The center alone decides between two and three stops, so a set center yields three stops
        // even when both ends are unset, and those ends are then transparent.
        if (normal == -2)
            return new int[]{ 
                el == -2 ? Color.TRANSPARENT : el,
                pressed == -2 ? Color.TRANSPARENT : pressed
            };
        return new int[]{ 
            el == -2 ? Color.TRANSPARENT : el,
            normal,
            pressed == -2 ? Color.TRANSPARENT : pressed
        };
    }

    /**
     * Combines one normal drawable and up to four state drawables into a StateListDrawable sized
     * width by height. It returns null when normal is null, whatever the others hold, so state
     * drawables without a normal one are dropped. A width or height of 0 or less falls back to
     * normal's intrinsic size, which is how applyImage's -1 arguments take effect, and every state
     * drawable gets the same bounds as the normal one instead of its own size.
     */
    private static Drawable stateDrawable(Drawable normal, Drawable checked, Drawable pressed, Drawable disabled, Drawable selected, int width, int height) {
        if (normal == null)
            return null;
        // Drawable.getIntrinsicWidth returns -1 for a drawable with no intrinsic size, and that
        // value is then used as the width as it stands.
        if (width <= 0)
            width = normal.getIntrinsicWidth();
        if (height <= 0)
            height = normal.getIntrinsicHeight();
        StateListDrawable result = new StateListDrawable();
        // Entries are added in the order pressed, checked, disabled, selected, each under a fixed
        // STATE_SETS index, and a StateListDrawable picks the first entry whose state set matches.
        // So a view that is both pressed and checked shows the pressed drawable, and reordering
        // these blocks changes which state wins.
        if (pressed != null) {
            pressed.setBounds(0, 0, width, height);
            result.addState(ShapeSelectorBuilder.STATE_SETS[0], pressed); 
        }
        if (checked != null) {
            checked.setBounds(0, 0, width, height);
            result.addState(ShapeSelectorBuilder.STATE_SETS[1], checked); 
        }
        if (disabled != null) {
            disabled.setBounds(0, 0, width, height);
            result.addState(ShapeSelectorBuilder.STATE_SETS[2], disabled); 
        }
        if (selected != null) {
            selected.setBounds(0, 0, width, height);
            result.addState(ShapeSelectorBuilder.STATE_SETS[3], selected); 
        }
        // When DrawableUtils.isEmptyDrawable reports the list as empty, the normal drawable is
        // returned on its own with the computed bounds, so the caller gets a plain drawable rather
        // than a list holding a single fallback.
        if (DrawableUtils.isEmptyDrawable(result)) {
            normal.setBounds(0, 0, width, height);
            return normal;
        } else {
            // The normal drawable goes in last, under the final STATE_SETS entry, so it is only
            // chosen when none of the state entries added before it matched.
            result.addState(ShapeSelectorBuilder.STATE_SETS[ShapeSelectorBuilder.STATE_SETS.length - 1], normal);
            // The list gets the same bounds as its children, so the returned drawable already has
            // a size when a target receives it.
            result.setBounds(0, 0, width, height);
            return result;
        }
    }

    /**
     * Returns the drawable untouched when there is none or its tint is the -2 marker, and
     * otherwise whatever DrawableUtils.tintDrawable returns. So a tint without a drawable is
     * ignored and a drawable without a tint keeps its own colors.
     */
    private static Drawable tintDrawable(Drawable normal, int tint) {
        if (normal == null || tint == -2)
            return normal;
        return DrawableUtils.tintDrawable(normal, tint);
    }

    /**
     * Holds every value the builder reads, each starting at its not-set value: -2 for colors and
     * tints, 0 for pixel sizes and radii, 1 for gravities, TOP_BOTTOM for orientations and null
     * for drawables. Its static get and set pairs take the instance as an argument, and the load
     * methods fill fields from the TypedArray given to the constructor and return this for
     * chaining.
     */
    public static final class BackgroundAttributes<T extends DrawableTarget> 
    {
        /**
         * applyShape passes this value to ShapeSelectorBuilder.setSolidColor, the base slot; the
         * builder's setSolidColor, setBackgroundColor and setNormalBackground all write it.
         */
        private int solidColorPressed = -2;
        /**
         * The static accessors take the instance as bb; each setter returns the value it has just
         * stored, which the builder's set methods do not use.
         */
        public static final int getSolidColorPressed(BackgroundAttributes bb) {
            return bb.solidColorPressed;
        }
        public static final int setSolidColorPressed(BackgroundAttributes bb, int nv) {
            return bb.solidColorPressed = nv;
        }
        /**
         * applyShape passes this value to setPressedSolidColor; setPressedBackground writes it.
         */
        private int solidColorSelected = -2;
        public static final int getSolidColorSelected(BackgroundAttributes bb) {
            return bb.solidColorSelected;
        }
        public static final int setSolidColorSelected(BackgroundAttributes bb, int nv) {
            return bb.solidColorSelected = nv;
        }
        /**
         * applyShape passes this value to setSelectedSolidColor.
         */
        private int solidColorDisabled = -2;
        public static final int getSolidColorDisabled(BackgroundAttributes bb) {
            return bb.solidColorDisabled;
        }
        public static final int setSolidColorDisabled(BackgroundAttributes bb, int nv) {
            return bb.solidColorDisabled = nv;
        }
        /**
         * applyShape passes this value to setFocusedSolidColor.
         */
        private int solidColorChecked = -2;
        public static final int getSolidColorChecked(BackgroundAttributes bb) {
            return bb.solidColorChecked;
        }
        public static final int setSolidColorChecked(BackgroundAttributes bb, int nv) {
            return bb.solidColorChecked = nv;
        }
        /**
         * applyShape passes this value to setDisabledSolidColor, the last of the five solid-color
         * slots.
         */
        private int solidColorNormal = -2;
        public static final int getSolidColorNormal(BackgroundAttributes bb) {
            return bb.solidColorNormal;
        }
        public static final int setSolidColorNormal(BackgroundAttributes bb, int nv) {
            return bb.solidColorNormal = nv;
        }
        /**
         * Paired with strokeColorPressed for ShapeSelectorBuilder.setStroke, the base stroke;
         * setBorderWidth writes it, and 0 is what remains when no attribute supplies it.
         */
        private int strokeWidthPressed = 0;
        public static final int getStrokeWidthPressed(BackgroundAttributes bb) {
            return bb.strokeWidthPressed;
        }
        public static final int setStrokeWidthPressed(BackgroundAttributes bb, int nv) {
            return bb.strokeWidthPressed = nv;
        }
        /**
         * Width half of the pair given to setPressedStroke.
         */
        private int strokeWidthSelected = 0;
        public static final int getStrokeWidthSelected(BackgroundAttributes bb) {
            return bb.strokeWidthSelected;
        }
        public static final int setStrokeWidthSelected(BackgroundAttributes bb, int nv) {
            return bb.strokeWidthSelected = nv;
        }
        /**
         * Width half of the pair given to setSelectedStroke.
         */
        private int strokeWidthDisabled = 0;
        public static final int getStrokeWidthDisabled(BackgroundAttributes bb) {
            return bb.strokeWidthDisabled;
        }
        public static final int setStrokeWidthDisabled(BackgroundAttributes bb, int nv) {
            return bb.strokeWidthDisabled = nv;
        }
        /**
         * Width half of the pair given to setFocusedStroke.
         */
        private int strokeWidthChecked = 0;
        public static final int getStrokeWidthChecked(BackgroundAttributes bb) {
            return bb.strokeWidthChecked;
        }
        public static final int setStrokeWidthChecked(BackgroundAttributes bb, int nv) {
            return bb.strokeWidthChecked = nv;
        }
        /**
         * Width half of the pair given to setDisabledStroke.
         */
        private int strokeWidthNormal = 0;
        public static final int getStrokeWidthNormal(BackgroundAttributes bb) {
            return bb.strokeWidthNormal;
        }
        public static final int setStrokeWidthNormal(BackgroundAttributes bb, int nv) {
            return bb.strokeWidthNormal = nv;
        }
        /**
         * Color half of the base setStroke pair; setBorderColor writes it. It is passed on even
         * while it is -2, so how an unset stroke color is treated is decided inside
         * ShapeSelectorBuilder.
         */
        private int strokeColorPressed = -2;
        public static final int getStrokeColorPressed(BackgroundAttributes bb) {
            return bb.strokeColorPressed;
        }
        public static final int setStrokeColorPressed(BackgroundAttributes bb, int nv) {
            return bb.strokeColorPressed = nv;
        }
        /**
         * Color half of the setPressedStroke pair.
         */
        private int strokeColorSelected = -2;
        public static final int getStrokeColorSelected(BackgroundAttributes bb) {
            return bb.strokeColorSelected;
        }
        public static final int setStrokeColorSelected(BackgroundAttributes bb, int nv) {
            return bb.strokeColorSelected = nv;
        }
        /**
         * Color half of the setSelectedStroke pair.
         */
        private int strokeColorDisabled = -2;
        public static final int getStrokeColorDisabled(BackgroundAttributes bb) {
            return bb.strokeColorDisabled;
        }
        public static final int setStrokeColorDisabled(BackgroundAttributes bb, int nv) {
            return bb.strokeColorDisabled = nv;
        }
        /**
         * Color half of the setFocusedStroke pair.
         */
        private int strokeColorChecked = -2;
        public static final int getStrokeColorChecked(BackgroundAttributes bb) {
            return bb.strokeColorChecked;
        }
        public static final int setStrokeColorChecked(BackgroundAttributes bb, int nv) {
            return bb.strokeColorChecked = nv;
        }
        /**
         * Color half of the setDisabledStroke pair.
         */
        private int strokeColorNormal = -2;
        public static final int getStrokeColorNormal(BackgroundAttributes bb) {
            return bb.strokeColorNormal;
        }
        public static final int setStrokeColorNormal(BackgroundAttributes bb, int nv) {
            return bb.strokeColorNormal = nv;
        }
        /**
         * A value above 0 replaces the four per-corner radii in applyShape; setRadius writes it,
         * and 0 or less hands control to the per-corner fields.
         */
        private int cornerRadius = 0;
        public static final int getCornerRadius(BackgroundAttributes bb) {
            return bb.cornerRadius;
        }
        public static final int setCornerRadius(BackgroundAttributes bb, int nv) {
            return bb.cornerRadius = nv;
        }
        /**
         * Read only while cornerRadius is 0 or less; setLeftRadius writes it together with
         * bottomLeftCornerRadius.
         */
        private int topLeftCornerRadius = 0;
        public static final int getTopLeftCornerRadius(BackgroundAttributes bb) {
            return bb.topLeftCornerRadius;
        }
        public static final int setTopLeftCornerRadius(BackgroundAttributes bb, int nv) {
            return bb.topLeftCornerRadius = nv;
        }
        /**
         * Read only while cornerRadius is 0 or less; setRightRadius writes it together with
         * bottomRightCornerRadius.
         */
        private int topRightCornerRadius = 0;
        public static final int getTopRightCornerRadius(BackgroundAttributes bb) {
            return bb.topRightCornerRadius;
        }
        public static final int setTopRightCornerRadius(BackgroundAttributes bb, int nv) {
            return bb.topRightCornerRadius = nv;
        }
        /**
         * Third corner in the radii array, set by setRightRadius.
         */
        private int bottomRightCornerRadius = 0;
        public static final int getBottomRightCornerRadius(BackgroundAttributes bb) {
            return bb.bottomRightCornerRadius;
        }
        public static final int setBottomRightCornerRadius(BackgroundAttributes bb, int nv) {
            return bb.bottomRightCornerRadius = nv;
        }
        /**
         * Fourth corner in the radii array, set by setLeftRadius.
         */
        private int bottomLeftCornerRadius = 0;
        public static final int getBottomLeftCornerRadius(BackgroundAttributes bb) {
            return bb.bottomLeftCornerRadius;
        }
        public static final int setBottomLeftCornerRadius(BackgroundAttributes bb, int nv) {
            return bb.bottomLeftCornerRadius = nv;
        }
        /**
         * Passed to ShapeSelectorBuilder.setRippleColor in applyShape, and to no stroke setter.
         */
        private int strokeColor = -2;
        public static final int getStrokeColor(BackgroundAttributes bb) {
            return bb.strokeColor;
        }
        public static final int setStrokeColor(BackgroundAttributes bb, int nv) {
            return bb.strokeColor = nv;
        }
        /**
         * Start color of the gradient handed to setGradient, the base slot; setStartColor writes
         * it.
         */
        private int normalGradientStart = -2;
        public static final int getNormalGradientStart(BackgroundAttributes bb) {
            return bb.normalGradientStart;
        }
        public static final int setNormalGradientStart(BackgroundAttributes bb, int nv) {
            return bb.normalGradientStart = nv;
        }
        /**
         * Start color of the colors handed to setPressedGradient.
         */
        private int gradientStartSelected = -2;
        public static final int getGradientStartSelected(BackgroundAttributes bb) {
            return bb.gradientStartSelected;
        }
        public static final int setGradientStartSelected(BackgroundAttributes bb, int nv) {
            return bb.gradientStartSelected = nv;
        }
        /**
         * Start color of the colors handed to setSelectedGradient.
         */
        private int gradientStartDisabled = -2;
        public static final int getGradientStartDisabled(BackgroundAttributes bb) {
            return bb.gradientStartDisabled;
        }
        public static final int setGradientStartDisabled(BackgroundAttributes bb, int nv) {
            return bb.gradientStartDisabled = nv;
        }
        /**
         * Start color of the colors handed to setFocusedGradient.
         */
        private int gradientStartPressed = -2;
        public static final int getGradientStartPressed(BackgroundAttributes bb) {
            return bb.gradientStartPressed;
        }
        public static final int setGradientStartPressed(BackgroundAttributes bb, int nv) {
            return bb.gradientStartPressed = nv;
        }
        /**
         * Start color of the colors handed to setDisabledGradient.
         */
        private int disabledGradientStart = -2;
        public static final int getDisabledGradientStart(BackgroundAttributes bb) {
            return bb.disabledGradientStart;
        }
        public static final int setDisabledGradientStart(BackgroundAttributes bb, int nv) {
            return bb.disabledGradientStart = nv;
        }
        /**
         * Center color of the base gradient; setCenterColor writes it, and once set it makes that
         * gradient three stops.
         */
        private int gradientCenterPressed = -2;
        public static final int getGradientCenterPressed(BackgroundAttributes bb) {
            return bb.gradientCenterPressed;
        }
        public static final int setGradientCenterPressed(BackgroundAttributes bb, int nv) {
            return bb.gradientCenterPressed = nv;
        }
        /**
         * Center color of the setPressedGradient colors.
         */
        private int gradientCenterSelected = -2;
        public static final int getGradientCenterSelected(BackgroundAttributes bb) {
            return bb.gradientCenterSelected;
        }
        public static final int setGradientCenterSelected(BackgroundAttributes bb, int nv) {
            return bb.gradientCenterSelected = nv;
        }
        /**
         * Center color of the setSelectedGradient colors.
         */
        private int gradientCenterDisabled = -2;
        public static final int getGradientCenterDisabled(BackgroundAttributes bb) {
            return bb.gradientCenterDisabled;
        }
        public static final int setGradientCenterDisabled(BackgroundAttributes bb, int nv) {
            return bb.gradientCenterDisabled = nv;
        }
        /**
         * Center color of the setFocusedGradient colors.
         */
        private int gradientCenterChecked = -2;
        public static final int getGradientCenterChecked(BackgroundAttributes bb) {
            return bb.gradientCenterChecked;
        }
        public static final int setGradientCenterChecked(BackgroundAttributes bb, int nv) {
            return bb.gradientCenterChecked = nv;
        }
        /**
         * Center color of the setDisabledGradient colors.
         */
        private int gradientCenterNormal = -2;
        public static final int getGradientCenterNormal(BackgroundAttributes bb) {
            return bb.gradientCenterNormal;
        }
        public static final int setGradientCenterNormal(BackgroundAttributes bb, int nv) {
            return bb.gradientCenterNormal = nv;
        }
        /**
         * End color of the base gradient; setEndColor writes it.
         */
        private int normalGradientEnd = -2;
        public static final int getNormalGradientEnd(BackgroundAttributes bb) {
            return bb.normalGradientEnd;
        }
        public static final int setNormalGradientEnd(BackgroundAttributes bb, int nv) {
            return bb.normalGradientEnd = nv;
        }
        /**
         * End color of the setPressedGradient colors.
         */
        private int pressedGradientEnd = -2;
        public static final int getPressedGradientEnd(BackgroundAttributes bb) {
            return bb.pressedGradientEnd;
        }
        public static final int setPressedGradientEnd(BackgroundAttributes bb, int nv) {
            return bb.pressedGradientEnd = nv;
        }
        /**
         * End color of the setSelectedGradient colors; applyShape reads it as a color, and its
         * loader uses getColor with -2 as the default like the other gradient colors.
         */
        private int bottomRightCornerRadius2 = -2;
        public static final int getBottomRightCornerRadius2(BackgroundAttributes bb) {
            return bb.bottomRightCornerRadius2;
        }
        public static final int setBottomRightCornerRadius2(BackgroundAttributes bb, int nv) {
            return bb.bottomRightCornerRadius2 = nv;
        }
        /**
         * End color of the setFocusedGradient colors, loaded with getColor in the same way.
         */
        private int topLeftCornerRadius2 = -2;
        public static final int getTopLeftCornerRadius2(BackgroundAttributes bb) {
            return bb.topLeftCornerRadius2;
        }
        public static final int setTopLeftCornerRadius2(BackgroundAttributes bb, int nv) {
            return bb.topLeftCornerRadius2 = nv;
        }
        /**
         * End color of the setDisabledGradient colors.
         */
        private int disabledGradientEnd = -2;
        public static final int getDisabledGradientEnd(BackgroundAttributes bb) {
            return bb.disabledGradientEnd;
        }
        public static final int setDisabledGradientEnd(BackgroundAttributes bb, int nv) {
            return bb.disabledGradientEnd = nv;
        }
        /**
         * Orientation handed to setGradient with the base colors; setGradientOrientation writes
         * it.
         */
        private GradientDrawable.Orientation gradientOrientationPressed = GradientDrawable.Orientation.TOP_BOTTOM;
        public static final GradientDrawable.Orientation getGradientOrientationPressed(BackgroundAttributes bb) {
            return bb.gradientOrientationPressed;
        }
        public static final GradientDrawable.Orientation setGradientOrientationPressed(BackgroundAttributes bb, GradientDrawable.Orientation nv) {
            return bb.gradientOrientationPressed = nv;
        }
        /**
         * Orientation for setPressedGradient.
         */
        private GradientDrawable.Orientation gradientOrientationSelected = GradientDrawable.Orientation.TOP_BOTTOM;
        public static final GradientDrawable.Orientation getGradientOrientationSelected(BackgroundAttributes bb) {
            return bb.gradientOrientationSelected;
        }
        public static final GradientDrawable.Orientation setGradientOrientationSelected(BackgroundAttributes bb, GradientDrawable.Orientation nv) {
            return bb.gradientOrientationSelected = nv;
        }
        /**
         * Orientation for setSelectedGradient.
         */
        private GradientDrawable.Orientation gradientOrientationDisabled = GradientDrawable.Orientation.TOP_BOTTOM;
        public static final GradientDrawable.Orientation getGradientOrientationDisabled(BackgroundAttributes bb) {
            return bb.gradientOrientationDisabled;
        }
        public static final GradientDrawable.Orientation setGradientOrientationDisabled(BackgroundAttributes bb, GradientDrawable.Orientation nv) {
            return bb.gradientOrientationDisabled = nv;
        }
        /**
         * Orientation for setFocusedGradient.
         */
        private GradientDrawable.Orientation gradientOrientationChecked = GradientDrawable.Orientation.TOP_BOTTOM;
        public static final GradientDrawable.Orientation getGradientOrientationChecked(BackgroundAttributes bb) {
            return bb.gradientOrientationChecked;
        }
        public static final GradientDrawable.Orientation setGradientOrientationChecked(BackgroundAttributes bb, GradientDrawable.Orientation nv) {
            return bb.gradientOrientationChecked = nv;
        }
        /**
         * Orientation for setDisabledGradient.
         */
        private GradientDrawable.Orientation gradientOrientationNormal = GradientDrawable.Orientation.TOP_BOTTOM;
        public static final GradientDrawable.Orientation getGradientOrientationNormal(BackgroundAttributes bb) {
            return bb.gradientOrientationNormal;
        }
        public static final GradientDrawable.Orientation setGradientOrientationNormal(BackgroundAttributes bb, GradientDrawable.Orientation nv) {
            return bb.gradientOrientationNormal = nv;
        }
        /**
         * Fallback tint added last in applyColorStates. While it is -2, applyColorStates returns
         * at once, so the other four tints have no effect without it.
         */
        private int tintNormal = -2;
        public static final int getTintNormal(BackgroundAttributes bb) {
            return bb.tintNormal;
        }
        public static final int setTintNormal(BackgroundAttributes bb, int nv) {
            return bb.tintNormal = nv;
        }
        /**
         * Tint listed under STATE_SETS[1] in applyColorStates.
         */
        private int tintSelected = -2;
        public static final int getTintSelected(BackgroundAttributes bb) {
            return bb.tintSelected;
        }
        public static final int setTintSelected(BackgroundAttributes bb, int nv) {
            return bb.tintSelected = nv;
        }
        /**
         * Tint listed under STATE_SETS[0], the first entry a ColorStateList checks.
         */
        private int tintPressed = -2;
        public static final int getTintPressed(BackgroundAttributes bb) {
            return bb.tintPressed;
        }
        public static final int setTintPressed(BackgroundAttributes bb, int nv) {
            return bb.tintPressed = nv;
        }
        /**
         * Tint listed under STATE_SETS[2].
         */
        private int tintDisabled = -2;
        public static final int getTintDisabled(BackgroundAttributes bb) {
            return bb.tintDisabled;
        }
        public static final int setTintDisabled(BackgroundAttributes bb, int nv) {
            return bb.tintDisabled = nv;
        }
        /**
         * Tint listed under STATE_SETS[3], the last entry before the normal tint.
         */
        private int tintChecked = -2;
        public static final int getTintChecked(BackgroundAttributes bb) {
            return bb.tintChecked;
        }
        public static final int setTintChecked(BackgroundAttributes bb, int nv) {
            return bb.tintChecked = nv;
        }
        private int spareW = -2;
        private int spareX = -2;
        private int spareY = -2;
        private int spareZ = -2;
        private int spareA0 = -2;
        /**
         * Width given to stateDrawable for the background group in applyStateDrawables; 0, the
         * default, falls back to the background normal drawable's intrinsic width.
         */
        private int leftDrawableWidth = 0;
        public static final int getLeftDrawableWidth(BackgroundAttributes bb) {
            return bb.leftDrawableWidth;
        }
        public static final int setLeftDrawableWidth(BackgroundAttributes bb, int nv) {
            return bb.leftDrawableWidth = nv;
        }
        /**
         * Height given to stateDrawable for the background group, with the same fallback to
         * intrinsic height at 0.
         */
        private int backgroundHeight = 0;
        public static final int getBackgroundHeight(BackgroundAttributes bb) {
            return bb.backgroundHeight;
        }
        public static final int setBackgroundHeight(BackgroundAttributes bb, int nv) {
            return bb.backgroundHeight = nv;
        }
        /**
         * Vertical gravity for drawables[0] in adjustCompoundDrawables: 0 shifts it up by half the
         * spare height, 2 shifts it down by half, and any other value, the default 1 included,
         * keeps only the centering offset.
         */
        private int leftDrawableGravity = 1;
        public static final int getLeftDrawableGravity(BackgroundAttributes bb) {
            return bb.leftDrawableGravity;
        }
        public static final int setLeftDrawableGravity(BackgroundAttributes bb, int nv) {
            return bb.leftDrawableGravity = nv;
        }
        /**
         * Normal drawable of the background group; while it is null, the first element
         * applyStateDrawables passes to the target is null, whatever the other background fields
         * hold.
         */
        private Drawable backgroundNormal = null;
        public static final Drawable getBackgroundNormal(BackgroundAttributes bb) {
            return bb.backgroundNormal;
        }
        public static final Drawable setBackgroundNormal(BackgroundAttributes bb, Drawable nv) {
            return bb.backgroundNormal = nv;
        }
        /**
         * Tint for backgroundNormal; -2 leaves that drawable as loaded.
         */
        private int backgroundNormalTint = -2;
        public static final int getBackgroundNormalTint(BackgroundAttributes bb) {
            return bb.backgroundNormalTint;
        }
        public static final int setBackgroundNormalTint(BackgroundAttributes bb, int nv) {
            return bb.backgroundNormalTint = nv;
        }
        /**
         * Goes to stateDrawable's second parameter and is therefore listed under STATE_SETS[1];
         * its tint is backgroundCheckedTint.
         */
        private Drawable backgroundSelected = null;
        public static final Drawable getBackgroundSelected(BackgroundAttributes bb) {
            return bb.backgroundSelected;
        }
        public static final Drawable setBackgroundSelected(BackgroundAttributes bb, Drawable nv) {
            return bb.backgroundSelected = nv;
        }
        private int backgroundCheckedTint = -2;
        public static final int getBackgroundCheckedTint(BackgroundAttributes bb) {
            return bb.backgroundCheckedTint;
        }
        public static final int setBackgroundCheckedTint(BackgroundAttributes bb, int nv) {
            return bb.backgroundCheckedTint = nv;
        }
        /**
         * Goes to stateDrawable's third parameter, under STATE_SETS[0], and is tinted with
         * backgroundWidth.
         */
        private Drawable backgroundPressed = null;
        public static final Drawable getBackgroundPressed(BackgroundAttributes bb) {
            return bb.backgroundPressed;
        }
        public static final Drawable setBackgroundPressed(BackgroundAttributes bb, Drawable nv) {
            return bb.backgroundPressed = nv;
        }
        /**
         * Used as the tint of backgroundPressed; its loader reads it with getColor and a -2
         * default, so it holds a color or the marker.
         */
        private int backgroundWidth = -2;
        public static final int getBackgroundWidth(BackgroundAttributes bb) {
            return bb.backgroundWidth;
        }
        public static final int setBackgroundWidth(BackgroundAttributes bb, int nv) {
            return bb.backgroundWidth = nv;
        }
        /**
         * Goes to stateDrawable's fourth parameter, under STATE_SETS[2], tinted with
         * backgroundChecked.
         */
        private Drawable backgroundDisabled = null;
        public static final Drawable getBackgroundDisabled(BackgroundAttributes bb) {
            return bb.backgroundDisabled;
        }
        public static final Drawable setBackgroundDisabled(BackgroundAttributes bb, Drawable nv) {
            return bb.backgroundDisabled = nv;
        }
        /**
         * Int tint of backgroundDisabled, read with getColor.
         */
        private int backgroundChecked = -2;
        public static final int getBackgroundChecked(BackgroundAttributes bb) {
            return bb.backgroundChecked;
        }
        public static final int setBackgroundChecked(BackgroundAttributes bb, int nv) {
            return bb.backgroundChecked = nv;
        }
        /**
         * Goes to stateDrawable's fifth parameter, under STATE_SETS[3], tinted with
         * backgroundDisabledTint.
         */
        private Drawable backgroundCheckedDrawable = null;
        public static final Drawable getBackgroundCheckedDrawable(BackgroundAttributes bb) {
            return bb.backgroundCheckedDrawable;
        }
        public static final Drawable setBackgroundCheckedDrawable(BackgroundAttributes bb, Drawable nv) {
            return bb.backgroundCheckedDrawable = nv;
        }
        private int backgroundDisabledTint = -2;
        public static final int getBackgroundDisabledTint(BackgroundAttributes bb) {
            return bb.backgroundDisabledTint;
        }
        public static final int setBackgroundDisabledTint(BackgroundAttributes bb, int nv) {
            return bb.backgroundDisabledTint = nv;
        }
        /**
         * Width given to stateDrawable for the start group, the second array element; 0 means
         * intrinsic width.
         */
        private int startWidth = 0;
        public static final int getStartWidth(BackgroundAttributes bb) {
            return bb.startWidth;
        }
        public static final int setStartWidth(BackgroundAttributes bb, int nv) {
            return bb.startWidth = nv;
        }
        /**
         * Height for the start group, with the same intrinsic fallback at 0.
         */
        private int startHeight = 0;
        public static final int getStartHeight(BackgroundAttributes bb) {
            return bb.startHeight;
        }
        public static final int setStartHeight(BackgroundAttributes bb, int nv) {
            return bb.startHeight = nv;
        }
        /**
         * Horizontal gravity for the top compound drawable, drawables[1], in
         * adjustCompoundDrawables: 0 shifts it left by half the spare width and 2 right by half.
         */
        private int topGravity = 1;
        public static final int getTopGravity(BackgroundAttributes bb) {
            return bb.topGravity;
        }
        public static final int setTopGravity(BackgroundAttributes bb, int nv) {
            return bb.topGravity = nv;
        }
        /**
         * Normal drawable of the start group; the group's other drawables follow the same
         * parameter order as the background group.
         */
        private Drawable startNormal = null;
        public static final Drawable getStartNormal(BackgroundAttributes bb) {
            return bb.startNormal;
        }
        public static final Drawable setStartNormal(BackgroundAttributes bb, Drawable nv) {
            return bb.startNormal = nv;
        }
        private int startNormalTint = -2;
        public static final int getStartNormalTint(BackgroundAttributes bb) {
            return bb.startNormalTint;
        }
        public static final int setStartNormalTint(BackgroundAttributes bb, int nv) {
            return bb.startNormalTint = nv;
        }
        private Drawable startSelected = null;
        public static final Drawable getStartSelected(BackgroundAttributes bb) {
            return bb.startSelected;
        }
        public static final Drawable setStartSelected(BackgroundAttributes bb, Drawable nv) {
            return bb.startSelected = nv;
        }
        private int startSelectedTint = -2;
        public static final int getStartSelectedTint(BackgroundAttributes bb) {
            return bb.startSelectedTint;
        }
        public static final int setStartSelectedTint(BackgroundAttributes bb, int nv) {
            return bb.startSelectedTint = nv;
        }
        /**
         * Third drawable of the start group, under STATE_SETS[0], so it is the one matched first.
         */
        private Drawable startPressed = null;
        public static final Drawable getStartPressed(BackgroundAttributes bb) {
            return bb.startPressed;
        }
        public static final Drawable setStartPressed(BackgroundAttributes bb, Drawable nv) {
            return bb.startPressed = nv;
        }
        private int startPressedTint = -2;
        public static final int getStartPressedTint(BackgroundAttributes bb) {
            return bb.startPressedTint;
        }
        public static final int setStartPressedTint(BackgroundAttributes bb, int nv) {
            return bb.startPressedTint = nv;
        }
        private Drawable startDisabled = null;
        public static final Drawable getStartDisabled(BackgroundAttributes bb) {
            return bb.startDisabled;
        }
        public static final Drawable setStartDisabled(BackgroundAttributes bb, Drawable nv) {
            return bb.startDisabled = nv;
        }
        private int startDisabledTint = -2;
        public static final int getStartDisabledTint(BackgroundAttributes bb) {
            return bb.startDisabledTint;
        }
        public static final int setStartDisabledTint(BackgroundAttributes bb, int nv) {
            return bb.startDisabledTint = nv;
        }
        private Drawable startCheckedDrawable = null;
        public static final Drawable getStartCheckedDrawable(BackgroundAttributes bb) {
            return bb.startCheckedDrawable;
        }
        public static final Drawable setStartCheckedDrawable(BackgroundAttributes bb, Drawable nv) {
            return bb.startCheckedDrawable = nv;
        }
        private int startCheckedTint = -2;
        public static final int getStartCheckedTint(BackgroundAttributes bb) {
            return bb.startCheckedTint;
        }
        public static final int setStartCheckedTint(BackgroundAttributes bb, int nv) {
            return bb.startCheckedTint = nv;
        }
        /**
         * Width given to stateDrawable for the end group, the third array element.
         */
        private int endWidth = 0;
        public static final int getEndWidth(BackgroundAttributes bb) {
            return bb.endWidth;
        }
        public static final int setEndWidth(BackgroundAttributes bb, int nv) {
            return bb.endWidth = nv;
        }
        /**
         * Height for the end group.
         */
        private int endHeight = 0;
        public static final int getEndHeight(BackgroundAttributes bb) {
            return bb.endHeight;
        }
        public static final int setEndHeight(BackgroundAttributes bb, int nv) {
            return bb.endHeight = nv;
        }
        /**
         * Read only for drawables[2] in adjustCompoundDrawables.
         */
        private int rightDrawableGravity = 1;
        public static final int getRightDrawableGravity(BackgroundAttributes bb) {
            return bb.rightDrawableGravity;
        }
        public static final int setRightDrawableGravity(BackgroundAttributes bb, int nv) {
            return bb.rightDrawableGravity = nv;
        }
        /**
         * Normal drawable of the end group; setDrawableRight and setDrawable write it.
         */
        private Drawable endNormal = null;
        public static final Drawable getEndNormal(BackgroundAttributes bb) {
            return bb.endNormal;
        }
        public static final Drawable setEndNormal(BackgroundAttributes bb, Drawable nv) {
            return bb.endNormal = nv;
        }
        private int endNormalTint = -2;
        public static final int getEndNormalTint(BackgroundAttributes bb) {
            return bb.endNormalTint;
        }
        public static final int setEndNormalTint(BackgroundAttributes bb, int nv) {
            return bb.endNormalTint = nv;
        }
        /**
         * Second drawable of the end group, passed where stateDrawable expects its checked
         * drawable, so it is listed under STATE_SETS[1] and tinted with endSelectedTint.
         */
        private Drawable startPressed2 = null;
        public static final Drawable getStartPressed2(BackgroundAttributes bb) {
            return bb.startPressed2;
        }
        public static final Drawable setStartPressed2(BackgroundAttributes bb, Drawable nv) {
            return bb.startPressed2 = nv;
        }
        private int endSelectedTint = -2;
        public static final int getEndSelectedTint(BackgroundAttributes bb) {
            return bb.endSelectedTint;
        }
        public static final int setEndSelectedTint(BackgroundAttributes bb, int nv) {
            return bb.endSelectedTint = nv;
        }
        /**
         * Holds a Drawable, not a color: the end group's third drawable, under STATE_SETS[0],
         * tinted with endPressedTint.
         */
        private Drawable startPressedTint2 = null;
        public static final Drawable getStartPressedTint2(BackgroundAttributes bb) {
            return bb.startPressedTint2;
        }
        public static final Drawable setStartPressedTint2(BackgroundAttributes bb, Drawable nv) {
            return bb.startPressedTint2 = nv;
        }
        private int endPressedTint = -2;
        public static final int getEndPressedTint(BackgroundAttributes bb) {
            return bb.endPressedTint;
        }
        public static final int setEndPressedTint(BackgroundAttributes bb, int nv) {
            return bb.endPressedTint = nv;
        }
        /**
         * Fourth drawable of the end group, under STATE_SETS[2], tinted with startChecked.
         */
        private Drawable startSelected2 = null;
        public static final Drawable getStartSelected2(BackgroundAttributes bb) {
            return bb.startSelected2;
        }
        public static final Drawable setStartSelected2(BackgroundAttributes bb, Drawable nv) {
            return bb.startSelected2 = nv;
        }
        /**
         * Int tint for startSelected2, read with getColor.
         */
        private int startChecked = -2;
        public static final int getStartChecked(BackgroundAttributes bb) {
            return bb.startChecked;
        }
        public static final int setStartChecked(BackgroundAttributes bb, int nv) {
            return bb.startChecked = nv;
        }
        /**
         * Holds a Drawable: the end group's fifth drawable, under STATE_SETS[3], tinted with
         * startDisabledTint2.
         */
        private Drawable startNormalTintDrawable = null;
        public static final Drawable getStartNormalTintDrawable(BackgroundAttributes bb) {
            return bb.startNormalTintDrawable;
        }
        public static final Drawable setStartNormalTintDrawable(BackgroundAttributes bb, Drawable nv) {
            return bb.startNormalTintDrawable = nv;
        }
        private int startDisabledTint2 = -2;
        public static final int getStartDisabledTint2(BackgroundAttributes bb) {
            return bb.startDisabledTint2;
        }
        public static final int setStartDisabledTint2(BackgroundAttributes bb, int nv) {
            return bb.startDisabledTint2 = nv;
        }
        /**
         * Width given to stateDrawable for the top group, the fourth array element.
         */
        private int topWidth = 0;
        public static final int getTopWidth(BackgroundAttributes bb) {
            return bb.topWidth;
        }
        public static final int setTopWidth(BackgroundAttributes bb, int nv) {
            return bb.topWidth = nv;
        }
        /**
         * Height for the top group.
         */
        private int topHeight = 0;
        public static final int getTopHeight(BackgroundAttributes bb) {
            return bb.topHeight;
        }
        public static final int setTopHeight(BackgroundAttributes bb, int nv) {
            return bb.topHeight = nv;
        }
        /**
         * Horizontal gravity for the bottom compound drawable, drawables[3], with the same 0 and 2
         * meanings as topGravity.
         */
        private int bottomGravity = 1;
        public static final int getBottomGravity(BackgroundAttributes bb) {
            return bb.bottomGravity;
        }
        public static final int setBottomGravity(BackgroundAttributes bb, int nv) {
            return bb.bottomGravity = nv;
        }
        /**
         * Normal drawable of the top group; while it is null, the fourth array element is null.
         */
        private Drawable topNormal = null;
        public static final Drawable getTopNormal(BackgroundAttributes bb) {
            return bb.topNormal;
        }
        public static final Drawable setTopNormal(BackgroundAttributes bb, Drawable nv) {
            return bb.topNormal = nv;
        }
        private int topNormalTint = -2;
        public static final int getTopNormalTint(BackgroundAttributes bb) {
            return bb.topNormalTint;
        }
        public static final int setTopNormalTint(BackgroundAttributes bb, int nv) {
            return bb.topNormalTint = nv;
        }
        private Drawable topSelected = null;
        public static final Drawable getTopSelected(BackgroundAttributes bb) {
            return bb.topSelected;
        }
        public static final Drawable setTopSelected(BackgroundAttributes bb, Drawable nv) {
            return bb.topSelected = nv;
        }
        private int topSelectedTint = -2;
        public static final int getTopSelectedTint(BackgroundAttributes bb) {
            return bb.topSelectedTint;
        }
        public static final int setTopSelectedTint(BackgroundAttributes bb, int nv) {
            return bb.topSelectedTint = nv;
        }
        private Drawable topPressed = null;
        public static final Drawable getTopPressed(BackgroundAttributes bb) {
            return bb.topPressed;
        }
        public static final Drawable setTopPressed(BackgroundAttributes bb, Drawable nv) {
            return bb.topPressed = nv;
        }
        private int topPressedTint = -2;
        public static final int getTopPressedTint(BackgroundAttributes bb) {
            return bb.topPressedTint;
        }
        public static final int setTopPressedTint(BackgroundAttributes bb, int nv) {
            return bb.topPressedTint = nv;
        }
        private Drawable topDisabled = null;
        public static final Drawable getTopDisabled(BackgroundAttributes bb) {
            return bb.topDisabled;
        }
        public static final Drawable setTopDisabled(BackgroundAttributes bb, Drawable nv) {
            return bb.topDisabled = nv;
        }
        private int topDisabledTint = -2;
        public static final int getTopDisabledTint(BackgroundAttributes bb) {
            return bb.topDisabledTint;
        }
        public static final int setTopDisabledTint(BackgroundAttributes bb, int nv) {
            return bb.topDisabledTint = nv;
        }
        private Drawable topChecked = null;
        public static final Drawable getTopChecked(BackgroundAttributes bb) {
            return bb.topChecked;
        }
        public static final Drawable setTopChecked(BackgroundAttributes bb, Drawable nv) {
            return bb.topChecked = nv;
        }
        private int topCheckedTint = -2;
        public static final int getTopCheckedTint(BackgroundAttributes bb) {
            return bb.topCheckedTint;
        }
        public static final int setTopCheckedTint(BackgroundAttributes bb, int nv) {
            return bb.topCheckedTint = nv;
        }
        /**
         * Normal drawable for applyImage; while it is null, applyImage hands nothing to the
         * target.
         */
        private Drawable imageNormal = null;
        public static final Drawable getImageNormal(BackgroundAttributes bb) {
            return bb.imageNormal;
        }
        public static final Drawable setImageNormal(BackgroundAttributes bb, Drawable nv) {
            return bb.imageNormal = nv;
        }
        private int imageNormalTint = -2;
        public static final int getImageNormalTint(BackgroundAttributes bb) {
            return bb.imageNormalTint;
        }
        public static final int setImageNormalTint(BackgroundAttributes bb, int nv) {
            return bb.imageNormalTint = nv;
        }
        /**
         * Second image drawable, under STATE_SETS[1], tinted with leftGravity.
         */
        private Drawable imageSelected = null;
        public static final Drawable getImageSelected(BackgroundAttributes bb) {
            return bb.imageSelected;
        }
        public static final Drawable setImageSelected(BackgroundAttributes bb, Drawable nv) {
            return bb.imageSelected = nv;
        }
        /**
         * Tint of imageSelected: its loader reads it with getColor and applyImage compares it
         * against -2 like every tint; adjustCompoundDrawables does not read it.
         */
        private int leftGravity = -2;
        public static final int getLeftGravity(BackgroundAttributes bb) {
            return bb.leftGravity;
        }
        public static final int setLeftGravity(BackgroundAttributes bb, int nv) {
            return bb.leftGravity = nv;
        }
        /**
         * Third image drawable, under STATE_SETS[0].
         */
        private Drawable imagePressed = null;
        public static final Drawable getImagePressed(BackgroundAttributes bb) {
            return bb.imagePressed;
        }
        public static final Drawable setImagePressed(BackgroundAttributes bb, Drawable nv) {
            return bb.imagePressed = nv;
        }
        private int imagePressedTint = -2;
        public static final int getImagePressedTint(BackgroundAttributes bb) {
            return bb.imagePressedTint;
        }
        public static final int setImagePressedTint(BackgroundAttributes bb, int nv) {
            return bb.imagePressedTint = nv;
        }
        /**
         * Fourth image drawable, under STATE_SETS[2].
         */
        private Drawable imageDisabled = null;
        public static final Drawable getImageDisabled(BackgroundAttributes bb) {
            return bb.imageDisabled;
        }
        public static final Drawable setImageDisabled(BackgroundAttributes bb, Drawable nv) {
            return bb.imageDisabled = nv;
        }
        private int imageDisabledTint = -2;
        public static final int getImageDisabledTint(BackgroundAttributes bb) {
            return bb.imageDisabledTint;
        }
        public static final int setImageDisabledTint(BackgroundAttributes bb, int nv) {
            return bb.imageDisabledTint = nv;
        }
        /**
         * Fifth image drawable, under STATE_SETS[3].
         */
        private Drawable imageChecked = null;
        public static final Drawable getImageChecked(BackgroundAttributes bb) {
            return bb.imageChecked;
        }
        public static final Drawable setImageChecked(BackgroundAttributes bb, Drawable nv) {
            return bb.imageChecked = nv;
        }
        private int imageCheckedTint = -2;
        public static final int getImageCheckedTint(BackgroundAttributes bb) {
            return bb.imageCheckedTint;
        }
        public static final int setImageCheckedTint(BackgroundAttributes bb, int nv) {
            return bb.imageCheckedTint = nv;
        }
        /**
         * The view the apply methods write to; applyStateDrawables, applyColorStates and
         * applyImage check its runtime type before using the narrower interfaces.
         */
        private T target;
        /**
         * Declared as returning DrawableTarget, so callers of this static accessor get the bound
         * type rather than T.
         */
        public static final DrawableTarget getTarget(BackgroundAttributes bb) {
            return bb.target;
        }


        /**
         * Kept so that load methods can be called any time after construction; a recycled
         * TypedArray throws on reads, so every load call has to come before the caller recycles
         * it.
         */
        private TypedArray typedArray;

        /**
         * Only stores both references; no attribute is read until a load method runs, so every
         * field keeps its default until then.
         */
        public BackgroundAttributes(T target, TypedArray typedArray) {
            this.target = target;
            this.typedArray = typedArray;
        }

        /**
         * The new builder shares this attributes object rather than a copy, so later changes made
         * through either side are seen by the next apply call.
         */
        public BackgroundBuilder<T> build() {
            return new BackgroundBuilder<T>(this);
        }

        /**
         * TypedArray.getColor returns the -2 default when the attribute is absent, so the field
         * keeps the not-set marker; a color that really equals -2 also reads as unset. Each load
         * overwrites the field, so loading after a set call discards the set value.
         */
        public BackgroundAttributes<T> loadSolidColorPressed(@StyleableRes int id) {
            solidColorPressed = typedArray.getColor(id, -2);
            return this;
        }

        /**
         * Same pattern as the other color loaders: absent gives -2 and applyShape passes the value
         * on to setPressedSolidColor.
         */
        public BackgroundAttributes<T> loadSolidColorSelected(@StyleableRes int id) {
            solidColorSelected = typedArray.getColor(id, -2);
            return this;
        }

        public BackgroundAttributes<T> loadSolidColorDisabled(@StyleableRes int id) {
            solidColorDisabled = typedArray.getColor(id, -2);
            return this;
        }

        public BackgroundAttributes<T> loadSolidColorChecked(@StyleableRes int id) {
            solidColorChecked = typedArray.getColor(id, -2);
            return this;
        }

        /**
         * Loaded like the other solid colors and used for setDisabledSolidColor in applyShape.
         */
        public BackgroundAttributes<T> loadSolidColorNormal(@StyleableRes int id) {
            solidColorNormal = typedArray.getColor(id, -2);
            return this;
        }

        /**
         * getDimensionPixelOffset turns the dimension into whole pixels by truncation and returns
         * 0 when absent, so an absent width leaves the stroke at width 0.
         */
        public BackgroundAttributes<T> loadStrokeWidthPressed(@StyleableRes int id) {
            strokeWidthPressed = typedArray.getDimensionPixelOffset(id, 0);
            return this;
        }

        public BackgroundAttributes<T> loadStrokeWidthSelected(@StyleableRes int id) {
            strokeWidthSelected = typedArray.getDimensionPixelOffset(id, 0);
            return this;
        }

        public BackgroundAttributes<T> loadStrokeWidthDisabled(@StyleableRes int id) {
            strokeWidthDisabled = typedArray.getDimensionPixelOffset(id, 0);
            return this;
        }

        public BackgroundAttributes<T> loadStrokeWidthChecked(@StyleableRes int id) {
            strokeWidthChecked = typedArray.getDimensionPixelOffset(id, 0);
            return this;
        }

        public BackgroundAttributes<T> loadStrokeWidthNormal(@StyleableRes int id) {
            strokeWidthNormal = typedArray.getDimensionPixelOffset(id, 0);
            return this;
        }

        /**
         * Color loader with the -2 default; the value becomes the color half of the base stroke
         * pair.
         */
        public BackgroundAttributes<T> loadStrokeColorPressed(@StyleableRes int id) {
            strokeColorPressed = typedArray.getColor(id, -2);
            return this;
        }

        public BackgroundAttributes<T> loadStrokeColorSelected(@StyleableRes int id) {
            strokeColorSelected = typedArray.getColor(id, -2);
            return this;
        }

        public BackgroundAttributes<T> loadStrokeColorDisabled(@StyleableRes int id) {
            strokeColorDisabled = typedArray.getColor(id, -2);
            return this;
        }

        public BackgroundAttributes<T> loadStrokeColorChecked(@StyleableRes int id) {
            strokeColorChecked = typedArray.getColor(id, -2);
            return this;
        }

        public BackgroundAttributes<T> loadStrokeColorNormal(@StyleableRes int id) {
            strokeColorNormal = typedArray.getColor(id, -2);
            return this;
        }

        /**
         * An absent attribute reads as 0, which sends applyShape to the four per-corner radii
         * instead.
         */
        public BackgroundAttributes<T> loadCornerRadius(@StyleableRes int id) {
            cornerRadius = typedArray.getDimensionPixelOffset(id, 0);
            return this;
        }

        /**
         * Truncated to whole pixels; the value enters the radii array twice, as the corner's x and
         * y radius.
         */
        public BackgroundAttributes<T> loadTopLeftCornerRadius(@StyleableRes int id) {
            topLeftCornerRadius = typedArray.getDimensionPixelOffset(id, 0);
            return this;
        }

        public BackgroundAttributes<T> loadTopRightCornerRadius(@StyleableRes int id) {
            topRightCornerRadius = typedArray.getDimensionPixelOffset(id, 0);
            return this;
        }

        public BackgroundAttributes<T> loadBottomRightCornerRadius(@StyleableRes int id) {
            bottomRightCornerRadius = typedArray.getDimensionPixelOffset(id, 0);
            return this;
        }

        public BackgroundAttributes<T> loadBottomLeftCornerRadius(@StyleableRes int id) {
            bottomLeftCornerRadius = typedArray.getDimensionPixelOffset(id, 0);
            return this;
        }

        /**
         * Loaded as a color and later used as the ripple color.
         */
        public BackgroundAttributes<T> loadStrokeColor(@StyleableRes int id) {
            strokeColor = typedArray.getColor(id, -2);
            return this;
        }

        /**
         * Start of the base gradient; once this or the center or end is set, stateColors stops
         * returning null for that state.
         */
        public BackgroundAttributes<T> loadNormalGradientStart(@StyleableRes int id) {
            normalGradientStart = typedArray.getColor(id, -2);
            return this;
        }

        public BackgroundAttributes<T> loadGradientStartSelected(@StyleableRes int id) {
            gradientStartSelected = typedArray.getColor(id, -2);
            return this;
        }

        public BackgroundAttributes<T> loadGradientStartDisabled(@StyleableRes int id) {
            gradientStartDisabled = typedArray.getColor(id, -2);
            return this;
        }

        public BackgroundAttributes<T> loadGradientStartPressed(@StyleableRes int id) {
            gradientStartPressed = typedArray.getColor(id, -2);
            return this;
        }

        public BackgroundAttributes<T> loadDisabledGradientStart(@StyleableRes int id) {
            disabledGradientStart = typedArray.getColor(id, -2);
            return this;
        }

        public BackgroundAttributes<T> loadGradientCenterPressed(@StyleableRes int id) {
            gradientCenterPressed = typedArray.getColor(id, -2);
            return this;
        }

        public BackgroundAttributes<T> loadGradientCenterSelected(@StyleableRes int id) {
            gradientCenterSelected = typedArray.getColor(id, -2);
            return this;
        }

        public BackgroundAttributes<T> loadGradientCenterDisabled(@StyleableRes int id) {
            gradientCenterDisabled = typedArray.getColor(id, -2);
            return this;
        }

        public BackgroundAttributes<T> loadGradientCenterChecked(@StyleableRes int id) {
            gradientCenterChecked = typedArray.getColor(id, -2);
            return this;
        }

        /**
         * Center of the disabled gradient, turning it into three stops once set.
         */
        public BackgroundAttributes<T> loadGradientCenterNormal(@StyleableRes int id) {
            gradientCenterNormal = typedArray.getColor(id, -2);
            return this;
        }

        public BackgroundAttributes<T> loadNormalGradientEnd(@StyleableRes int id) {
            normalGradientEnd = typedArray.getColor(id, -2);
            return this;
        }

        public BackgroundAttributes<T> loadPressedGradientEnd(@StyleableRes int id) {
            pressedGradientEnd = typedArray.getColor(id, -2);
            return this;
        }

        /**
         * Read as a color because applyShape uses it as the end color of the selected gradient.
         */
        public BackgroundAttributes<T> loadBottomRightCornerRadius2(@StyleableRes int id) {
            bottomRightCornerRadius2 = typedArray.getColor(id, -2);
            return this;
        }

        /**
         * Read as a color because applyShape uses it as the end color of the focused gradient.
         */
        public BackgroundAttributes<T> loadTopLeftCornerRadius2(@StyleableRes int id) {
            topLeftCornerRadius2 = typedArray.getColor(id, -2);
            return this;
        }

        public BackgroundAttributes<T> loadDisabledGradientEnd(@StyleableRes int id) {
            disabledGradientEnd = typedArray.getColor(id, -2);
            return this;
        }

        /**
         * getInt with default 0 means an absent attribute becomes TOP_BOTTOM through
         * toOrientation, and an index outside 0 to 3 becomes LEFT_RIGHT.
         */
        public BackgroundAttributes<T> loadGradientOrientationPressed(@StyleableRes int id) {
            gradientOrientationPressed = toOrientation(typedArray.getInt(id, 0));
            return this;
        }

        public BackgroundAttributes<T> loadGradientOrientationSelected(@StyleableRes int id) {
            gradientOrientationSelected = toOrientation(typedArray.getInt(id, 0));
            return this;
        }

        public BackgroundAttributes<T> loadGradientOrientationDisabled(@StyleableRes int id) {
            gradientOrientationDisabled = toOrientation(typedArray.getInt(id, 0));
            return this;
        }

        public BackgroundAttributes<T> loadGradientOrientationChecked(@StyleableRes int id) {
            gradientOrientationChecked = toOrientation(typedArray.getInt(id, 0));
            return this;
        }

        public BackgroundAttributes<T> loadGradientOrientationNormal(@StyleableRes int id) {
            gradientOrientationNormal = toOrientation(typedArray.getInt(id, 0));
            return this;
        }

        /**
         * Loading the normal tint is what enables applyColorStates; the other tint loaders have no
         * effect while this one reads as -2.
         */
        public BackgroundAttributes<T> loadTintNormal(@StyleableRes int id) {
            tintNormal = typedArray.getColor(id, -2);
            return this;
        }

        public BackgroundAttributes<T> loadTintSelected(@StyleableRes int id) {
            tintSelected = typedArray.getColor(id, -2);
            return this;
        }

        public BackgroundAttributes<T> loadTintPressed(@StyleableRes int id) {
            tintPressed = typedArray.getColor(id, -2);
            return this;
        }

        public BackgroundAttributes<T> loadTintDisabled(@StyleableRes int id) {
            tintDisabled = typedArray.getColor(id, -2);
            return this;
        }

        public BackgroundAttributes<T> loadTintChecked(@StyleableRes int id) {
            tintChecked = typedArray.getColor(id, -2);
            return this;
        }

        /**
         * Pixel width for the background group; 0 when absent, which stateDrawable turns into the
         * intrinsic width.
         */
        public BackgroundAttributes<T> loadLeftDrawableWidth(@StyleableRes int id) {
            leftDrawableWidth = typedArray.getDimensionPixelOffset(id, 0);
            return this;
        }

        public BackgroundAttributes<T> loadBackgroundHeight(@StyleableRes int id) {
            backgroundHeight = typedArray.getDimensionPixelOffset(id, 0);
            return this;
        }

        /**
         * getInt with default 1, a value that matches neither special case in
         * adjustCompoundDrawables and so keeps the plain centering offset.
         */
        public BackgroundAttributes<T> loadLeftDrawableGravity(@StyleableRes int id) {
            leftDrawableGravity = typedArray.getInt(id, 1);
            return this;
        }

        /**
         * DrawableUtils2.getDrawableFromTypedArray supplies the drawable, and whatever it returns,
         * null included, replaces the field.
         */
        public BackgroundAttributes<T> loadBackgroundNormal(@StyleableRes int id) {
            backgroundNormal = DrawableUtils2.getDrawableFromTypedArray(typedArray, id);
            return this;
        }

        public BackgroundAttributes<T> loadBackgroundNormalTint(@StyleableRes int id) {
            backgroundNormalTint = typedArray.getColor(id, -2);
            return this;
        }

        public BackgroundAttributes<T> loadBackgroundSelected(@StyleableRes int id) {
            backgroundSelected = DrawableUtils2.getDrawableFromTypedArray(typedArray, id);
            return this;
        }

        public BackgroundAttributes<T> loadBackgroundCheckedTint(@StyleableRes int id) {
            backgroundCheckedTint = typedArray.getColor(id, -2);
            return this;
        }

        public BackgroundAttributes<T> loadBackgroundPressed(@StyleableRes int id) {
            backgroundPressed = DrawableUtils2.getDrawableFromTypedArray(typedArray, id);
            return this;
        }

        /**
         * Read with getColor and default -2 because the value serves as the tint of
         * backgroundPressed.
         */
        public BackgroundAttributes<T> loadBackgroundWidth(@StyleableRes int id) {
            backgroundWidth = typedArray.getColor(id, -2);
            return this;
        }

        public BackgroundAttributes<T> loadBackgroundDisabled(@StyleableRes int id) {
            backgroundDisabled = DrawableUtils2.getDrawableFromTypedArray(typedArray, id);
            return this;
        }

        /**
         * Read as a color because the value tints backgroundDisabled.
         */
        public BackgroundAttributes<T> loadBackgroundChecked(@StyleableRes int id) {
            backgroundChecked = typedArray.getColor(id, -2);
            return this;
        }

        public BackgroundAttributes<T> loadBackgroundCheckedDrawable(@StyleableRes int id) {
            backgroundCheckedDrawable = DrawableUtils2.getDrawableFromTypedArray(typedArray, id);
            return this;
        }

        public BackgroundAttributes<T> loadBackgroundDisabledTint(@StyleableRes int id) {
            backgroundDisabledTint = typedArray.getColor(id, -2);
            return this;
        }

        public BackgroundAttributes<T> loadStartWidth(@StyleableRes int id) {
            startWidth = typedArray.getDimensionPixelOffset(id, 0);
            return this;
        }

        public BackgroundAttributes<T> loadStartHeight(@StyleableRes int id) {
            startHeight = typedArray.getDimensionPixelOffset(id, 0);
            return this;
        }

        /**
         * Gravity loader with default 1, read later only for the top compound drawable.
         */
        public BackgroundAttributes<T> loadTopGravity(@StyleableRes int id) {
            topGravity = typedArray.getInt(id, 1);
            return this;
        }

        public BackgroundAttributes<T> loadStartNormal(@StyleableRes int id) {
            startNormal = DrawableUtils2.getDrawableFromTypedArray(typedArray, id);
            return this;
        }

        public BackgroundAttributes<T> loadStartNormalTint(@StyleableRes int id) {
            startNormalTint = typedArray.getColor(id, -2);
            return this;
        }

        public BackgroundAttributes<T> loadStartSelected(@StyleableRes int id) {
            startSelected = DrawableUtils2.getDrawableFromTypedArray(typedArray, id);
            return this;
        }

        public BackgroundAttributes<T> loadStartSelectedTint(@StyleableRes int id) {
            startSelectedTint = typedArray.getColor(id, -2);
            return this;
        }

        public BackgroundAttributes<T> loadStartPressed(@StyleableRes int id) {
            startPressed = DrawableUtils2.getDrawableFromTypedArray(typedArray, id);
            return this;
        }

        public BackgroundAttributes<T> loadStartPressedTint(@StyleableRes int id) {
            startPressedTint = typedArray.getColor(id, -2);
            return this;
        }

        public BackgroundAttributes<T> loadStartDisabled(@StyleableRes int id) {
            startDisabled = DrawableUtils2.getDrawableFromTypedArray(typedArray, id);
            return this;
        }

        public BackgroundAttributes<T> loadStartDisabledTint(@StyleableRes int id) {
            startDisabledTint = typedArray.getColor(id, -2);
            return this;
        }

        public BackgroundAttributes<T> loadStartCheckedDrawable(@StyleableRes int id) {
            startCheckedDrawable = DrawableUtils2.getDrawableFromTypedArray(typedArray, id);
            return this;
        }

        public BackgroundAttributes<T> loadStartCheckedTint(@StyleableRes int id) {
            startCheckedTint = typedArray.getColor(id, -2);
            return this;
        }

        public BackgroundAttributes<T> loadEndWidth(@StyleableRes int id) {
            endWidth = typedArray.getDimensionPixelOffset(id, 0);
            return this;
        }

        public BackgroundAttributes<T> loadEndHeight(@StyleableRes int id) {
            endHeight = typedArray.getDimensionPixelOffset(id, 0);
            return this;
        }

        /**
         * Gravity loader with default 1, read later only for the right compound drawable.
         */
        public BackgroundAttributes<T> loadRightDrawableGravity(@StyleableRes int id) {
            rightDrawableGravity = typedArray.getInt(id, 1);
            return this;
        }

        public BackgroundAttributes<T> loadEndNormal(@StyleableRes int id) {
            endNormal = DrawableUtils2.getDrawableFromTypedArray(typedArray, id);
            return this;
        }

        public BackgroundAttributes<T> loadEndNormalTint(@StyleableRes int id) {
            endNormalTint = typedArray.getColor(id, -2);
            return this;
        }

        public BackgroundAttributes<T> loadStartPressed2(@StyleableRes int id) {
            startPressed2 = DrawableUtils2.getDrawableFromTypedArray(typedArray, id);
            return this;
        }

        public BackgroundAttributes<T> loadEndSelectedTint(@StyleableRes int id) {
            endSelectedTint = typedArray.getColor(id, -2);
            return this;
        }

        /**
         * Despite the tint-like name this loads a Drawable, the third of the end group.
         */
        public BackgroundAttributes<T> loadStartPressedTint2(@StyleableRes int id) {
            startPressedTint2 = DrawableUtils2.getDrawableFromTypedArray(typedArray, id);
            return this;
        }

        public BackgroundAttributes<T> loadEndPressedTint(@StyleableRes int id) {
            endPressedTint = typedArray.getColor(id, -2);
            return this;
        }

        public BackgroundAttributes<T> loadStartSelected2(@StyleableRes int id) {
            startSelected2 = DrawableUtils2.getDrawableFromTypedArray(typedArray, id);
            return this;
        }

        public BackgroundAttributes<T> loadStartChecked(@StyleableRes int id) {
            startChecked = typedArray.getColor(id, -2);
            return this;
        }

        /**
         * Loads a Drawable, the fifth of the end group.
         */
        public BackgroundAttributes<T> loadStartNormalTintDrawable(@StyleableRes int id) {
            startNormalTintDrawable = DrawableUtils2.getDrawableFromTypedArray(typedArray, id);
            return this;
        }

        public BackgroundAttributes<T> loadStartDisabledTint2(@StyleableRes int id) {
            startDisabledTint2 = typedArray.getColor(id, -2);
            return this;
        }

        public BackgroundAttributes<T> loadTopWidth(@StyleableRes int id) {
            topWidth = typedArray.getDimensionPixelOffset(id, 0);
            return this;
        }

        public BackgroundAttributes<T> loadTopHeight(@StyleableRes int id) {
            topHeight = typedArray.getDimensionPixelOffset(id, 0);
            return this;
        }

        /**
         * Gravity loader with default 1, read later only for the bottom compound drawable.
         */
        public BackgroundAttributes<T> loadBottomGravity(@StyleableRes int id) {
            bottomGravity = typedArray.getInt(id, 1);
            return this;
        }

        public BackgroundAttributes<T> loadTopNormal(@StyleableRes int id) {
            topNormal = DrawableUtils2.getDrawableFromTypedArray(typedArray, id);
            return this;
        }

        public BackgroundAttributes<T> loadTopNormalTint(@StyleableRes int id) {
            topNormalTint = typedArray.getColor(id, -2);
            return this;
        }

        public BackgroundAttributes<T> loadTopSelected(@StyleableRes int id) {
            topSelected = DrawableUtils2.getDrawableFromTypedArray(typedArray, id);
            return this;
        }

        public BackgroundAttributes<T> loadTopSelectedTint(@StyleableRes int id) {
            topSelectedTint = typedArray.getColor(id, -2);
            return this;
        }

        public BackgroundAttributes<T> loadTopPressed(@StyleableRes int id) {
            topPressed = DrawableUtils2.getDrawableFromTypedArray(typedArray, id);
            return this;
        }

        public BackgroundAttributes<T> loadTopPressedTint(@StyleableRes int id) {
            topPressedTint = typedArray.getColor(id, -2);
            return this;
        }

        public BackgroundAttributes<T> loadTopDisabled(@StyleableRes int id) {
            topDisabled = DrawableUtils2.getDrawableFromTypedArray(typedArray, id);
            return this;
        }

        public BackgroundAttributes<T> loadTopDisabledTint(@StyleableRes int id) {
            topDisabledTint = typedArray.getColor(id, -2);
            return this;
        }

        public BackgroundAttributes<T> loadTopChecked(@StyleableRes int id) {
            topChecked = DrawableUtils2.getDrawableFromTypedArray(typedArray, id);
            return this;
        }

        public BackgroundAttributes<T> loadTopCheckedTint(@StyleableRes int id) {
            topCheckedTint = typedArray.getColor(id, -2);
            return this;
        }

        /**
         * Normal image for applyImage; without it the whole image group is skipped.
         */
        public BackgroundAttributes<T> loadImageNormal(@StyleableRes int id) {
            imageNormal = DrawableUtils2.getDrawableFromTypedArray(typedArray, id);
            return this;
        }

        public BackgroundAttributes<T> loadImageNormalTint(@StyleableRes int id) {
            imageNormalTint = typedArray.getColor(id, -2);
            return this;
        }

        public BackgroundAttributes<T> loadImageSelected(@StyleableRes int id) {
            imageSelected = DrawableUtils2.getDrawableFromTypedArray(typedArray, id);
            return this;
        }

        public BackgroundAttributes<T> loadLeftGravity(@StyleableRes int id) {
            // Read with getColor because applyImage uses the value as imageSelected's tint.
            leftGravity = typedArray.getColor(id, -2);
            return this;
        }

        public BackgroundAttributes<T> loadImagePressed(@StyleableRes int id) {
            imagePressed = DrawableUtils2.getDrawableFromTypedArray(typedArray, id);
            return this;
        }

        public BackgroundAttributes<T> loadImagePressedTint(@StyleableRes int id) {
            imagePressedTint = typedArray.getColor(id, -2);
            return this;
        }

        public BackgroundAttributes<T> loadImageDisabled(@StyleableRes int id) {
            imageDisabled = DrawableUtils2.getDrawableFromTypedArray(typedArray, id);
            return this;
        }

        public BackgroundAttributes<T> loadImageDisabledTint(@StyleableRes int id) {
            imageDisabledTint = typedArray.getColor(id, -2);
            return this;
        }

        public BackgroundAttributes<T> loadImageChecked(@StyleableRes int id) {
            imageChecked = DrawableUtils2.getDrawableFromTypedArray(typedArray, id);
            return this;
        }

        public BackgroundAttributes<T> loadImageCheckedTint(@StyleableRes int id) {
            imageCheckedTint = typedArray.getColor(id, -2);
            return this;
        }
    }

    /**
     * The one attributes object that every apply and set method reads and writes.
     */
    private BackgroundAttributes<TUI> attributes;

    /**
     * Private, so a builder is only created through BackgroundAttributes.build.
     */
    private BackgroundBuilder(BackgroundAttributes<TUI> attributes) {
        this.attributes = attributes;
    }

    /**
     * Returns the stored target typed as TUI, so callers need no cast.
     */
    public TUI getTarget() {
        return attributes.target;
    }

    /**
     * Feeds the stored solid colors, strokes, corners, ripple color and five gradients into a new
     * ShapeSelectorBuilder and gives the target the resulting StateListDrawable. Unset colors are
     * passed through as -2 and gradients whose three colors are unset as null, so the defaults for
     * those cases come from ShapeSelectorBuilder.
     */
    public BackgroundBuilder<TUI> applyShape() {
        ShapeSelectorBuilder shape = ShapeSelectorBuilder.create();
        // Solid colors by slot: base from solidColorPressed, pressed from solidColorSelected,
        // selected from solidColorDisabled, focused from solidColorChecked, disabled from
        // solidColorNormal.
        shape.setSolidColor(this.attributes.solidColorPressed)
            .setPressedSolidColor(this.attributes.solidColorSelected) 
            .setSelectedSolidColor(this.attributes.solidColorDisabled) 
            .setFocusedSolidColor(this.attributes.solidColorChecked) 
            .setDisabledSolidColor(this.attributes.solidColorNormal);

        // Each stroke takes the width and color sharing one suffix, in the same slot order as the
        // solid colors.
        shape.setStroke(this.attributes.strokeWidthPressed, this.attributes.strokeColorPressed) 
            .setPressedStroke(this.attributes.strokeWidthSelected, this.attributes.strokeColorSelected) 
            .setSelectedStroke(this.attributes.strokeWidthDisabled, this.attributes.strokeColorDisabled)
            .setFocusedStroke(this.attributes.strokeWidthChecked, this.attributes.strokeColorChecked)
            .setDisabledStroke(this.attributes.strokeWidthNormal, this.attributes.strokeColorNormal)
           ;

        // A positive cornerRadius wins over the per-corner values; otherwise each corner's radius
        // is repeated as an x/y pair in the order top-left, top-right, bottom-right, bottom-left.
        // Example: cornerRadius 0 with only topLeftCornerRadius 8 gives {8, 8, 0, 0, 0, 0, 0, 0},
        // which rounds one corner.
        if (this.attributes.cornerRadius > 0)
            shape.setCornerRadius(this.attributes.cornerRadius);
        else 
            shape.setCornerRadii(new float[]{
                this.attributes.topLeftCornerRadius,    
                this.attributes.topLeftCornerRadius,        
                this.attributes.topRightCornerRadius,    
                this.attributes.topRightCornerRadius, 
                this.attributes.bottomRightCornerRadius,
                this.attributes.bottomRightCornerRadius,
                this.attributes.bottomLeftCornerRadius,
                this.attributes.bottomLeftCornerRadius
             });
        // The ripple color is passed even while it is -2.
        shape.setRippleColor(this.attributes.strokeColor);
        // Each gradient pairs an orientation with stateColors of a start, center and end color.
        // Example: with only setStartColor(S) and setEndColor(E) called, the base gradient gets
        // {S, E} in gradientOrientationPressed, TOP_BOTTOM by default, and the four other
        // gradients get null colors.
        shape.setGradient(
                    this.attributes.gradientOrientationPressed, 
                    stateColors(
                        this.attributes.normalGradientStart,    
                        this.attributes.gradientCenterPressed,    
                        this.attributes.normalGradientEnd    
                    )
                ) 
                .setPressedGradient(
                    this.attributes.gradientOrientationSelected, 
                    stateColors(
                        this.attributes.gradientStartSelected,        
                        this.attributes.gradientCenterSelected,        
                        this.attributes.pressedGradientEnd        
                    )
                ) 
                .setSelectedGradient(
                    this.attributes.gradientOrientationDisabled, 
                    stateColors(
                        this.attributes.gradientStartDisabled,        
                        this.attributes.gradientCenterDisabled,        
                        this.attributes.bottomRightCornerRadius2        
                    )
                ) 
                .setFocusedGradient(
                    this.attributes.gradientOrientationChecked, 
                    stateColors(
                        this.attributes.gradientStartPressed,        
                        this.attributes.gradientCenterChecked,        
                        this.attributes.topLeftCornerRadius2        
                    )
                ) 
                .setDisabledGradient(
                    this.attributes.gradientOrientationNormal, 
                    stateColors(
                        this.attributes.disabledGradientStart,    
                        this.attributes.gradientCenterNormal,    
                        this.attributes.disabledGradientEnd    
                    )
                );

        // dd reaches the target only when DrawableUtils.isEmptyDrawable does not report it empty,
        // so a style with no shape values leaves the target's current drawable in place.
        StateListDrawable dd = shape.build();
        if (!DrawableUtils.isEmptyDrawable(dd)) {
            this.attributes.target.setDrawable(dd);
        }
        return this;
    }

    /**
     * Builds four state-list drawables, for the background, start, end and top groups, and passes
     * them as one array to setDrawables. Targets that are not a DrawableArrayTarget are left
     * untouched. Each group hands its drawables to stateDrawable by position, normal first, so a
     * group without a normal drawable yields a null element.
     */
    public BackgroundBuilder<TUI> applyStateDrawables() {
        if (this.attributes.target instanceof DrawableArrayTarget) {
            // Each tintDrawable call pairs one drawable with the tint field beside it, and its
            // position among the five arguments decides which STATE_SETS entry it is listed under.
            Drawable bgDrawable = stateDrawable(
                    tintDrawable(this.attributes.backgroundNormal, this.attributes.backgroundNormalTint),
                    tintDrawable(this.attributes.backgroundSelected, this.attributes.backgroundCheckedTint),
                    tintDrawable(this.attributes.backgroundPressed, this.attributes.backgroundWidth),
                    tintDrawable(this.attributes.backgroundDisabled, this.attributes.backgroundChecked),
                    tintDrawable(this.attributes.backgroundCheckedDrawable, this.attributes.backgroundDisabledTint),

                    this.attributes.leftDrawableWidth, this.attributes.backgroundHeight
                    );
            // Start group, sized by startWidth and startHeight, with 0 falling back to intrinsic
            // size.
            Drawable startDrawable = stateDrawable(
                    tintDrawable(this.attributes.startNormal, this.attributes.startNormalTint),
                    tintDrawable(this.attributes.startSelected, this.attributes.startSelectedTint),
                    tintDrawable(this.attributes.startPressed, this.attributes.startPressedTint),
                    tintDrawable(this.attributes.startDisabled, this.attributes.startDisabledTint),
                    tintDrawable(this.attributes.startCheckedDrawable, this.attributes.startCheckedTint),

                    this.attributes.startWidth, this.attributes.startHeight
                    );
            // End group, in the same positional order: endNormal first, then startPressed2,
            // startPressedTint2, startSelected2 and startNormalTintDrawable.
            Drawable endDrawable = stateDrawable(
                    tintDrawable(this.attributes.endNormal, this.attributes.endNormalTint),
                    tintDrawable(this.attributes.startPressed2, this.attributes.endSelectedTint),
                    tintDrawable(this.attributes.startPressedTint2, this.attributes.endPressedTint),
                    tintDrawable(this.attributes.startSelected2, this.attributes.startChecked),
                    tintDrawable(this.attributes.startNormalTintDrawable, this.attributes.startDisabledTint2),

                    this.attributes.endWidth, this.attributes.endHeight
                    );
            // Top group, sized by topWidth and topHeight.
            Drawable topDrawable = stateDrawable(
                    tintDrawable(this.attributes.topNormal, this.attributes.topNormalTint),
                    tintDrawable(this.attributes.topSelected, this.attributes.topSelectedTint),
                    tintDrawable(this.attributes.topPressed, this.attributes.topPressedTint),
                    tintDrawable(this.attributes.topDisabled, this.attributes.topDisabledTint),
                    tintDrawable(this.attributes.topChecked, this.attributes.topCheckedTint),

                    this.attributes.topWidth, this.attributes.topHeight
                    );
            // The array order background, start, end, top is what setDrawables receives, and null
            // elements keep their positions.
            Drawable[] drawables = {
                bgDrawable, startDrawable, endDrawable, topDrawable 
            };
            ((DrawableArrayTarget)this.attributes.target).setDrawables(drawables);
        }
        return this;
    }

    /**
     * Builds a state image from the five image drawables and their tints, sized to their intrinsic
     * size through the -1 arguments, and gives it only to a TUIImageView target. A null result
     * from a missing normal image leaves the target unchanged.
     */
    public BackgroundBuilder<TUI> applyImage() {
        Drawable imageDrawable = stateDrawable(
                    tintDrawable(this.attributes.imageNormal, this.attributes.imageNormalTint),
                    tintDrawable(this.attributes.imageSelected, this.attributes.leftGravity),
                    tintDrawable(this.attributes.imagePressed, this.attributes.imagePressedTint),
                    tintDrawable(this.attributes.imageDisabled, this.attributes.imageDisabledTint),
                    tintDrawable(this.attributes.imageChecked, this.attributes.imageCheckedTint),
                    -1, -1
                    );
        // A null image is never set, and a target of another type is skipped even when an image
        // was built.
        if (imageDrawable != null && this.attributes.target instanceof TUIImageView) {
            ((TUIImageView)this.attributes.target).setStateImage(imageDrawable);
        }
        return this;
    }

    /**
     * Turns the five tint fields into a ColorStateList and hands it to a DrawableArrayTarget.
     * Example: tintPressed P and tintNormal N with the rest unset give states {STATE_SETS[0],
     * STATE_SETS[4]} and colors {P, N}, so P is used when STATE_SETS[0] matches and N when only
     * STATE_SETS[4] does.
     */
    public BackgroundBuilder<TUI> applyColorStates() {
        // Without a normal tint nothing is built, so a list never lacks its fallback entry.
        if (this.attributes.tintNormal == -2)
            return this;
        if (this.attributes.target instanceof DrawableArrayTarget) {
            List<int[]> states = new ArrayList<>();
            List<Integer> colors = new ArrayList<>();
            // Entries go in priority order, because a ColorStateList returns the color of the
            // first matching state set; the normal tint comes last under STATE_SETS[4], which
            // needs STATE_SETS to hold at least five entries.
            if (this.attributes.tintPressed != -2) {
                states.add(ShapeSelectorBuilder.STATE_SETS[0]);
                colors.add(this.attributes.tintPressed);
            }
            if (this.attributes.tintSelected != -2) {
                states.add(ShapeSelectorBuilder.STATE_SETS[1]);
                colors.add(this.attributes.tintSelected);
            }
            if (this.attributes.tintDisabled != -2) {
                states.add(ShapeSelectorBuilder.STATE_SETS[2]);
                colors.add(this.attributes.tintDisabled);
            }
            if (this.attributes.tintChecked != -2) {
                states.add(ShapeSelectorBuilder.STATE_SETS[3]);
                colors.add(this.attributes.tintChecked);
            }
            if (this.attributes.tintNormal != -2) {
                states.add(ShapeSelectorBuilder.STATE_SETS[4]);
                colors.add(this.attributes.tintNormal);
            }
            // states and colors grow together, so their lengths match index for index;
            // TimeUtil.toIntArray supplies the primitive int[] that the ColorStateList constructor
            // takes.
            ColorStateList tintList = new ColorStateList(states.toArray(new int[states.size()][]), TimeUtil.toIntArray(colors.toArray(new Integer[states.size()])));
            ((DrawableArrayTarget)this.attributes.target).setTintList(tintList);
        }
        return this;
    }

    /**
     * Writes solidColorPressed only; nothing on screen changes until applyShape or apply runs
     * again.
     */
    public BackgroundBuilder<TUI> setSolidColorPressed(@ColorInt int solidColorPressed) {
        BackgroundAttributes.setSolidColorPressed(this.attributes, solidColorPressed);
        return this;
    }

    /**
     * Writes the value applyShape uses for the pressed solid color.
     */
    public BackgroundBuilder<TUI> setSolidColorSelected(@ColorInt int solidColorSelected) {
        BackgroundAttributes.setSolidColorSelected(this.attributes, solidColorSelected);
        return this;
    }

    public BackgroundBuilder<TUI> setSolidColorDisabled(@ColorInt int solidColorDisabled) {
        BackgroundAttributes.setSolidColorDisabled(this.attributes, solidColorDisabled);
        return this;
    }

    public BackgroundBuilder<TUI> setSolidColorChecked(@ColorInt int solidColorChecked) {
        BackgroundAttributes.setSolidColorChecked(this.attributes, solidColorChecked);
        return this;
    }

    public BackgroundBuilder<TUI> setSolidColorNormal(@ColorInt int solidColorNormal) {
        BackgroundAttributes.setSolidColorNormal(this.attributes, solidColorNormal);
        return this;
    }

    /**
     * Stores the base stroke width; like every set method here, it does not rebuild any drawable.
     */
    public BackgroundBuilder<TUI> setStrokeWidthPressed(@Px int strokeWidthPressed) {
        BackgroundAttributes.setStrokeWidthPressed(this.attributes, strokeWidthPressed);
        return this;
    }

    public BackgroundBuilder<TUI> setStrokeWidthSelected(@Px int strokeWidthSelected) {
        BackgroundAttributes.setStrokeWidthSelected(this.attributes, strokeWidthSelected);
        return this;
    }

    public BackgroundBuilder<TUI> setStrokeWidthDisabled(@Px int strokeWidthDisabled) {
        BackgroundAttributes.setStrokeWidthDisabled(this.attributes, strokeWidthDisabled);
        return this;
    }

    public BackgroundBuilder<TUI> setStrokeWidthChecked(@Px int strokeWidthChecked) {
        BackgroundAttributes.setStrokeWidthChecked(this.attributes, strokeWidthChecked);
        return this;
    }

    public BackgroundBuilder<TUI> setStrokeWidthNormal(@Px int strokeWidthNormal) {
        BackgroundAttributes.setStrokeWidthNormal(this.attributes, strokeWidthNormal);
        return this;
    }

    /**
     * Writes the color half of the base stroke pair.
     */
    public BackgroundBuilder<TUI> setStrokeColorPressed(@ColorInt int strokeColorPressed) {
        BackgroundAttributes.setStrokeColorPressed(this.attributes, strokeColorPressed);
        return this;
    }

    public BackgroundBuilder<TUI> setStrokeColorSelected(@ColorInt int strokeColorSelected) {
        BackgroundAttributes.setStrokeColorSelected(this.attributes, strokeColorSelected);
        return this;
    }

    public BackgroundBuilder<TUI> setStrokeColorDisabled(@ColorInt int strokeColorDisabled) {
        BackgroundAttributes.setStrokeColorDisabled(this.attributes, strokeColorDisabled);
        return this;
    }

    public BackgroundBuilder<TUI> setStrokeColorChecked(@ColorInt int strokeColorChecked) {
        BackgroundAttributes.setStrokeColorChecked(this.attributes, strokeColorChecked);
        return this;
    }

    public BackgroundBuilder<TUI> setStrokeColorNormal(@ColorInt int strokeColorNormal) {
        BackgroundAttributes.setStrokeColorNormal(this.attributes, strokeColorNormal);
        return this;
    }

    /**
     * Any value above 0 overrides every per-corner radius at the next applyShape.
     */
    public BackgroundBuilder<TUI> setCornerRadius(@Px int cornerRadius) {
        BackgroundAttributes.setCornerRadius(this.attributes, cornerRadius);
        return this;
    }

    public BackgroundBuilder<TUI> setTopLeftCornerRadius(@Px int topLeftCornerRadius) {
        BackgroundAttributes.setTopLeftCornerRadius(this.attributes, topLeftCornerRadius);
        return this;
    }

    public BackgroundBuilder<TUI> setTopRightCornerRadius(@Px int topRightCornerRadius) {
        BackgroundAttributes.setTopRightCornerRadius(this.attributes, topRightCornerRadius);
        return this;
    }

    public BackgroundBuilder<TUI> setBottomRightCornerRadius(@Px int bottomRightCornerRadius) {
        BackgroundAttributes.setBottomRightCornerRadius(this.attributes, bottomRightCornerRadius);
        return this;
    }

    public BackgroundBuilder<TUI> setBottomLeftCornerRadius(@Px int bottomLeftCornerRadius) {
        BackgroundAttributes.setBottomLeftCornerRadius(this.attributes, bottomLeftCornerRadius);
        return this;
    }

    /**
     * Stores the ripple color used by applyShape.
     */
    public BackgroundBuilder<TUI> setStrokeColor(@ColorInt int strokeColor) {
        BackgroundAttributes.setStrokeColor(this.attributes, strokeColor);
        return this;
    }

    /**
     * Start of the base gradient, as setStartColor also sets.
     */
    public BackgroundBuilder<TUI> setNormalGradientStart(@ColorInt int normalGradientStart) {
        BackgroundAttributes.setNormalGradientStart(this.attributes, normalGradientStart);
        return this;
    }

    public BackgroundBuilder<TUI> setGradientStartSelected(@ColorInt int gradientStartSelected) {
        BackgroundAttributes.setGradientStartSelected(this.attributes, gradientStartSelected);
        return this;
    }

    public BackgroundBuilder<TUI> setGradientStartDisabled(@ColorInt int gradientStartDisabled) {
        BackgroundAttributes.setGradientStartDisabled(this.attributes, gradientStartDisabled);
        return this;
    }

    public BackgroundBuilder<TUI> setGradientStartPressed(@ColorInt int gradientStartPressed) {
        BackgroundAttributes.setGradientStartPressed(this.attributes, gradientStartPressed);
        return this;
    }

    public BackgroundBuilder<TUI> setDisabledGradientStart(@ColorInt int disabledGradientStart) {
        BackgroundAttributes.setDisabledGradientStart(this.attributes, disabledGradientStart);
        return this;
    }

    public BackgroundBuilder<TUI> setGradientCenterPressed(@ColorInt int gradientCenterPressed) {
        BackgroundAttributes.setGradientCenterPressed(this.attributes, gradientCenterPressed);
        return this;
    }

    public BackgroundBuilder<TUI> setGradientCenterSelected(@ColorInt int gradientCenterSelected) {
        BackgroundAttributes.setGradientCenterSelected(this.attributes, gradientCenterSelected);
        return this;
    }

    public BackgroundBuilder<TUI> setGradientCenterDisabled(@ColorInt int gradientCenterDisabled) {
        BackgroundAttributes.setGradientCenterDisabled(this.attributes, gradientCenterDisabled);
        return this;
    }

    public BackgroundBuilder<TUI> setGradientCenterChecked(@ColorInt int gradientCenterChecked) {
        BackgroundAttributes.setGradientCenterChecked(this.attributes, gradientCenterChecked);
        return this;
    }

    public BackgroundBuilder<TUI> setGradientCenterNormal(@ColorInt int gradientCenterNormal) {
        BackgroundAttributes.setGradientCenterNormal(this.attributes, gradientCenterNormal);
        return this;
    }

    public BackgroundBuilder<TUI> setNormalGradientEnd(@ColorInt int normalGradientEnd) {
        BackgroundAttributes.setNormalGradientEnd(this.attributes, normalGradientEnd);
        return this;
    }

    public BackgroundBuilder<TUI> setPressedGradientEnd(@ColorInt int pressedGradientEnd) {
        BackgroundAttributes.setPressedGradientEnd(this.attributes, pressedGradientEnd);
        return this;
    }

    public BackgroundBuilder<TUI> setBottomRightCornerRadius2(@ColorInt int bottomRightCornerRadius2) {
        BackgroundAttributes.setBottomRightCornerRadius2(this.attributes, bottomRightCornerRadius2);
        return this;
    }

    /**
     * Stores the end color of the focused gradient.
     */
    public BackgroundBuilder<TUI> setTopLeftCornerRadius2(@ColorInt int topLeftCornerRadius2) {
        BackgroundAttributes.setTopLeftCornerRadius2(this.attributes, topLeftCornerRadius2);
        return this;
    }

    public BackgroundBuilder<TUI> setDisabledGradientEnd(@ColorInt int disabledGradientEnd) {
        BackgroundAttributes.setDisabledGradientEnd(this.attributes, disabledGradientEnd);
        return this;
    }

    /**
     * Orientation of the base gradient, as setGradientOrientation also sets.
     */
    public BackgroundBuilder<TUI> setGradientOrientationPressed(GradientDrawable.Orientation gradientOrientationPressed) {
        BackgroundAttributes.setGradientOrientationPressed(this.attributes, gradientOrientationPressed);
        return this;
    }

    public BackgroundBuilder<TUI> setGradientOrientationSelected(GradientDrawable.Orientation gradientOrientationSelected) {
        BackgroundAttributes.setGradientOrientationSelected(this.attributes, gradientOrientationSelected);
        return this;
    }

    public BackgroundBuilder<TUI> setGradientOrientationDisabled(GradientDrawable.Orientation gradientOrientationDisabled) {
        BackgroundAttributes.setGradientOrientationDisabled(this.attributes, gradientOrientationDisabled);
        return this;
    }

    public BackgroundBuilder<TUI> setGradientOrientationChecked(GradientDrawable.Orientation gradientOrientationChecked) {
        BackgroundAttributes.setGradientOrientationChecked(this.attributes, gradientOrientationChecked);
        return this;
    }

    public BackgroundBuilder<TUI> setGradientOrientationNormal(GradientDrawable.Orientation gradientOrientationNormal) {
        BackgroundAttributes.setGradientOrientationNormal(this.attributes, gradientOrientationNormal);
        return this;
    }

    /**
     * Setting this to a color other than -2 is what lets applyColorStates build a tint list at
     * all.
     */
    public BackgroundBuilder<TUI> setTintNormal(@ColorInt int tintNormal) {
        BackgroundAttributes.setTintNormal(this.attributes, tintNormal);
        return this;
    }

    public BackgroundBuilder<TUI> setTintSelected(@ColorInt int tintSelected) {
        BackgroundAttributes.setTintSelected(this.attributes, tintSelected);
        return this;
    }

    public BackgroundBuilder<TUI> setTintPressed(@ColorInt int tintPressed) {
        BackgroundAttributes.setTintPressed(this.attributes, tintPressed);
        return this;
    }

    public BackgroundBuilder<TUI> setTintDisabled(@ColorInt int tintDisabled) {
        BackgroundAttributes.setTintDisabled(this.attributes, tintDisabled);
        return this;
    }

    public BackgroundBuilder<TUI> setTintChecked(@ColorInt int tintChecked) {
        BackgroundAttributes.setTintChecked(this.attributes, tintChecked);
        return this;
    }

    /**
     * Width for the background group at the next applyStateDrawables; 0 or less means intrinsic
     * width.
     */
    public BackgroundBuilder<TUI> setLeftDrawableWidth(@Px int leftDrawableWidth) {
        BackgroundAttributes.setLeftDrawableWidth(this.attributes, leftDrawableWidth);
        return this;
    }

    public BackgroundBuilder<TUI> setBackgroundHeight(@Px int backgroundHeight) {
        BackgroundAttributes.setBackgroundHeight(this.attributes, backgroundHeight);
        return this;
    }

    /**
     * Takes effect only on the next adjustCompoundDrawables call.
     */
    public BackgroundBuilder<TUI> setLeftDrawableGravity(int leftDrawableGravity) {
        BackgroundAttributes.setLeftDrawableGravity(this.attributes, leftDrawableGravity);
        return this;
    }

    public BackgroundBuilder<TUI> setBackgroundNormal(Drawable backgroundNormal) {
        BackgroundAttributes.setBackgroundNormal(this.attributes, backgroundNormal);
        return this;
    }

    public BackgroundBuilder<TUI> setBackgroundNormalTint(@ColorInt int backgroundNormalTint) {
        BackgroundAttributes.setBackgroundNormalTint(this.attributes, backgroundNormalTint);
        return this;
    }

    public BackgroundBuilder<TUI> setBackgroundSelected(Drawable backgroundSelected) {
        BackgroundAttributes.setBackgroundSelected(this.attributes, backgroundSelected);
        return this;
    }

    public BackgroundBuilder<TUI> setBackgroundCheckedTint(@ColorInt int backgroundCheckedTint) {
        BackgroundAttributes.setBackgroundCheckedTint(this.attributes, backgroundCheckedTint);
        return this;
    }

    public BackgroundBuilder<TUI> setBackgroundPressed(Drawable backgroundPressed) {
        BackgroundAttributes.setBackgroundPressed(this.attributes, backgroundPressed);
        return this;
    }

    public BackgroundBuilder<TUI> setBackgroundWidth(@ColorInt int backgroundWidth) {
        BackgroundAttributes.setBackgroundWidth(this.attributes, backgroundWidth);
        return this;
    }

    public BackgroundBuilder<TUI> setBackgroundDisabled(Drawable backgroundDisabled) {
        BackgroundAttributes.setBackgroundDisabled(this.attributes, backgroundDisabled);
        return this;
    }

    /**
     * Stores the tint for backgroundDisabled.
     */
    public BackgroundBuilder<TUI> setBackgroundChecked(@ColorInt int backgroundChecked) {
        BackgroundAttributes.setBackgroundChecked(this.attributes, backgroundChecked);
        return this;
    }

    public BackgroundBuilder<TUI> setBackgroundCheckedDrawable(Drawable backgroundCheckedDrawable) {
        BackgroundAttributes.setBackgroundCheckedDrawable(this.attributes, backgroundCheckedDrawable);
        return this;
    }

    public BackgroundBuilder<TUI> setBackgroundDisabledTint(@ColorInt int backgroundDisabledTint) {
        BackgroundAttributes.setBackgroundDisabledTint(this.attributes, backgroundDisabledTint);
        return this;
    }

    public BackgroundBuilder<TUI> setStartWidth(@Px int startWidth) {
        BackgroundAttributes.setStartWidth(this.attributes, startWidth);
        return this;
    }

    public BackgroundBuilder<TUI> setStartHeight(@Px int startHeight) {
        BackgroundAttributes.setStartHeight(this.attributes, startHeight);
        return this;
    }

    /**
     * Gravity for the top compound drawable, read by adjustCompoundDrawables.
     */
    public BackgroundBuilder<TUI> setTopGravity(int topGravity) {
        BackgroundAttributes.setTopGravity(this.attributes, topGravity);
        return this;
    }

    public BackgroundBuilder<TUI> setStartNormal(Drawable startNormal) {
        BackgroundAttributes.setStartNormal(this.attributes, startNormal);
        return this;
    }

    public BackgroundBuilder<TUI> setStartNormalTint(@ColorInt int startNormalTint) {
        BackgroundAttributes.setStartNormalTint(this.attributes, startNormalTint);
        return this;
    }

    public BackgroundBuilder<TUI> setStartSelected(Drawable startSelected) {
        BackgroundAttributes.setStartSelected(this.attributes, startSelected);
        return this;
    }

    public BackgroundBuilder<TUI> setStartSelectedTint(@ColorInt int startSelectedTint) {
        BackgroundAttributes.setStartSelectedTint(this.attributes, startSelectedTint);
        return this;
    }

    public BackgroundBuilder<TUI> setStartPressed(Drawable startPressed) {
        BackgroundAttributes.setStartPressed(this.attributes, startPressed);
        return this;
    }

    public BackgroundBuilder<TUI> setStartPressedTint(@ColorInt int startPressedTint) {
        BackgroundAttributes.setStartPressedTint(this.attributes, startPressedTint);
        return this;
    }

    public BackgroundBuilder<TUI> setStartDisabled(Drawable startDisabled) {
        BackgroundAttributes.setStartDisabled(this.attributes, startDisabled);
        return this;
    }

    public BackgroundBuilder<TUI> setStartDisabledTint(@ColorInt int startDisabledTint) {
        BackgroundAttributes.setStartDisabledTint(this.attributes, startDisabledTint);
        return this;
    }

    public BackgroundBuilder<TUI> setStartCheckedDrawable(Drawable startCheckedDrawable) {
        BackgroundAttributes.setStartCheckedDrawable(this.attributes, startCheckedDrawable);
        return this;
    }

    public BackgroundBuilder<TUI> setStartCheckedTint(@ColorInt int startCheckedTint) {
        BackgroundAttributes.setStartCheckedTint(this.attributes, startCheckedTint);
        return this;
    }

    public BackgroundBuilder<TUI> setEndWidth(@Px int endWidth) {
        BackgroundAttributes.setEndWidth(this.attributes, endWidth);
        return this;
    }

    public BackgroundBuilder<TUI> setEndHeight(@Px int endHeight) {
        BackgroundAttributes.setEndHeight(this.attributes, endHeight);
        return this;
    }

    public BackgroundBuilder<TUI> setRightDrawableGravity(int rightDrawableGravity) {
        BackgroundAttributes.setRightDrawableGravity(this.attributes, rightDrawableGravity);
        return this;
    }

    public BackgroundBuilder<TUI> setEndNormal(Drawable endNormal) {
        BackgroundAttributes.setEndNormal(this.attributes, endNormal);
        return this;
    }

    public BackgroundBuilder<TUI> setEndNormalTint(@ColorInt int endNormalTint) {
        BackgroundAttributes.setEndNormalTint(this.attributes, endNormalTint);
        return this;
    }

    /**
     * Stores the end group's second drawable.
     */
    public BackgroundBuilder<TUI> setStartPressed2(Drawable startPressed2) {
        BackgroundAttributes.setStartPressed2(this.attributes, startPressed2);
        return this;
    }

    public BackgroundBuilder<TUI> setEndSelectedTint(@ColorInt int endSelectedTint) {
        BackgroundAttributes.setEndSelectedTint(this.attributes, endSelectedTint);
        return this;
    }

    /**
     * Takes a Drawable, stored as the end group's third drawable.
     */
    public BackgroundBuilder<TUI> setStartPressedTint2(Drawable startPressedTint2) {
        BackgroundAttributes.setStartPressedTint2(this.attributes, startPressedTint2);
        return this;
    }

    public BackgroundBuilder<TUI> setEndPressedTint(@ColorInt int endPressedTint) {
        BackgroundAttributes.setEndPressedTint(this.attributes, endPressedTint);
        return this;
    }

    public BackgroundBuilder<TUI> setStartSelected2(Drawable startSelected2) {
        BackgroundAttributes.setStartSelected2(this.attributes, startSelected2);
        return this;
    }

    /**
     * Stores the tint for startSelected2.
     */
    public BackgroundBuilder<TUI> setStartChecked(@ColorInt int startChecked) {
        BackgroundAttributes.setStartChecked(this.attributes, startChecked);
        return this;
    }

    /**
     * Takes a Drawable, stored as the end group's fifth drawable.
     */
    public BackgroundBuilder<TUI> setStartNormalTintDrawable(Drawable startNormalTintDrawable) {
        BackgroundAttributes.setStartNormalTintDrawable(this.attributes, startNormalTintDrawable);
        return this;
    }

    public BackgroundBuilder<TUI> setStartDisabledTint2(@ColorInt int startDisabledTint2) {
        BackgroundAttributes.setStartDisabledTint2(this.attributes, startDisabledTint2);
        return this;
    }

    public BackgroundBuilder<TUI> setTopWidth(@Px int topWidth) {
        BackgroundAttributes.setTopWidth(this.attributes, topWidth);
        return this;
    }

    public BackgroundBuilder<TUI> setTopHeight(@Px int topHeight) {
        BackgroundAttributes.setTopHeight(this.attributes, topHeight);
        return this;
    }

    /**
     * Gravity for the bottom compound drawable, read by adjustCompoundDrawables.
     */
    public BackgroundBuilder<TUI> setBottomGravity(int bottomGravity) {
        BackgroundAttributes.setBottomGravity(this.attributes, bottomGravity);
        return this;
    }

    public BackgroundBuilder<TUI> setTopNormal(Drawable topNormal) {
        BackgroundAttributes.setTopNormal(this.attributes, topNormal);
        return this;
    }

    public BackgroundBuilder<TUI> setTopNormalTint(@ColorInt int topNormalTint) {
        BackgroundAttributes.setTopNormalTint(this.attributes, topNormalTint);
        return this;
    }

    public BackgroundBuilder<TUI> setTopSelected(Drawable topSelected) {
        BackgroundAttributes.setTopSelected(this.attributes, topSelected);
        return this;
    }

    public BackgroundBuilder<TUI> setTopSelectedTint(@ColorInt int topSelectedTint) {
        BackgroundAttributes.setTopSelectedTint(this.attributes, topSelectedTint);
        return this;
    }

    public BackgroundBuilder<TUI> setTopPressed(Drawable topPressed) {
        BackgroundAttributes.setTopPressed(this.attributes, topPressed);
        return this;
    }

    public BackgroundBuilder<TUI> setTopPressedTint(@ColorInt int topPressedTint) {
        BackgroundAttributes.setTopPressedTint(this.attributes, topPressedTint);
        return this;
    }

    public BackgroundBuilder<TUI> setTopDisabled(Drawable topDisabled) {
        BackgroundAttributes.setTopDisabled(this.attributes, topDisabled);
        return this;
    }

    public BackgroundBuilder<TUI> setTopDisabledTint(@ColorInt int topDisabledTint) {
        BackgroundAttributes.setTopDisabledTint(this.attributes, topDisabledTint);
        return this;
    }

    public BackgroundBuilder<TUI> setTopChecked(Drawable topChecked) {
        BackgroundAttributes.setTopChecked(this.attributes, topChecked);
        return this;
    }

    public BackgroundBuilder<TUI> setTopCheckedTint(@ColorInt int topCheckedTint) {
        BackgroundAttributes.setTopCheckedTint(this.attributes, topCheckedTint);
        return this;
    }

    /**
     * Read only by applyImage, which apply does not call.
     */
    public BackgroundBuilder<TUI> setImageNormalTint(@ColorInt int imageNormalTint) {
        BackgroundAttributes.setImageNormalTint(this.attributes, imageNormalTint);
        return this;
    }

    /**
     * Stores imageSelected; the parameter is a Drawable whatever its name says.
     */
    public BackgroundBuilder<TUI> setImageSelected(Drawable leftGravity) {
        BackgroundAttributes.setImageSelected(this.attributes, leftGravity);
        return this;
    }

    /**
     * Stores the tint for imageSelected.
     */
    public BackgroundBuilder<TUI> setLeftGravity(@ColorInt int leftGravity) {
        BackgroundAttributes.setLeftGravity(this.attributes, leftGravity);
        return this;
    }

    public BackgroundBuilder<TUI> setImagePressed(Drawable imagePressed) {
        BackgroundAttributes.setImagePressed(this.attributes, imagePressed);
        return this;
    }

    public BackgroundBuilder<TUI> setImagePressedTint(@ColorInt int imagePressedTint) {
        BackgroundAttributes.setImagePressedTint(this.attributes, imagePressedTint);
        return this;
    }

    public BackgroundBuilder<TUI> setImageDisabled(Drawable imageDisabled) {
        BackgroundAttributes.setImageDisabled(this.attributes, imageDisabled);
        return this;
    }

    public BackgroundBuilder<TUI> setImageDisabledTint(@ColorInt int imageDisabledTint) {
        BackgroundAttributes.setImageDisabledTint(this.attributes, imageDisabledTint);
        return this;
    }

    public BackgroundBuilder<TUI> setImageChecked(Drawable imageChecked) {
        BackgroundAttributes.setImageChecked(this.attributes, imageChecked);
        return this;
    }

    public BackgroundBuilder<TUI> setImageCheckedTint(@ColorInt int imageCheckedTint) {
        BackgroundAttributes.setImageCheckedTint(this.attributes, imageCheckedTint);
        return this;
    }

    /**
     * Sets the normal image that applyImage needs before it builds anything.
     */
    public BackgroundBuilder<TUI> setImageNormal(Drawable imageNormal) {
        BackgroundAttributes.setImageNormal(this.attributes, imageNormal);
        return this;
    }

    /**
     * Moves the compound drawables of tv by rewriting their bounds in place: left and right along
     * the vertical axis, top and bottom along the horizontal axis, each by its stored gravity. It
     * reads the measured size, so it only has an effect after tv has been measured; before that
     * the content size is 0 or less, every size check fails and nothing moves.
     */
    public BackgroundBuilder<TUI> adjustCompoundDrawables(TextView tv) {
        // getCompoundDrawables returns left, top, right and bottom in that order, with null for a
        // missing side.
        Drawable[] drawables = tv.getCompoundDrawables();
        int viewWidth;
        int viewHeight;

        // The left and right drawables are placed against the content height, that is the measured
        // height without vertical padding.
        if (drawables[0] != null || drawables[2] != null) {
            viewHeight = tv.getMeasuredHeight() - tv.getPaddingTop() - tv.getPaddingBottom();

            // A drawable as tall as the content or taller is left where it is.
            if (drawables[0] != null && drawables[0].getBounds().height() < viewHeight) {
                // The top and bottom drawables take space above and below the text, so the text
                // center sits at spareTop + textHeight / 2 while the content center is at
                // viewHeight / 2, and offset is the difference. Example: viewHeight 100, a top
                // drawable 20 high and no bottom one give textHeight 80, expectedTop 60, actualTop
                // 50 and offset -10.
                int spareTop = drawables[1] == null ? 0 : drawables[1].getBounds().height();
                int spareBottom = drawables[3] == null ? 0 : drawables[3].getBounds().height();
                int textHeight = viewHeight - spareBottom - spareTop;
                int expectedTop = spareTop + textHeight / 2;
                int actualTop = viewHeight / 2;
                int offset = actualTop - expectedTop;

                // Continuing the example with a left drawable 40 high, the spare height is 60, so
                // gravity 0 makes offset -10 - 30 = -40, gravity 2 makes it -10 + 30 = 20, and any
                // other value keeps -10. The shift by 1 halves a difference that is positive here
                // because of the height check.
                switch (this.attributes.leftDrawableGravity) {
                    case 0: 
                        offset -= ((viewHeight - drawables[0].getBounds().height()) >> 1);
                        break;
                    case 2: 
                        offset += ((viewHeight - drawables[0].getBounds().height()) >> 1);
                        break;
                    default:
                        break;
                }
                // All arguments are evaluated before setBounds runs, so left, right and height
                // come from the old bounds; only the vertical position changes and the height
                // stays the same.
                drawables[0].setBounds(
                        drawables[0].getBounds().left,  
                        offset, 
                        drawables[0].getBounds().right, 
                        offset + drawables[0].getBounds().height()
                        );
            }

            // Same steps as for the left drawable, using drawables[2]'s height and its own
            // gravity.
            if (drawables[2] != null && drawables[2].getBounds().height() < viewHeight) {
                int spareTop = drawables[1] == null ? 0 : drawables[1].getBounds().height();
                int spareBottom = drawables[3] == null ? 0 : drawables[3].getBounds().height();
                int textHeight = viewHeight - spareBottom - spareTop;
                int expectedTop = spareTop + textHeight / 2;
                int actualTop = viewHeight / 2;
                int offset = actualTop - expectedTop;

                // The right drawable uses rightDrawableGravity as its gravity, with the same 0
                // and 2 meanings as the left one.
                switch (this.attributes.rightDrawableGravity) {
                    case 0: 
                        offset -= ((viewHeight - drawables[2].getBounds().height()) >> 1);
                        break;
                    case 2: 
                        offset += ((viewHeight - drawables[2].getBounds().height()) >> 1);
                        break;
                    default:
                        break;
                }
                drawables[2].setBounds(
                        drawables[2].getBounds().left,  
                        offset, 
                        drawables[2].getBounds().right, 
                        offset + drawables[2].getBounds().height()
                        );
            }
        }

        // Top and bottom drawables use the content width and the widths of the left and right
        // drawables in the same way.
        if (drawables[1] != null || drawables[3] != null) {
            viewWidth = tv.getMeasuredWidth() - tv.getPaddingLeft() - tv.getPaddingRight();

            // Example: viewWidth 200, a left drawable 30 wide and no right one give textWidth 170,
            // expectedLeft 30 + 85 = 115, actualLeft 100 and offset -15; a top drawable 50 wide
            // then gets -15 - 75 = -90 with topGravity 0, or -15 + 75 = 60 with 2.
            if (drawables[1] != null && drawables[1].getBounds().width() < viewWidth) {
                int spareLeft = drawables[0] == null ? 0 : drawables[0].getBounds().width();
                int spareRight = drawables[2] == null ? 0 : drawables[2].getBounds().width();
                int textWidth = viewWidth - spareRight - spareLeft;
                int expectedLeft = spareLeft + textWidth / 2;
                int actualLeft = viewWidth / 2;
                int offset = actualLeft - expectedLeft;

                switch (this.attributes.topGravity) {
                    case 0: 
                        offset -= ((viewWidth - drawables[1].getBounds().width()) >> 1);
                        break;
                    case 2: 
                        offset += ((viewWidth - drawables[1].getBounds().width()) >> 1);
                        break;
                    default:
                        break;
                }

                // Only the horizontal position changes: top and bottom come from the old bounds,
                // and the width is kept.
                drawables[1].setBounds(
                        offset, 
                        drawables[1].getBounds().top,   
                        offset + drawables[1].getBounds().width(),  
                        drawables[1].getBounds().bottom
                        );
            }
            // Same steps for drawables[3], positioned by bottomGravity.
            if (drawables[3] != null && drawables[3].getBounds().width() < viewWidth) {
                int spareLeft = drawables[0] == null ? 0 : drawables[0].getBounds().width();
                int spareRight = drawables[2] == null ? 0 : drawables[2].getBounds().width();
                int textWidth = viewWidth - spareRight - spareLeft;
                int expectedLeft = spareLeft + textWidth / 2;
                int actualLeft = viewWidth / 2;
                int offset = actualLeft - expectedLeft;

                switch (this.attributes.bottomGravity) {
                    case 0: 
                        offset -= ((viewWidth - drawables[3].getBounds().width()) >> 1);
                        break;
                    case 2: 
                        offset += ((viewWidth - drawables[3].getBounds().width()) >> 1);
                        break;
                    default:
                        break;
                }

                drawables[3].setBounds(
                        offset, 
                        drawables[3].getBounds().top,   
                        offset + drawables[3].getBounds().width(),  
                        drawables[3].getBounds().bottom
                        );
            }
        }

        return this;
    }

    /**
     * Rebuilds the shape, the text colors and the compound drawables from the current attributes,
     * as the view's constructor does.
     */
    public BackgroundBuilder<TUI> apply() {
        // Runs the three steps in this order on the same builder; applyImage and
        // adjustCompoundDrawables are not part of it and have to be called on their own when
        // needed.
        return applyShape().applyColorStates().applyStateDrawables();
    }

    // The names the views use for the normal state's shape and the right compound drawable.
    public BackgroundBuilder<TUI> setSolidColor(@ColorInt int color) {
        return setSolidColorPressed(color);
    }

    /**
     * Writes the same field as setSolidColor, the one applyShape hands to
     * ShapeSelectorBuilder.setSolidColor.
     */
    public BackgroundBuilder<TUI> setBackgroundColor(@ColorInt int color) {
        return setSolidColorPressed(color);
    }

    /**
     * A third name for that same base solid color.
     */
    public BackgroundBuilder<TUI> setNormalBackground(@ColorInt int color) {
        return setSolidColorPressed(color);
    }

    /**
     * Writes solidColorSelected, which applyShape gives to setPressedSolidColor.
     */
    public BackgroundBuilder<TUI> setPressedBackground(@ColorInt int color) {
        return setSolidColorSelected(color);
    }

    /**
     * Writes the color half of the base stroke pair used by setStroke.
     */
    public BackgroundBuilder<TUI> setBorderColor(@ColorInt int color) {
        return setStrokeColorPressed(color);
    }

    /**
     * Writes the width half of the base stroke pair.
     */
    public BackgroundBuilder<TUI> setBorderWidth(@Px int width) {
        return setStrokeWidthPressed(width);
    }

    /**
     * Sets cornerRadius, and any value above 0 overrides setLeftRadius and setRightRadius in
     * applyShape.
     */
    public BackgroundBuilder<TUI> setRadius(@Px int radius) {
        return setCornerRadius(radius);
    }

    /**
     * Writes the top-left and bottom-left radii in one chain, which apply only while cornerRadius
     * is 0 or less. Example: setRadius(0) then setLeftRadius(12) gives radii {12, 12, 0, 0, 0, 0,
     * 12, 12}.
     */
    public BackgroundBuilder<TUI> setLeftRadius(@Px int radius) {
        return setTopLeftCornerRadius(radius).setBottomLeftCornerRadius(radius);
    }

    /**
     * Writes the top-right and bottom-right radii, under the same cornerRadius condition.
     */
    public BackgroundBuilder<TUI> setRightRadius(@Px int radius) {
        return setTopRightCornerRadius(radius).setBottomRightCornerRadius(radius);
    }

    /**
     * Start color of the base gradient handed to setGradient.
     */
    public BackgroundBuilder<TUI> setStartColor(@ColorInt int color) {
        return setNormalGradientStart(color);
    }

    /**
     * A center color makes stateColors return three stops for the base gradient even when start
     * and end are unset, those ends then being transparent.
     */
    public BackgroundBuilder<TUI> setCenterColor(@ColorInt int color) {
        return setGradientCenterPressed(color);
    }

    /**
     * End color of the base gradient.
     */
    public BackgroundBuilder<TUI> setEndColor(@ColorInt int color) {
        return setNormalGradientEnd(color);
    }

    /**
     * Orientation of the base gradient only; the four other gradients keep their own orientation
     * fields.
     */
    public BackgroundBuilder<TUI> setGradientOrientation(GradientDrawable.Orientation orientation) {
        return setGradientOrientationPressed(orientation);
    }

    /**
     * Writes endNormal, the normal drawable of the third element that applyStateDrawables builds.
     */
    public BackgroundBuilder<TUI> setDrawableRight(Drawable drawable) {
        return setEndNormal(drawable);
    }

    /**
     * Writes the same field as setDrawableRight.
     */
    public BackgroundBuilder<TUI> setDrawable(Drawable drawable) {
        return setEndNormal(drawable);
    }
}
