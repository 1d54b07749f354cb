/*
 * Builds and tints Drawables. It offers a state selector assembled from resource ids loaded
 * through the application held by AppContextHolder, an emptiness check for such selectors, and
 * tint helpers. The tint helpers wrap a mutated drawable with DrawableCompat and size it to its
 * intrinsic bounds. The methods are independent and share no state.
 */
package app.util;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.StateListDrawable;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * <p>
 * 封装Drawable相关的一些实用方法
 * <p>
 */
public final class DrawableUtils {
    private DrawableUtils() {
        throw new IllegalStateException();
    }

    /**
     * 创建一个图片选择器
     * <p>
     *
     * <p>
     * 支持shape(xml)定义图片
     *
     * @param normalId   静态图片
     * @param selectedId 选中状态下
     * @param pressedId  触摸状态下
     * @return StateListDrawable
     */
    public static Drawable createStateListDrawable(@DrawableRes int normalId, @DrawableRes int pressedId, @DrawableRes int selectedId) {
        StateListDrawable drawable = new StateListDrawable();
        // Returns null rather than an empty selector when no normal image is given, and the
        // StateListDrawable created above is then discarded.
        if (normalId == 0) return null;

        // States are matched in the order they are added, so selected is checked before pressed. A
        // view that is both selected and pressed shows the selected image.
        if (selectedId != 0) {
            Drawable selectedDrawable = AppCompatResources.getDrawable(AppContextHolder.getApplication(), selectedId);
            // mutate() gives this selector its own drawable state, so changes to it do not spread
            // to other drawables loaded from the same resource.
            drawable.addState(new int[]{android.R.attr.state_selected}, selectedDrawable.mutate());
        }
        if (pressedId != 0) {
            Drawable pressedDrawable = AppCompatResources.getDrawable(AppContextHolder.getApplication(), pressedId);
            drawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable.mutate());
        }
        // The empty state set matches every state, so the normal image must be added last. Added
        // first, it would hide the selected and pressed images.
        Drawable normalDrawable = AppCompatResources.getDrawable(AppContextHolder.getApplication(), normalId);
        drawable.addState(new int[]{}, normalDrawable.mutate());
        return drawable;
    }

    /**
     * 判断StateListDrawable是否为空
     * <p>
     *
     * @param stateListDrawable StateListDrawable
     * @return true 为空
     */
    public static boolean isEmptyDrawable(@Nullable StateListDrawable stateListDrawable) {
        if (stateListDrawable == null) return true;
        // A StateListDrawable's constant state is a DrawableContainerState whose child count
        // equals the number of states added to it.
        DrawableContainer.DrawableContainerState drawableContainerState = (DrawableContainer.DrawableContainerState) stateListDrawable.getConstantState();
        return drawableContainerState == null || drawableContainerState.getChildCount() < 1;
    }

    /**
     * 兼容着色Drawable
     *
     * @param drawable @NonNull Drawable
     * @param color    @ColorInt
     * @return Drawable 着色的Drawable
     */
    public static Drawable tintDrawable(@NonNull Drawable drawable, @ColorInt int color) {
        // mutate() keeps the tint from reaching other drawables that share this resource. wrap
        // lets DrawableCompat apply the tint on older platform versions.
        Drawable wrappedDrawable = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrappedDrawable, color);
        // Bounds are set to the intrinsic size so the result can be drawn directly, for example as
        // a compound drawable on a TextView.
        wrappedDrawable.setBounds(0, 0, wrappedDrawable.getIntrinsicWidth(), wrappedDrawable.getIntrinsicHeight());
        return wrappedDrawable;
    }

    /**
     * 兼容着色Drawable
     *
     * @param drawable @NonNull Drawable
     * @param color    @ColorInt
     * @param mode     着色模式
     * @return Drawable 着色的Drawable
     */
    public static Drawable tintDrawableWithMode(@NonNull Drawable drawable, @ColorInt int color, @NonNull PorterDuff.Mode mode) {
        Drawable wrappedDrawable = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTintMode(wrappedDrawable, mode);
        DrawableCompat.setTint(wrappedDrawable, color);
        wrappedDrawable.setBounds(0, 0, wrappedDrawable.getIntrinsicWidth(), wrappedDrawable.getIntrinsicHeight());
        return wrappedDrawable;
    }

    /**
     * 创建一个支持多状态着色的Drawable
     *
     * @param drawable @NonNull Drawable
     * @param states   @NonNull int[][]
     * @param colors   @NonNull int[]
     * @return Drawable 多状态着色的Drawable
     */
    public static Drawable createTintedStateDrawable(@NonNull Drawable drawable, @NonNull int[][] states, @NonNull int[] colors) {
        // Each state needs exactly one color. For example, two states with three colors throw here
        // before anything is built.
        if (states.length != colors.length) {
            throw new IllegalArgumentException("states length error");
        }
        StateListDrawable stateListDrawable = new StateListDrawable();
        ColorStateList stateList = new ColorStateList(states, colors);
        // The same drawable is added for every state, so the picture stays the same and only the
        // color from the tint list changes with state.
        for (int[] state : states) {
            stateListDrawable.addState(state, drawable);
        }
        Drawable wrappedDrawable = DrawableCompat.wrap(stateListDrawable);
        // ColorStateList uses the first state set that matches, so callers should order states
        // from most to least specific.
        DrawableCompat.setTintList(wrappedDrawable, stateList);
        wrappedDrawable.setBounds(0, 0, wrappedDrawable.getIntrinsicWidth(), wrappedDrawable.getIntrinsicHeight());
        return wrappedDrawable;
    }
}
