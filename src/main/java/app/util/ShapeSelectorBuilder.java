/*
 * Builds a StateListDrawable out of per-state GradientDrawables, the code form of an XML shape
 * selector. Parallel arrays indexed like STATE_SETS hold, for selected, pressed, focused, disabled
 * and normal (index 4), a gradient, a solid color, a stroke width and color pair, and eight corner
 * radii. Each setter writes one slot and returns this for chaining, and build() turns each slot
 * into a drawable. A slot yields a drawable only if it has a gradient, a solid color or a stroke.
 * When a ripple color is set on Lollipop or later, the pressed slot is left out and the normal
 * shape becomes the ripple's content.
 */
package app.util;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;

import androidx.annotation.ColorInt;
import androidx.core.util.Pair;

import java.util.Arrays;

/**
 * 创建基于GradientDrawable，内部只接管了SolidColor、Stroke、Gradient、圆角的简易的shape，大体就是看起来像原始xml写的shape
 * 以及一个shape的stateList的生成工具
 */
public final class ShapeSelectorBuilder {
    /**
     * Order matters: build adds states in this order and StateListDrawable uses the first entry
     * that matches, so selected wins over pressed, then focused, then disabled. The empty set at
     * index 4 matches every state and must stay last. The negated state_enabled matches when the
     * view is disabled.
     */
    public static final int[][] STATE_SETS = {
            {android.R.attr.state_selected}, // 0
            {android.R.attr.state_pressed},
            {android.R.attr.state_focused},
            {-android.R.attr.state_enabled},
            {}, // 4
    };
    /**
     * Marks a color that was never set; it is checked for solid colors, stroke colors and the
     * ripple color.
     */
    public static final int UNSET = -2;
    private int rippleColor;
    private int[] solidColors;
    private Pair<GradientDrawable.Orientation, int[]>[] gradients;
    private int[][] strokes;
    private float[][] cornerRadii;

    private ShapeSelectorBuilder() {
        // Eight zeros per slot, x and y radii for the four corners, meaning square corners by
        // default.
        cornerRadii = new float[STATE_SETS.length][8];
        solidColors = new int[]{UNSET, UNSET, UNSET, UNSET, UNSET};
        // Strokes start as width 0, color 0, which createStateDrawable treats as no stroke.
        strokes = new int[STATE_SETS.length][2];
        //noinspection unchecked
        gradients = new Pair[STATE_SETS.length];
        rippleColor = UNSET;
    }

    public static ShapeSelectorBuilder create() {
        return new ShapeSelectorBuilder();
    }

    private GradientDrawable createStateDrawable(int index) {
        // A stroke is drawn only with a width above zero and a color other than UNSET.
        boolean isStroke = this.strokes[index][0] > 0 && this.strokes[index][1] != UNSET;

        GradientDrawable drawable = null;
        // A complete gradient takes precedence, and the slot's solid color is then ignored.
        if (this.gradients[index] != null && this.gradients[index].first != null && this.gradients[index].second != null) {
            drawable = new GradientDrawable(this.gradients[index].first, this.gradients[index].second);
            drawable.setCornerRadii(cornerRadii[index]);
            if (isStroke) {
                drawable.setStroke(strokes[index][0], strokes[index][1]);
            }
        } else if (solidColors[index] != UNSET || isStroke) {
            drawable = new GradientDrawable();
            drawable.setCornerRadii(cornerRadii[index]);
            // A slot with only a stroke gets a transparent fill, so just the outline shows.
            drawable.setColor(solidColors[index] == UNSET ? Color.TRANSPARENT : solidColors[index]);
            if (isStroke) {
                drawable.setStroke(strokes[index][0], strokes[index][1]);
            }
        }
        // Returns null when nothing is set for the slot; build skips null entries.
        return drawable;
    }

    public StateListDrawable build() {
        StateListDrawable stateDrawable = new StateListDrawable();

        Drawable normalStateDrawable = createStateDrawable(STATE_SETS.length - 1);
        Drawable selectedDrawable = createStateDrawable(0);
        Drawable pressedDrawable = createStateDrawable(1);
        Drawable focusedDrawable = createStateDrawable(2);
        Drawable disabledDrawable = createStateDrawable(3);

        // No ripple, or a device older than Lollipop: a plain selector, including the pressed
        // entry.
        if (rippleColor == UNSET || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (selectedDrawable != null) stateDrawable.addState(STATE_SETS[0], selectedDrawable);
            if (pressedDrawable != null) stateDrawable.addState(STATE_SETS[1], pressedDrawable);
            if (focusedDrawable != null) stateDrawable.addState(STATE_SETS[2], focusedDrawable);
            if (disabledDrawable != null) stateDrawable.addState(STATE_SETS[3], disabledDrawable);
            if (normalStateDrawable != null)
                stateDrawable.addState(STATE_SETS[STATE_SETS.length - 1], normalStateDrawable);
        } else {
            // Ripple branch: the pressed drawable is never added, since the ripple drawn over the
            // normal shape gives the press feedback.
            if (selectedDrawable != null) stateDrawable.addState(STATE_SETS[0], selectedDrawable);
            if (focusedDrawable != null) stateDrawable.addState(STATE_SETS[2], focusedDrawable);
            if (disabledDrawable != null) stateDrawable.addState(STATE_SETS[3], disabledDrawable);
            stateDrawable.addState(STATE_SETS[STATE_SETS.length - 1], new RippleDrawable(
                    ColorStateList.valueOf(this.rippleColor),
                    normalStateDrawable, null));
        }

        return stateDrawable;
    }

