package app.ui.drawable;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

/**
 * Special {@link DrawableTarget} that supports drawable for loading state.
 */
public interface LoadingDrawableTarget extends DrawableTarget {

    /**
     * Called when the target should show this drawable while its content is still loading.
     */
    void setLoadingDrawable(@NonNull Drawable drawable);
}
