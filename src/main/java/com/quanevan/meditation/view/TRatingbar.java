/*
 * Draws a row of starCount star images whose fill follows a fractional rating, and lets a tap pick
 * a whole-star rating when the indicator flag is set. initAttributes reads the layout attributes
 * once and renders both drawables into square bitmaps of getStarSize pixels. onDraw reuses those
 * bitmaps, and onMeasure sizes the view from the same star size and spacing. onTouchEvent maps the
 * tap x back through that size and spacing, then calls setRating and the listener. Only the
 * attribute constructor loads drawables, so a view built from code alone draws nothing.
 */
package com.quanevan.meditation.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.quanevan.meditation.R;
import app.density.DensityUtils;
import app.util.DrawableUtils2;

/**
 * Rating bar.
 */
public class TRatingbar extends View {

    /**
     * Called after a tap with the whole-star rating chosen, from 1 to starCount, even when that
     * value equals the current rating.
     */
    public interface OnRatingListener {

        /**
         * @param rating between 1-starCount
         */
        void onRating(int rating);
    }

    private static final int DEFAULT_COUNT = 5;
    private static final int DEFAULT_SPACING = 10;
    private static final int MIN_RATING = 0;

    /**
     * SRC_OVER is ordinary alpha blending; it is set on the paint used for the partial-star pair,
     * so the covering slice composites over the full star drawn beneath it.
     */
    private static final PorterDuffXfermode XFERMODE = new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER);

    // customize 

    /**
     * star count total
     */
    private int starCount;

    /**
     * star image size
     */
    private int starSize;

    /**
     * rating
     */
    private double rating;

    /**
     * the space between the stars
     */
    private int starSpacing;

    /**
     * image for stars beyond the rating
     */
    private Drawable starDrawable;

    /**
     * image for stars covered by the rating
     */
    private Drawable emptyStarDrawable;


    // internal 

    private Bitmap starBitmap;

    private Bitmap emptyBitmap;

    /**
     * whether the star can be clicked
     */
    private boolean indicator = false;

    /**
     * listener for clicking
     */
    private OnRatingListener listener;

    private Paint paint = new Paint();
    private Rect rect = new Rect();


    public TRatingbar(final Context context) {
        super(context);
        init();
    }

    public TRatingbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
        init();
    }

    /**
     * The bitmap has the given width and height, while the drawable is laid out at right by
     * bottom. A width smaller than right crops the drawable to its left part, which is how onDraw
     * builds the partial-star slice. Bitmap.createBitmap rejects a width or height of zero or
     * less.
     */
    private static Bitmap createStarBitmap(Drawable drawable, int width, int height, int right, int bottom) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas tempCanvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, right, bottom);
        drawable.draw(tempCanvas);
        return bitmap;
    }

    private void init() {
        TRatingbar.this.setLayerType(LAYER_TYPE_SOFTWARE, null);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setXfermode(XFERMODE);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) return;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TRatingbar);
        // -2 marks a missing size attribute; getStarSize then falls back to the drawable's
        // intrinsic width.
        starSize = a.getDimensionPixelOffset(R.styleable.TRatingbar_trb_starSize, -2);
        rating = a.getFloat(R.styleable.TRatingbar_trb_rating, 0);
        starCount = a.getInteger(R.styleable.TRatingbar_trb_starCount, DEFAULT_COUNT);
        starSpacing = a.getDimensionPixelOffset(R.styleable.TRatingbar_trb_starSpacing,
                DensityUtils.dpToPx(DEFAULT_SPACING));

        // Index 1 supplies the drawable painted for stars past the rating and as the base of a
        // partial star; index 2 supplies the one painted for covered stars.
        starDrawable = DrawableUtils2.getDrawableFromTypedArray(a, 1);
        emptyStarDrawable = DrawableUtils2.getDrawableFromTypedArray(a, 2);

        indicator = a.getBoolean(R.styleable.TRatingbar_trb_indicator, false);

        // A negative count becomes 1, and the rating is then clamped to 0..starCount, so rating 7
        // with 5 stars becomes 5.
        if (starCount < 0) starCount = 1;
        if (rating < 0.0) rating = 0.0;
        else if (rating > starCount) rating = starCount;
        // This must run after the drawables are read, because getStarSize returns 0 without a star
        // drawable. With no size attribute, a drawable that reports no intrinsic width yields a
        // non-positive size, which Bitmap.createBitmap rejects.
        int starSize = getStarSize();
        if (starDrawable != null) {
            starBitmap = createStarBitmap(starDrawable,
                    starSize, starSize, starSize, starSize);
        }
        if (emptyStarDrawable != null) {
            emptyBitmap = createStarBitmap(emptyStarDrawable,
                    starSize, starSize, starSize, starSize);
        }
        a.recycle();
    }

    /**
     * Size in pixels of one square star: 0 with no star drawable, the intrinsic width when the
     * size is still the -2 marker, otherwise the stored size.
     */
    private int getStarSize() {
        return starDrawable == null ?
                0 :
                starSize == -2 ? starDrawable.getIntrinsicWidth() : starSize;
    }

    public double getRating() {
        return rating;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both images are required. The bitmaps exist only when their drawables do, so this check
        // also guards the bitmap reads below.
        if (starDrawable == null || emptyStarDrawable == null) return;
        for (int i = 0; i < starCount; i++) {
            boolean starTurnEmpty = false;
            boolean starTurnHalf = false;
            // Chooses the case for star index i. With 5 stars and rating 2.5, stars 0 and 1 are
            // full, star 2 is partial because 2 < 2.5 < 3, and stars 3 and 4 are empty. The last
            // star is drawn full once the rating exceeds its index, so 4.5 shows five full stars.
            if (rating > i) {
                if (i == starCount - 1 || rating >= i + 1) {
                    // fully covered star
                } else {
                    // partially covered star
                    starTurnHalf = true;
                }
            } else {
                // star beyond the rating
                starTurnEmpty = true;
            }
            // For a partial star, the past-rating image is drawn whole, then a slice of the
            // covered image is drawn over its left side.
            if (starTurnHalf) {
                rect.top = getPaddingTop();
                rect.bottom = rect.top + starBitmap.getHeight();
                rect.left = i * starBitmap.getWidth() + i * starSpacing;
                rect.right = i * starBitmap.getWidth() + i * starSpacing + starBitmap.getWidth();
                canvas.drawBitmap(starBitmap, null, rect, paint);

                // draw the covered part over it
                int size = getStarSize();
                // The slice width is the covered fraction of one star, at least 1 pixel. With size
                // 40 and rating 2.5 at i = 2 it is 20 pixels of a drawable still laid out at 40,
                // so only the left half shows. A new bitmap is built each time this star is drawn.
                Bitmap halfStar = createStarBitmap(emptyStarDrawable,
                        Math.max(1, (int) ((rating - i) * size)), size, size, size);
                rect.top = getPaddingTop();
                rect.bottom = rect.top + starBitmap.getHeight();
                rect.left = i * starBitmap.getWidth() + i * starSpacing;
                // This equals left plus (rating - i) times the star width, so the slice keeps its
                // own scale. At i = 2, width 40, spacing 10 and rating 2.5 the rectangle spans 100
                // to 120.
                rect.right = (int) (i * starSpacing + rating * starBitmap.getWidth());
                canvas.drawBitmap(halfStar, null, rect, paint);
            } else if (starTurnEmpty) {
                rect.top = getPaddingTop();
                rect.bottom = rect.top + starBitmap.getHeight();
                rect.left = i * starBitmap.getWidth() + i * starSpacing;
                rect.right = i * starBitmap.getWidth() + i * starSpacing + starBitmap.getWidth();
                canvas.drawBitmap(starBitmap, null, rect, null);
            } else {
                rect.top = getPaddingTop();
                rect.bottom = rect.top + starBitmap.getHeight();
                rect.left = i * starBitmap.getWidth() + i * starSpacing;
                rect.right = i * starBitmap.getWidth() + i * starSpacing + starBitmap.getWidth();
                canvas.drawBitmap(emptyBitmap, null, rect, null);
            }
        }
    }

    /**
     * Without an exact width, the width is starCount stars plus starCount - 1 gaps plus horizontal
     * padding; 5 stars of 40 pixels with spacing 10 need 240 pixels before padding. The height is
     * one star plus vertical padding unless it is exact.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int starRealSize = 0;
        for (int i = 0; i < starCount; i++) {
            starRealSize += getStarSize();
        }
        starRealSize += (starCount - 1) * starSpacing;

        int width;
        int height;

        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            width = starRealSize + getPaddingLeft() + getPaddingRight();
        }

        int baseSize = getStarSize();
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            height = baseSize + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            // Consuming the down event is what lets the view receive the matching up event, where
            // the rating is chosen.
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_UP:
                // Taps set the rating only when the indicator attribute is true; otherwise the up
                // event is left unhandled.
                if (!indicator) return false;
                float x = event.getX();
                float y = event.getY();
                if (x < getPaddingLeft() || x > getWidth()
                        || y < getPaddingTop() || y > getHeight()) return false;
                // Position in star-plus-gap units measured from the left padding; with 40-pixel
                // stars, spacing 10 and no padding, x = 75 gives 1.5.
                float starTurnIndex = (x - getPaddingLeft()) / (getStarSize() + starSpacing);
                // Any fractional position rounds up: 1.5 becomes 2 and an exact 2.0 stays 2, so x
                // in (50, 100] yields rating 2.
                int starTurn = (int) (starTurnIndex * 10 % 10 == 0
                        ? starTurnIndex :
                        starTurnIndex + 1);
                // Only a tap exactly on the left padding gives 0, which becomes 1; a tap past the
                // last star is capped at starCount.
                if (starTurn == MIN_RATING) {
                    starTurn += 1;
                } else if (starTurn > starCount) {
                    starTurn = starCount;
                }
                setRating(starTurn);
                // The listener hears the chosen value even when setRating ignored it as unchanged.
                if (listener != null) {
                    listener.onRating(starTurn);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Ignores a value equal to the current one or outside 0..starCount and never calls the
     * listener; an accepted value triggers a redraw.
     */
    public void setRating(double rating) {
        if (rating == this.rating) return;
        if (rating >= MIN_RATING && rating <= starCount) {
            this.rating = rating;
            invalidate();
        }
    }

    public void setOnRatingListener(OnRatingListener listener) {
        this.listener = listener;
    }
}
