// Stand-in for SmartRefreshLayout 1.x's ArrowDrawable (com.scwang.smartrefresh.layout.internal),
// which no registry serves: a downward arrow in one colour.
package com.scwang.smartrefresh.layout.internal;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class ArrowDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public ArrowDrawable() {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xffaaaaaa);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float w = bounds.width();
        float h = bounds.height();
        float shaft = w / 7f;
        path.reset();
        // shaft from the top to the middle, then the head down to the bottom point
        path.moveTo(bounds.left + w / 2 - shaft, bounds.top);
        path.lineTo(bounds.left + w / 2 + shaft, bounds.top);
        path.lineTo(bounds.left + w / 2 + shaft, bounds.top + h / 2);
        path.lineTo(bounds.right, bounds.top + h / 2);
        path.lineTo(bounds.left + w / 2, bounds.bottom);
        path.lineTo(bounds.left, bounds.top + h / 2);
        path.lineTo(bounds.left + w / 2 - shaft, bounds.top + h / 2);
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