    /**
     * 四个角圆角
     */
    public ShapeSelectorBuilder setCornerRadius(float radius) {
        float[] radii = new float[8];
        // Radius 8 gives eight 8s, all corners equally round.
        Arrays.fill(radii, radius);
        // Arrays.fill stores the same float array in every slot, so all five states share one
        // radii array.
        Arrays.fill(this.cornerRadii, radii);
        return this;
    }

    /**
     * 分别按顺序设置四个角圆角
     */
    public ShapeSelectorBuilder setCornerRadii(float[] radii) {
        // An array of any length other than 8 is ignored. Otherwise the caller's array is stored
        // as it is in every slot, so changing it before build() changes all the corners.
        if (radii != null && radii.length == 8) {
            Arrays.fill(this.cornerRadii, radii);
        }
        return this;
    }

    /**
     * normal状态下的梯度背景
     */
    public ShapeSelectorBuilder setGradient(GradientDrawable.Orientation orientation, @ColorInt int[] colors) {
        // Index 4 is the normal slot, matched by the empty state set.
        this.gradients[STATE_SETS.length - 1] = new Pair<>(orientation, colors);
        return this;
    }

    /**
     * normal状态下的background填充色
     */
    public ShapeSelectorBuilder setSolidColor(@ColorInt int color) {
        this.solidColors[STATE_SETS.length - 1] = color;
        return this;
    }

    /**
     * normal状态下的stroke
     */
    public ShapeSelectorBuilder setStroke(int width, @ColorInt int color) {
        // Replaces the whole width and color pair; a width of 0 or less turns the stroke off.
        this.strokes[STATE_SETS.length - 1] = new int[]{width, color};
        return this;
    }

    /////////

    /**
     * disabled状态下的梯度背景
     */
    public ShapeSelectorBuilder setDisabledGradient(GradientDrawable.Orientation orientation, @ColorInt int[] colors) {
        // Index 3 is the disabled slot, matched by the negated state_enabled.
        this.gradients[3] = new Pair<>(orientation, colors);
        return this;
    }

    /**
     * disabled状态下的background填充色
     */
    public ShapeSelectorBuilder setDisabledSolidColor(@ColorInt int color) {
        this.solidColors[3] = color;
        return this;
    }

    /**
     * disabled状态下的stroke
     */
    public ShapeSelectorBuilder setDisabledStroke(int width, @ColorInt int color) {
        this.strokes[3] = new int[]{width, color};
        return this;
    }

    /////////

    /**
     * focused状态下的梯度背景
     */
    public ShapeSelectorBuilder setFocusedGradient(GradientDrawable.Orientation orientation, @ColorInt int[] colors) {
        this.gradients[2] = new Pair<>(orientation, colors);
        return this;
    }

    /**
     * focused状态下的background填充色
     */
    public ShapeSelectorBuilder setFocusedSolidColor(@ColorInt int color) {
        this.solidColors[2] = color;
        return this;
    }

    /**
     * focused状态下的stroke
     */
    public ShapeSelectorBuilder setFocusedStroke(int width, @ColorInt int color) {
        this.strokes[2] = new int[]{width, color};
        return this;
    }

    /////////

    /**
     * pressed状态下的梯度背景
     */
    public ShapeSelectorBuilder setPressedGradient(GradientDrawable.Orientation orientation, @ColorInt int[] colors) {
        this.gradients[1] = new Pair<>(orientation, colors);
        return this;
    }

    /**
     * Android 5.0及以上设置后，用Ripple替代pressed状态的效果，Ripple的内容为normal状态的背景
     */
    public ShapeSelectorBuilder setRippleColor(@ColorInt int color) {
        // Read only in build(), and ignored before Lollipop.
        this.rippleColor = color;
        return this;
    }

    /**
     * pressed状态下的background填充色
     */
    public ShapeSelectorBuilder setPressedSolidColor(@ColorInt int color) {
        this.solidColors[1] = color;
        return this;
    }

    /**
     * pressed状态下的stroke
     */
    public ShapeSelectorBuilder setPressedStroke(int width, @ColorInt int color) {
        this.strokes[1] = new int[]{width, color};
        return this;
    }

    /////////

    /**
     * selected状态下的梯度背景
     */
    public ShapeSelectorBuilder setSelectedGradient(GradientDrawable.Orientation orientation, @ColorInt int[] colors) {
        this.gradients[0] = new Pair<>(orientation, colors);
        return this;
    }

    /**
     * selected状态下的background填充色
     */
    public ShapeSelectorBuilder setSelectedSolidColor(@ColorInt int color) {
        this.solidColors[0] = color;
        return this;
    }

    /**
     * selected状态下的stroke
     */
    public ShapeSelectorBuilder setSelectedStroke(int width, @ColorInt int color) {
        this.strokes[0] = new int[]{width, color};
        return this;
    }
}
