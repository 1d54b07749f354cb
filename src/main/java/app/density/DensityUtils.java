package app.density;

import android.content.Context;
import android.util.TypedValue;

/**
 * 分辨率工具类
 */
public class DensityUtils {

    private DensityUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * convert dp to its equivalent px
     * <p>
     * 将dp转换为与之相等的px
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel; 10dp at a density of 1.5 gives
        // 15.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 通过TypedValue将dp转换为像素
     */
    public static int dipToPxViaTypedValue(Context context,
                                           float dipValue) {
        // The cast truncates, so it can be one pixel below dpToPx for the same input.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dipValue,
                context.getResources().getDisplayMetrics());
    }

    /**
     * convert px to its equivalent dp
     * <p>
     * 将px转换为与之相等的dp
     */
    public static int pxToDp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Px转dpFloat
     */
    public static float pxToDpFloat(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (float) (pxValue / scale);
    }

    public static float pxToSpFloat(Context context, float pxValue) {
        // scaledDensity includes the user's font scale, unlike density.
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (float) (pxValue / scale);
    }

    /**
     * The parameter holds an sp value despite its name; the result is cut down to whole pixels.
     */
    public static int spToPx(Context context, float pxValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, pxValue, context.getResources()
                .getDisplayMetrics());
    }
}
