package app.util;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import b.c.c.a.a_2;

/**
 * description: 提供资源绘制工具；
 */
public final class DrawableUtils2 {

    private DrawableUtils2() {
        throw new IllegalStateException();
    }

    @b.b.i0
    public static Drawable getDrawableFromTypedArray(@b.b.h0 TypedArray typedArray,
                                                     @b.b.u0 int id) {
        // A missing attribute maps to -1, and then null is returned instead of loading a drawable.
        int resource = typedArray.getResourceId(id, -1);
        return resource == -1 ? null :
                a_2.d(ActivityHolder.getApplication(), resource);
    }

    public static Drawable tintDrawable(@b.b.i0 Drawable drawable, @b.b.k_2 int tintColor) {
        if (drawable == null) {
            return null;
        }
        // mutate() keeps the tint from spreading to other drawables that share the same constant
        // state.
        final Drawable wrappedDrawable = b.j.f.n.a_2.r(drawable.mutate());
        b.j.f.n.a_2.n(wrappedDrawable, tintColor);
        return wrappedDrawable;
    }

    public static Drawable tintDrawableWithMode(@b.b.i0 Drawable drawable, @b.b.k_2 int tintColor,
                                                @b.b.h0 PorterDuff.Mode tintMode) {
        if (drawable == null) {
            return null;
        }
        final Drawable wrappedDrawable = b.j.f.n.a_2.r(drawable.mutate());
        b.j.f.n.a_2.p(wrappedDrawable, tintMode);
        b.j.f.n.a_2.n(wrappedDrawable, tintColor);
        return wrappedDrawable;
    }

    /**
     * Each state in states is paired with the color at the same index. Every state shows the same
     * drawable, and only the tint changes. A length mismatch throws.
     */
    public static Drawable createColorStateListDrawable(@b.b.i0 Drawable drawable,
                                                        @b.b.h0 int[][] states, @b.b.h0 int[] colors) {
        if (drawable == null) {
            return null;
        }
        if (states.length != colors.length) {
            throw new IllegalArgumentException("states length error");
        }
        StateListDrawable stateListDrawable = new StateListDrawable();
        ColorStateList colorStateList = new ColorStateList(states, colors);
        for (int[] state : states) {
            stateListDrawable.addState(state, drawable);
        }
        final Drawable wrappedDrawable = b.j.f.n.a_2.r(stateListDrawable);
        b.j.f.n.a_2.o(wrappedDrawable, colorStateList);
        return wrappedDrawable;
    }

}
