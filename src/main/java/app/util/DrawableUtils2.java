/*
 * Resolves drawables from styled attributes and tints them through DrawableCompat wrappers. A
 * drawable can get one color, one color with a blend mode, or a per-state color list. The two
 * single-color helpers call mutate first, so the tint stays off other drawables that share the
 * same constant state. Each tint helper returns null for a null drawable.
 */
package app.util;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * description: 提供资源绘制工具；
 */
public final class DrawableUtils2 {

    private DrawableUtils2() {
        throw new IllegalStateException();
    }

    @androidx.annotation.Nullable
    public static Drawable getDrawableFromTypedArray(@androidx.annotation.NonNull TypedArray typedArray,
                                                     @androidx.annotation.StyleableRes int id) {
        // A missing or non-reference attribute yields -1, which maps to null. Otherwise the
        // resource is loaded through the application from AppContextHolder.
        int resource = typedArray.getResourceId(id, -1);
        return resource == -1 ? null :
                AppCompatResources.getDrawable(AppContextHolder.getApplication(), resource);
    }

    public static Drawable tintDrawable(@androidx.annotation.Nullable Drawable drawable, @androidx.annotation.ColorInt int tintColor) {
        if (drawable == null) {
            return null;
        }
        final Drawable wrappedDrawable = androidx.core.graphics.drawable.DrawableCompat.wrap(drawable.mutate());
        androidx.core.graphics.drawable.DrawableCompat.setTint(wrappedDrawable, tintColor);
        // Callers must use the returned wrapper, not the argument, because the wrapper carries the
        // tint.
        return wrappedDrawable;
    }

    public static Drawable tintDrawableWithMode(@androidx.annotation.Nullable Drawable drawable, @androidx.annotation.ColorInt int tintColor,
                                                @androidx.annotation.NonNull PorterDuff.Mode tintMode) {
        if (drawable == null) {
            return null;
        }
        final Drawable wrappedDrawable = androidx.core.graphics.drawable.DrawableCompat.wrap(drawable.mutate());
        androidx.core.graphics.drawable.DrawableCompat.setTintMode(wrappedDrawable, tintMode);
        androidx.core.graphics.drawable.DrawableCompat.setTint(wrappedDrawable, tintColor);
        return wrappedDrawable;
    }

    public static Drawable createColorStateListDrawable(@androidx.annotation.Nullable Drawable drawable,
                                                        @androidx.annotation.NonNull int[][] states, @androidx.annotation.NonNull int[] colors) {
        if (drawable == null) {
            return null;
        }
        // Each state row pairs with the color at the same index, so lists of different lengths are
        // rejected.
        if (states.length != colors.length) {
            throw new IllegalArgumentException("states length error");
        }
        StateListDrawable stateListDrawable = new StateListDrawable();
        ColorStateList colorStateList = new ColorStateList(states, colors);
        // The same drawable is registered for every state, and only the tint changes by state. For
        // example, states {pressed} and {} with colors red and gray tint it red while pressed and
        // gray otherwise.
        for (int[] state : states) {
            stateListDrawable.addState(state, drawable);
        }
        final Drawable wrappedDrawable = androidx.core.graphics.drawable.DrawableCompat.wrap(stateListDrawable);
        androidx.core.graphics.drawable.DrawableCompat.setTintList(wrappedDrawable, colorStateList);
        return wrappedDrawable;
    }

}
