/*
 * Clips a host view's drawing to a rounded rectangle or a circle, optionally outlining it, and
 * answers whether a touch falls inside that shape. Builder reads shape and stroke settings from a
 * TypedArray; the helper keeps that Builder, and its setters change the same fields. updateSize
 * turns the current settings into the path, the touch region and the bounds, so setter changes
 * reach the shape only on the next updateSize. Each frame, saveLayer must run before the host
 * draws and draw after it, because draw ends the layer with canvas.restore.
 */
package app.crop.layout;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.view.MotionEvent;

import androidx.annotation.ColorInt;
import androidx.annotation.StyleableRes;

import androidx.annotation.Px;

import java.util.Arrays;

public class CropLayoutHelper {

    /**
     * Outline in view coordinates; empty until updateSize.
     */
    private final Path path;
    private final Region clipRegion;
    private final Paint paint;

    private Builder builder;

    /**
     * Null until updateSize, which therefore has to run before saveLayer or draw.
     */
    private RectF bounds;

    public void draw(Canvas canvas) {
        if (builder.strokeWidth > 0) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            paint.setColor(Color.WHITE);
            // The stroke is drawn at double width centered on the outline; draw later erases
            // everything outside the path, so only the inner half, strokeWidth pixels, stays
            // visible. The first pass clears that band so the stroke color is not blended with the
            // content beneath. This runs whenever strokeWidth is positive; strokeEnabled is not
            // read here.
            paint.setStrokeWidth(builder.strokeWidth * 2);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, paint);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            paint.setColor(builder.strokeColor);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, paint);
        }

        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        // Both branches leave content only inside the path: above API 27 the bounds minus the path
        // are erased with DST_OUT, otherwise DST_IN keeps only what lies under the filled path.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            Path dstPath = new Path();
            dstPath.addRect(0, 0, (int) bounds.width(),
                    (int) bounds.height(), Path.Direction.CW);
            dstPath.op(path, Path.Op.DIFFERENCE);
            canvas.drawPath(dstPath, paint);
        } else {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawPath(path, paint);
        }

        //结束图层合成
        canvas.restore();
    }

    /**
     * 是否是圆形
     *
     * @param isCircle true:是圆  false:不是圆
     */
    public CropLayoutHelper setCircle(boolean isCircle) {
        builder.circle = isCircle;
        return this;
    }

    /**
     * 开始图层合成
     */
    public void saveLayer(Canvas canvas) {
        // An offscreen layer makes the Porter-Duff modes in draw act on the host's content alone
        // rather than on what is already on screen.
        canvas.saveLayer(bounds, null, Canvas.ALL_SAVE_FLAG);
    }

    /**
     * 设置左下角圆角
     *
     * @param radius 圆角
     */
    public CropLayoutHelper setBottomRadius(@Px int radius) {
        // radii holds x and y radius pairs in addRoundRect's corner order: top-left, top-right,
        // bottom-right, bottom-left; indices 6 and 7 are the last corner.
        builder.radii[6] = builder.radii[7] = radius;
        return this;
    }

    /**
     * 设置右下角圆角
     *
     * @param radius 圆角
     */
    public CropLayoutHelper setRightRadius(@Px int radius) {
        builder.radii[4] = builder.radii[5] = radius;
        return this;
    }

    /**
     * Sets both radii of all four corners.
     */
    public CropLayoutHelper setRadius(@Px int radius) {
        Arrays.fill(builder.radii, radius);
        return this;
    }

    public void updateSize(int w, int h) {
        bounds = new RectF(0, 0, w, h);
        path.reset();
        if (builder.circle) {
            // Centered circle with radius half the shorter side: 200 × 100 gives center (100, 50)
            // and radius 50.
            path.addCircle(w >> 1, h >> 1,
                    Math.min(w, h) / 2, Path.Direction.CW);
            path.moveTo(-1, -1);
            path.moveTo(w + 1, h + 1);
        } else {
            path.addRoundRect(new RectF(0, 0, w, h),
                    builder.radii, Path.Direction.CW);
        }
        // The region is the path's area clipped to the view, used for touch tests.
        clipRegion.setPath(path, new Region(0, 0, w, h));
    }

    /**
     * 判断坐标是否在裁剪区域内
     *
     * @param ev 触摸事件
     * @return true：在裁剪区域内 false：不在裁剪区域内
     */
    public boolean isTouchInside(MotionEvent ev) {
        // Coordinates are truncated to int; before any updateSize the region is empty and this
        // returns false.
        return clipRegion.contains((int) ev.getX(), (int) ev.getY());
    }

    /**
     * 是否开启描边
     *
     * @param isEnabled true：开启描边  false:不开启
     */
    public CropLayoutHelper setStrokeEnabled(boolean isEnabled) {
        builder.strokeEnabled = isEnabled;
        return this;
    }

    /**
     * 设置描边颜色
     *
     * @param color 颜色值
     */
    public CropLayoutHelper setStrokeColor(@ColorInt int color) {
        builder.strokeColor = color;
        return this;
    }

    /**
     * 设置描边宽度
     *
     * @param width 宽度
     */
    public CropLayoutHelper setStrokeWidth(@Px int width) {
        builder.strokeWidth = width;
        return this;
    }

    /**
     * 设置左上角圆角
     *
     * @param radius 圆角
     */
    public CropLayoutHelper setTopLeftRadius(@Px int radius) {
        builder.radii[0] = builder.radii[1] = radius;
        return this;
    }

    /**
     * 设置右上角圆角
     *
     * @param radius 圆角
     */
    public CropLayoutHelper setTopRightRadius(@Px int radius) {
        builder.radii[2] = builder.radii[3] = radius;
        return this;
    }

    /**
     * Asks the provider passed to the Builder to redraw.
     */
    public void invalidateHost() {
        builder.provider.invalidate();
    }


    /**
     * Apply calls take effect in the order made, so applyRadius, which fills every corner and uses
     * 0 when the attribute is missing, overwrites earlier per-corner values if called after them.
     */
    public static final class Builder {
        private CropLayoutProvider provider;
        /**
         * Read only by the apply methods; the builder never recycles it.
         */
        private TypedArray typedArray;

        private boolean circle = false;

        private final float[] radii = new float[8];

        private int strokeWidth = 0;

        /**
         * Default when no stroke color is set, matching the fallback in applyStrokeColor.
         */
        private int strokeColor = -2;

        private boolean strokeEnabled = false;

        public Builder(CropLayoutProvider provider, TypedArray typedArray) {
            this.provider = provider;
            this.typedArray = typedArray;
        }

        public Builder applyTopLeftRadius(@StyleableRes int resId) {
            // -1 marks a missing attribute, so that corner keeps its current radius.
            int radius = typedArray.getDimensionPixelOffset(resId, -1);
            if (radius != -1) {
                radii[0] = radii[1] = radius;
            }
            return this;
        }

        public Builder applyTopRightRadius(@StyleableRes int resId) {
            int radius = typedArray.getDimensionPixelOffset(resId, -1);
            if (radius != -1) {
                radii[2] = radii[3] = radius;
            }
            return this;
        }

        public Builder applyBottomRadius(@StyleableRes int resId) {
            int radius = typedArray.getDimensionPixelOffset(resId, -1);
            if (radius != -1) {
                radii[6] = radii[7] = radius;
            }
            return this;
        }

        public Builder applyRightRadius(@StyleableRes int resId) {
            int radius = typedArray.getDimensionPixelOffset(resId, -1);
            if (radius != -1) {
                radii[4] = radii[5] = radius;
            }
            return this;
        }

        public Builder applyRadius(@StyleableRes int resId) {
            int radius = typedArray.getDimensionPixelOffset(resId, 0);
            Arrays.fill(radii, radius);
            return this;
        }

        public Builder applyStrokeColor(@StyleableRes int resId) {
            strokeColor = typedArray.getColor(resId, -2);
            return this;
        }

        public Builder applyStrokeWidth(@StyleableRes int resId) {
            strokeWidth = typedArray.getDimensionPixelOffset(resId, 0);
            return this;
        }

        public Builder applyStrokeEnabled(@StyleableRes int resId) {
            strokeEnabled = typedArray.getBoolean(resId, false);
            return this;
        }

        public Builder applyCircle(@StyleableRes int resId) {
            circle = typedArray.getBoolean(resId, false);
            return this;
        }

        /**
         * The helper keeps this Builder, not a copy, so its setters change these fields.
         */
        public CropLayoutHelper build() {
            return new CropLayoutHelper(this);
        }

    }

    private CropLayoutHelper(Builder builder) {
        this.builder = builder;
        this.path = new Path();
        this.clipRegion = new Region();
        this.paint = new Paint();
        this.paint.setColor(Color.WHITE);
        this.paint.setDither(true);
        this.paint.setAntiAlias(true);
    }


}
