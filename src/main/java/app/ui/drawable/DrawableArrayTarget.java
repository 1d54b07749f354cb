/*
 * Adds the ability to set several drawables at once, plus one ColorStateList tint, to the
 * single-drawable target contract.
 */
package app.ui.drawable;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

/**
 * Special {@link DrawableTarget} that supports drawable array.
 */
public interface DrawableArrayTarget extends DrawableTarget {

    void setDrawables(@NonNull Drawable[] drawables);

    void setTintList(@NonNull ColorStateList tintList);
}
