/*
 * Converts between Bitmap and Drawable using the application's resources from AppContextHolder.
 * drawableToBitmap returns a BitmapDrawable's own bitmap instead of copying it. Every other path
 * draws the drawable onto a new ARGB_8888 bitmap of the requested size.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

/**
 * Bitmap 与 Drawable 的转换
 */
public final class BitmapUtils {

    private BitmapUtils() {
        throw new IllegalStateException();
    }

    public static Drawable bitmapToDrawable(Bitmap bitmap) {
        return new BitmapDrawable(AppContextHolder.getApplication().getResources(), bitmap);
    }

    /**
     * 按 drawable 自身大小绘制（无固有大小时为 1x1）
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            // This is the drawable's own bitmap, still in use by it, not a copy.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables such as colors report an intrinsic size of -1, and max(..., 1) keeps
        // createBitmap from failing; for example, width -1 becomes 1.
        return drawableToSizedBitmap(drawable, Math.max(drawable.getIntrinsicWidth(), 1), Math.max(drawable.getIntrinsicHeight(), 1));
    }

    public static Bitmap drawableToSizedBitmap(Drawable drawable, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // setBounds changes the drawable's own bounds, so a drawable shared elsewhere keeps this
        // size afterwards.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap drawableResourceToBitmap(@DrawableRes int resId, int width, int height) {
        return drawableToSizedBitmap(ContextCompat.getDrawable(AppContextHolder.getApplication(), resId), width, height);
    }
}
