/*
 * Draws a filled rounded-rectangle body with a triangular arrow on one side, with an optional
 * shadow, and clips its children to that shape. configure stores the geometry and colors and pads
 * the content so children sit inside the body rather than over the arrow or shadow. onSizeChanged
 * rebuilds the shape path from those stored values, and dispatchDraw fills the path and clips the
 * children to it. configure has to run before the view gets its size, because the path is only
 * rebuilt when the size changes.
 */
package com.quanevan.meditation.widget.triangledialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TriangleContainer extends FrameLayout {

    private Paint paint = new Paint();

    private Path path = new Path();

    private int cornerRadius;

    // 1 = left, 2 = top, 3 = right, 4 = bottom
    private int arrowDirection;

    /**
     * Arrow extent along the edge it sits on, in pixels.
     */
    private int arrowWidth;

    /**
     * How far the arrow tip sticks out from the body, in pixels.
     */
    private int arrowHeight;

    /**
     * Fraction from 0 to 1 of the free length of the arrow's edge, giving where the arrow starts
     * along that edge.
     */
    private float arrowPosition;

    /**
     * Blur radius of the shadow; the body is inset by this much on every side so the blur stays
     * inside the view.
     */
    private int shadowRadius;

    public TriangleContainer(@NonNull Context context) {
        this(context, null);
    }

    public TriangleContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TriangleContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Software layer so the paint's shadow layer is drawn for the path; hardware-accelerated
        // canvases on older platform levels apply shadow layers only to text.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Padding grows by shadowRadius on every side and by arrowHeight on the arrow's side. For
     * example, direction 2 with paddingTop 4, shadowRadius 8 and arrowHeight 10 gives a top
     * padding of 22 and adds 8 to each other side. A direction outside 1 to 4 leaves the padding
     * untouched.
     */
    public void configure(int paddingStart, int paddingTop, int paddingEnd, int paddingBottom, int bodyCornerRadius, int arrowDirection, int arrowWidth, int arrowHeight, @FloatRange(from = 0.0D, to = 1.0D) float arrowPosition, int bodyColor, int shadowRadius, int shadowColor) {
        this.cornerRadius = bodyCornerRadius;
        this.arrowDirection = arrowDirection;
        this.arrowWidth = arrowWidth;
        this.arrowHeight = arrowHeight;
        this.arrowPosition = arrowPosition;
        this.shadowRadius = shadowRadius;

        paint.setColor(bodyColor);
        if (shadowRadius > 0) {
            paint.setShadowLayer((float) shadowRadius, 0.0F, 0.0F, shadowColor);
        }

        // reserve room for the shadow and, on the arrow's side, for the arrow
        switch (arrowDirection) {
            case 1:
                this.setPadding(paddingStart + shadowRadius + arrowHeight, paddingTop + shadowRadius, paddingEnd + shadowRadius, paddingBottom + shadowRadius);
                break;
            case 2:
                this.setPadding(paddingStart + shadowRadius, paddingTop + shadowRadius + arrowHeight, paddingEnd + shadowRadius, paddingBottom + shadowRadius);
                break;
            case 3:
                this.setPadding(paddingStart + shadowRadius, paddingTop + shadowRadius, paddingEnd + shadowRadius + arrowHeight, paddingBottom + shadowRadius);
                break;
            case 4:
                this.setPadding(paddingStart + shadowRadius, paddingTop + shadowRadius, paddingEnd + shadowRadius, paddingBottom + shadowRadius + arrowHeight);
        }

    }

    public void dispatchDraw(Canvas canvas) {
        // The shape is painted before the children so it acts as their background, and the clip
        // keeps children from spilling past the rounded corners and the arrow.
        canvas.drawPath(this.path, this.paint);
        canvas.clipPath(this.path);
        super.dispatchDraw(canvas);
    }

    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.path.reset();

        // Inset by shadowRadius so the blur has room inside the view bounds.
        RectF rect = new RectF((float) this.shadowRadius, (float) this.shadowRadius, (float) (w - this.shadowRadius), (float) (h - this.shadowRadius));
        int lengthOffset;
        switch (this.arrowDirection) {
            case 1:
                // Free length is the edge minus the shadow and corner on both ends and minus the
                // arrow. For example, h 200, shadow 8, corner 10, arrowWidth 20 and position 0.5
                // give (200-16-20-20)*0.5 = 72, so the arrow runs from y 90 to 110. Math.max keeps
                // the offset from going negative when the view is too small.
                lengthOffset = (int) (Math.max(0, h - shadowRadius * 2 - cornerRadius * 2 - arrowWidth) * arrowPosition);
                rect.left = rect.left + (float) this.arrowHeight;
                this.path.moveTo(rect.left, (float) (this.cornerRadius + this.shadowRadius + lengthOffset));
                this.path.rLineTo(0.0F, (float) this.arrowWidth);
                // Unary minus binds before the shift, so this is (-arrowWidth)>>1. That is -10 for
                // a width of 20 and -11 for 21, which puts the tip about halfway back along the
                // base.
                this.path.rLineTo((float) (-this.arrowHeight), (float) (-this.arrowWidth >> 1));
                this.path.close();
                break;
            case 2:
                lengthOffset = (int) (Math.max(0, w - shadowRadius * 2 - cornerRadius * 2 - arrowWidth) * arrowPosition);
                rect.top = rect.top + (float) this.arrowHeight;
                this.path.moveTo((float) (this.cornerRadius + this.shadowRadius + lengthOffset), rect.top);
                this.path.rLineTo((float) this.arrowWidth, 0.0F);
                this.path.rLineTo((float) (-this.arrowWidth >> 1), (float) (-this.arrowHeight));
                this.path.close();
                break;
            case 3:
                lengthOffset = (int) (Math.max(0, h - shadowRadius * 2 - cornerRadius * 2 - arrowWidth) * arrowPosition);
                rect.right = rect.right - (float) this.arrowHeight;
                this.path.moveTo(rect.right, (float) (this.cornerRadius + this.shadowRadius + lengthOffset));
                this.path.rLineTo(0.0F, (float) this.arrowWidth);
                this.path.rLineTo((float) this.arrowHeight, (float) (-this.arrowWidth >> 1));
                this.path.close();
                break;
            case 4:
                lengthOffset = (int) (Math.max(0, w - shadowRadius * 2 - cornerRadius * 2 - arrowWidth) * arrowPosition);
                rect.bottom = rect.bottom - (float) this.arrowHeight;
                this.path.moveTo((float) (this.cornerRadius + this.shadowRadius + lengthOffset), rect.bottom);
                this.path.rLineTo((float) this.arrowWidth, 0.0F);
                this.path.rLineTo((float) (-this.arrowWidth >> 1), (float) this.arrowHeight);
                this.path.close();
        }

        // The body is added as a second contour. The triangle's base lies on the body's edge, so
        // the two fill as one shape.
        this.path.addRoundRect(rect, (float) this.cornerRadius, (float) this.cornerRadius, Path.Direction.CW);
    }

}
