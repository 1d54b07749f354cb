/*
 * Circular, optionally ring-shaped image that spins like a record. Every image setter converts the
 * drawable to a bitmap and calls rebuildShader. Once the view has a size, that method builds a
 * circle path, with an inner hole when innerSize is set, and a center-crop BitmapShader matrix;
 * onDraw only fills that path and strokes the border. A looping 0 to 360 ValueAnimator drives
 * setRotation, and pause, resume and baseAngle let the spin freeze and continue from the same
 * angle.
 */
package com.quanevan.meditation.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.quanevan.meditation.R;

@SuppressLint("AppCompatCustomView")
public class CDImageView extends ImageView {
    private static final ScaleType SCALE_TYPE = ScaleType.CENTER_CROP;

    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

    private Bitmap bitmap;
    private BitmapShader shader;

    private final Matrix shaderMatrix = new Matrix();
    private final Paint imagePaint = new Paint();
    private final Paint borderPaint = new Paint();
    private final Path circlePath = new Path();
    private final RectF imageRect = new RectF();
    private final RectF viewRect = new RectF();

    /**
     * ready stays false until init runs. A setter called from the ImageView constructor reaches
     * rebuildShader first and only sets needsInit; init then performs the deferred rebuild.
     */
    private boolean ready;
    private boolean needsInit;

    private float circleRadius;
    private int borderColor = Color.GRAY;

    /**
     * border thickness
     * default 0, means no border
     */
    private int borderWidth = 0;
    /**
     * inner radius
     */
    private int innerRadius = 0;
    /**
     * duration
     */
    private int duration = 32000;
    /**
     * inner radius ratio, will override innerRadius
     */
    private float innerRatio = 0f;

    public CDImageView(Context context) {
        super(context);

        init();
    }

