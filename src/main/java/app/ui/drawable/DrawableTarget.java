package app.ui.drawable;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

/**
 * Basic representation of view that supports drawable.
 */
public interface DrawableTarget {

    /**
     * Replaces the single drawable the view shows.
     */
    void setDrawable(@NonNull Drawable drawable);
}
