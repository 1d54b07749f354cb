/*
 * Converts between dp, sp and pixels and holds common sizes precomputed in pixels. The
 * Context-free dpToPx reads the system display density, so the static constants are fixed once,
 * when the class initializes; the Context overloads read that context's metrics instead. Integer
 * results from the density formulas add 0.5 and truncate, rounding positive values to the nearest
 * pixel, while the TypedValue-based methods truncate.
 */
package app.density;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 分辨率工具类
 */
public class DensityUtils {

    private DensityUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * dp 转 px，按系统屏幕密度计算，不需要 Context
     */
    public static int dpToPx(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // At density 2.75, 10 dp gives 27.5 + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dp2px(float dpValue) {
        return dpToPx(dpValue);
    }

    public static int dp(float dpValue) {
        return dpToPx(dpValue);
    }

    /**
     * 细分割线：0.5dp，至少 1px
     */
    private static int hairline() {
        // The floor matters at low densities: at 0.75, 0.5 dp gives (int) 0.875 = 0, which is
        // raised to 1.
        return Math.max(1, dpToPx(0.5f));
    }

    // 常用尺寸（px）
    public static final int ZERO = 0;
    /**
     * RecyclerView orientation value, not a size.
     */
    public static final int VERTICAL = RecyclerView.VERTICAL;
    /**
     * ARGB color int, not a size.
     */
    public static final int DIVIDER_COLOR = 0xFFEEEEEE;

    /**
     * Each of these hairline fields holds the same value.
     */
    public static final int DIVIDER_THIN = hairline();
    public static final int DIVIDER_HEIGHT = hairline();
    public static final int DIVIDER_SIZE = hairline();
    public static final int dividerHeight = hairline();
    public static final int dividerSize = hairline();
    public static final int lineHeight = hairline();
    public static final int lineSize = hairline();
    /**
     * Static initializers run in declaration order when the class loads, each converting through
     * the system density; later density changes do not update them.
     */
    public static final int DARK_STROKE_WIDTH = dpToPx(1);
    public static final int ORANGE_STROKE_WIDTH = dpToPx(1);

    public static final int defaultRadius = dpToPx(4);
    public static final int SPACE_SMALL = dpToPx(5);
    public static final int cornerRadius = dpToPx(8);
    public static final int SPACE_NORMAL = dpToPx(10);
    public static final int SMALL_SIZE = dpToPx(10);
    public static final int TOUCH_EXPAND = dpToPx(10);
    public static final int DIVIDER_WIDE = dpToPx(10);
    public static final int DIVIDER_WIDTH = dpToPx(10);
    public static final int defaultPadding = dpToPx(10);
    public static final int space = dpToPx(10);
    public static final int spacing = dpToPx(10);
    public static final int spaceHorizontal = dpToPx(10);
    public static final int spaceVertical = dpToPx(10);
    public static final int itemSpacing = dpToPx(10);
    public static final int SPACING = dpToPx(12);
    public static final int DEFAULT_TRIANGLE_WIDTH = dpToPx(12);
    public static final int SHAPE_ROUND = dpToPx(15);
    public static final int DEFAULT_MARGIN = dpToPx(15);
    public static final int DIVIDER_INSET = dpToPx(15);
    public static final int DIVIDER_MARGIN = dpToPx(15);
    public static final int MARGIN_LIST = dpToPx(15);
    public static final int ITEM_LEFT_MARGIN = dpToPx(15);
    public static final int ITEM_RIGHT_MARGIN = dpToPx(15);
    public static final int LEFT_MARGIN = dpToPx(15);
    public static final int RIGHT_MARGIN = dpToPx(15);
    public static final int LEFT_OFFSET = dpToPx(15);
    public static final int RIGHT_OFFSET = dpToPx(15);
    public static final int MARGIN_START = dpToPx(15);
    public static final int MARGIN_END = dpToPx(15);
    public static final int contentPadding = dpToPx(15);
    public static final int horizontalPadding = dpToPx(15);
    public static final int dividerInset = dpToPx(15);
    public static final int lineMargin = dpToPx(15);
    public static final int pageMargin = dpToPx(15);
    public static final int Sixteen = dpToPx(16);
    /**
     * 每行之后留出 66dp 的空白
     */
    public static final int DIVIDER = dpToPx(66);

    /**
     * convert dp to its equivalent px
     * <p>
     * 将dp转换为与之相等的px
     */
    public static int dpToPx(Context context, float dpValue) {
        // Uses this context's resources, whose metrics may differ from the system ones used by the
        // one-argument overload.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 通过TypedValue将dp转换为像素
     */
    public static int dipToPxViaTypedValue(Context context,
                                           float dipValue) {
        // applyDimension returns a float and the cast truncates: 10 dp at density 2.75 gives 27,
        // where dpToPx gives 28.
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
        // 28 px at density 2.75: 10.18 + 0.5 truncates to 10 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Px转dpFloat
     */
    public static float pxToDpFloat(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // No rounding, so fractions survive: 28 px at 2.75 gives about 10.18.
        return (float) (pxValue / scale);
    }

    public static float pxToSpFloat(Context context, float pxValue) {
        // scaledDensity includes the user's font scale, so results change with the font setting.
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (float) (pxValue / scale);
    }

    public static int spToPx(Context context, float pxValue) {
        // The argument is taken as sp, scaled by scaledDensity through applyDimension and
        // truncated.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, pxValue, context.getResources()
                .getDisplayMetrics());
    }
}