    public CDImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CDImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CDImageView);
        borderWidth = typedArray.getDimensionPixelOffset(R.styleable.CDImageView_cdiv_borderWidth, borderWidth);
        borderColor = typedArray.getColor(R.styleable.CDImageView_cdiv_borderColor, borderColor);
        duration = typedArray.getInteger(R.styleable.CDImageView_cdiv_duration, duration);

        TypedValue tv = new TypedValue();
        // innerSize accepts either a fraction, clamped to 0 to 1 and later applied to the image
        // width, or a dimension taken as a fixed inner radius in pixels; other value types are
        // ignored.
        if (typedArray.getValue(R.styleable.CDImageView_cdiv_innerSize, tv)) {
            switch (tv.type) {
                case TypedValue.TYPE_FLOAT:
                    innerRatio = Math.max(0f, Math.min(1f, tv.getFloat()));
                    break;
                case TypedValue.TYPE_DIMENSION:
                    innerRadius = (int) tv.getDimension(getResources().getDisplayMetrics());
                    break;
            }
        }

        typedArray.recycle();

        init();
    }

    /**
     * BitmapDrawables are reused as they are. A ColorDrawable is painted into a 2x2 bitmap because
     * it has no intrinsic size. Anything else is rendered at its intrinsic size; if that fails,
     * for example when createBitmap rejects a size of -1, null is returned and nothing is drawn.
     */
    private Bitmap toBitmap(Drawable drawable) {
        if (null == drawable) {
            return null;
        }

        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        try {
            Bitmap bitmap;

            if (drawable instanceof ColorDrawable) {
                bitmap = Bitmap.createBitmap(2, 2, BITMAP_CONFIG);
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
            }

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);

            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();

            return null;
        }
    }

    private void init() {
        // Calls the superclass because this class's own setScaleType does nothing.
        super.setScaleType(SCALE_TYPE);

        imagePaint.setDither(true);
        imagePaint.setAntiAlias(true);
        imagePaint.setStyle(Paint.Style.FILL);

        borderPaint.setDither(true);
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

        ready = true;

        if (needsInit) {
            rebuildShader();
            needsInit = false;
        }

        rotationAnimator = ValueAnimator.ofFloat(0f, 360f);

        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.setDuration(duration);
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.setRepeatMode(ValueAnimator.RESTART);

        rotationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animator keeps running while paused; its frames are ignored, so the view
                // stays at its last angle.
                if (!isPaused(CDImageView.this)) {
                    float curAngle = (float) animation.getAnimatedValue();

                    // Rotation is the animator value minus baseAngle, the offset that resume
                    // records so the spin carries on from where it stopped.
                    setAngle(CDImageView.this, curAngle - getBaseAngle(CDImageView.this));
                    setRotation(getAngle(CDImageView.this));
                }
            }
        });
    }

    public static boolean isPaused(CDImageView imageView) {
        return imageView.paused;
    }

    public static float getAngle(CDImageView imageView) {
        return imageView.angle;
    }

    public static float setAngle(CDImageView imageView, float value) {
        imageView.angle = value;

        return value;
    }

    public static float getBaseAngle(CDImageView imageView) {
        return imageView.baseAngle;
    }

    private void updateBitmap() {
        bitmap = toBitmap(getDrawable());

        rebuildShader();
    }

    private void rebuildShader() {
        // Before init the Paint, Path and Matrix fields are not yet assigned, because field
        // initialisers run after the superclass constructor returns.
        if (!ready) {
            needsInit = true;

            return;
        }

        if (0 == getWidth() && 0 == getHeight()) {
            return;
        }

        if (null == bitmap) {
            invalidate();

            return;
        }

        circlePath.reset();

        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        viewRect.set(0f, 0f, getWidth(), getHeight());
        // The border radius leaves room for half the stroke on each side: a 200x200 view with a 10
        // px border gives radius 95, and the stroke spans 90 to 100.
        circleRadius = Math.min((viewRect.height() - borderWidth) / 2f,
                (viewRect.width() - borderWidth) / 2f);

        imageRect.set(viewRect);
        if (borderWidth > 0) {
            // The image is inset one pixel less than the border width so it slips under the
            // stroke: with border 10 the 200 px box becomes 182 px with radius 91, overlapping the
            // stroke's inner edge at 90.
            imageRect.inset(borderWidth - 1f, borderWidth - 1f);
        }

        float radius = Math.min(imageRect.height() / 2f, imageRect.width() / 2f);

        // The outer circle runs counter-clockwise and the inner one clockwise. Under the path's
        // default winding fill the opposite directions cancel, which leaves a hole.
        circlePath.addCircle(imageRect.centerX(), imageRect.centerY(), radius, Path.Direction.CCW);

        if (innerRatio > 0f) {
            // A ratio overrides any fixed radius and is recomputed on each rebuild: 0.3 of a 182
            // px image gives 27.
            innerRadius = (int) (imageRect.width() * innerRatio / 2f);
        }

        if (innerRadius > 0) {
            circlePath.addCircle(imageRect.centerX(), imageRect.centerY(), innerRadius, Path.Direction.CW);
        }

        updateShaderMatrix();

        imagePaint.setShader(shader);

        invalidate();
    }

    /**
     * Center-crop: the bitmap is scaled to cover imageRect on both axes and the overflow is
     * centred. A 400x200 bitmap in a 182 px box scales by 182/200 = 0.91 to 364x182, so dx = -91;
     * the cast truncates -90.5 to -90 before the box's left offset is added.
     */
    private void updateShaderMatrix() {
        shaderMatrix.set(null);

        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        float scale;
        float dx = 0;
        float dy = 0;

        if (bitmapWidth * imageRect.height() > imageRect.width() * bitmapHeight) {
            scale = imageRect.height() / (float) bitmapHeight;
            dx = (imageRect.width() - bitmapWidth * scale) * 0.5f;
        } else {
            scale = imageRect.width() / (float)bitmapWidth;
            dy = (imageRect.height() - bitmapHeight * scale) * 0.5f;
        }

        shaderMatrix.setScale(scale, scale);
        shaderMatrix.postTranslate((int)(dx + 0.5f) + imageRect.left,
                (int) (dy + 0.5f) + imageRect.top);

        shader.setLocalMatrix(shaderMatrix);
    }

    @Override
    public ScaleType getScaleType() {
        return SCALE_TYPE;
    }

    /**
     * The padding, view-bounds and scale-type setters are ignored; rebuildShader works from the
     * full view bounds and never reads padding.
     */
    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        // NO OP
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // NO OP
    }

    @Override
    public void setPaddingRelative(int start, int top, int end, int bottom) {
        // NO OP
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // NO OP
    }

    private ValueAnimator rotationAnimator;
    private boolean paused;
    private float angle;
    private float baseAngle;

    /**
     * 旋转是否处于暂停状态
     *
     * @return true -> paused
     */
    public boolean isRotationPaused() {
        // True only while the animator runs and paused is set, so before the first resume this is
        // false even after pause.
        return paused && rotationAnimator.isRunning();
    }

    /**
     * 暂停旋转
     */
    public void pause() {
        paused = true;
    }

    /**
     * 继续旋转
     */
    public void resume() {
        // When paused during a running spin, baseAngle becomes the animator value minus the
        // current angle: paused at 100 with the animator now at 250 gives base 150, so the next
        // frame at 251 shows 101.
        if (paused && rotationAnimator.isStarted()) {
            paused = false;

            float curAnimAngle = (float) rotationAnimator.getAnimatedValue();

            baseAngle = curAnimAngle - angle;
        } else {
            paused = false;

            // Resume also starts the spin when the animator is not running.
            if (!rotationAnimator.isStarted()) {
                rotationAnimator.start();
            }
        }
    }

    /**
     * 停止旋转
     */
    public void stopRotation() {
        // Cancelling and zeroing both the rotation and the base lets a later resume restart from 0
        // with angle tracking the animator directly.
        rotationAnimator.cancel();

        setRotation(0f);

        baseAngle = 0f;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        stopRotation();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // ImageView's own drawing is skipped entirely; only the shader-filled path and the border
        // are painted.
        if (null == bitmap || circlePath.isEmpty()) {
            return;
        }

        canvas.drawPath(circlePath, imagePaint);

        if (borderWidth > 0) {
            canvas.drawCircle(viewRect.centerX(), viewRect.centerY(), circleRadius, borderPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Squares the view to the smaller of the two offered sizes.
        int size = Math.min(
                MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec));

        size = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);

        setMeasuredDimension(size, size);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The pivot sits at the center so setRotation spins around the middle; the geometry
        // depends on size, hence the rebuild.
        setPivotX(w >> 1);
        setPivotY(h >> 1);

        rebuildShader();
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // Each image setter lets ImageView store the image, then rebuilds the bitmap and shader
        // from getDrawable.
        super.setImageBitmap(bitmap);

        updateBitmap();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);

        updateBitmap();
    }

    @Override
    public void setImageResource(@DrawableRes int resId) {
        super.setImageResource(resId);

        updateBitmap();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);

        updateBitmap();
    }
}
