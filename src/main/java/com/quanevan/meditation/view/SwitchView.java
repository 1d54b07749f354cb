/*
 * Draws an animated on/off toggle on a Canvas: a pill-shaped track, an inner white pill that
 * shrinks away when on, and a round thumb with an optional shadow. onSizeChanged fits the track to
 * a 0.68 height-to-width ratio inside the padding and precomputes the geometry and paths that
 * onDraw reuses. A tap on a resting switch enters OPENING or CLOSING and asks the
 * StateChangedListener to finish; the default listener calls animateTo, which sets the final state
 * and restarts both progress values. Each onDraw steps those values down and redraws until both
 * reach zero, placing the thumb from the previous and current state.
 */
package com.quanevan.meditation.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.core.content.ContextCompat;

import com.quanevan.meditation.R;


public class SwitchView extends View {

    private static final int STATE_CLOSED = 1;
    private static final int STATE_OPENING = 2;
    private static final int STATE_CLOSING = 3;
    private static final int STATE_OPEN = 4;

    private final float aspectRatio = 0.68f;
    private final float paddingRatio = 0.1f;
    /**
     * With factor 2 the curve is x to the fourth power; since progress counts down from 1, each
     * animation changes quickly at first and slowly near its end.
     */
    private final AccelerateInterpolator interpolator = new AccelerateInterpolator(2);

    private final Paint paint = new Paint();
    private final Path trackPath = new Path();
    private final Path thumbPath = new Path();
    private final RectF trackRect = new RectF();

    /**
     * Both run from 1 down to 0 by one step per frame; a non-zero value means an animation is
     * still drawing.
     */
    private float slideProgress, scaleProgress;
    private int viewWidth, viewHeight;

    private int state, previousState;
    private boolean sizeValid = false;
    private boolean opened;
    private boolean shadowEnabled;
    private int onColor;
    private int borderColor;

    private float innerScale;
    private float verticalInset;
    private float slideOffset;
    private float arcRadius;
    private float strokeWidth;

    /**
     * Thumb left edges at each end of travel; the shift variants sit slideOffset inward, where a
     * stretched thumb starts or ends.
     */
    private float openThumbX;
    private float closedThumbX;
    private float closedShiftX;
    private float openShiftX;

    private View.OnClickListener clickListener;
    /**
     * The default turns a tap request straight into an animation. A replacement listener must call
     * animateTo or setOpened itself, because onTouchEvent ignores taps until the state is back to
     * open or closed.
     */
    private StateChangedListener stateChangedListener = new StateChangedListener() {
        @Override
        public void onOpenRequested(SwitchView button) {
            animateTo(true);
        }

        @Override
        public void onCloseRequested(SwitchView button) {
            animateTo(false);
        }
    };
    private RadialGradient shadowShader;

    public SwitchView(Context context) {
        this(context, null);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton);

        // Attributes are read by index from the SwitchButton styleable: both colors default to the
        // same color resource, the shadow defaults to on and the switch to closed.
        onColor = array.getColor(
                2,
                ContextCompat.getColor(context, R.color.color_v2_F8AC3B));
        borderColor = array.getColor(
                3,
                ContextCompat.getColor(context, R.color.color_v2_F8AC3B));
        shadowEnabled = array.getBoolean(0, true);
        opened = array.getBoolean(1, false);

        state = opened ? STATE_OPEN : STATE_CLOSED;
        previousState = state;

        array.recycle();

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Without an exact width the switch asks for 56dp plus horizontal padding, e.g. 112 px at
        // density 2, capped by an AT_MOST limit.
        if (widthMode != MeasureSpec.EXACTLY) {
            int result = (int) (56 * getResources().getDisplayMetrics().density + 0.5f)
                    + getPaddingLeft()
                    + getPaddingRight();
            if (widthMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, width);
            }
            width = result;
        }

        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode != MeasureSpec.EXACTLY) {
            // Height follows the width: a 112 px wide switch wants 76 px plus vertical padding.
            int result = (int) (width * aspectRatio) + getPaddingTop() + getPaddingBottom();
            if (heightMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, height);
            }
            height = result;
        }

        setMeasuredDimension(width, height);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewWidth = w;
        viewHeight = h;

        sizeValid = viewWidth > (getPaddingLeft() + getPaddingRight())
                && viewHeight > (getPaddingTop() + getPaddingBottom());

        if (sizeValid) {

            int validWidth = viewWidth - getPaddingLeft() - getPaddingRight();
            int validHeight = viewHeight - getPaddingTop() - getPaddingBottom();

            // Decide which side has spare room. A 100 by 100 inner area gives 68 < 100, so 32 px
            // of extra height is split 16 above and 16 below; otherwise extra width is split left
            // and right.
            boolean vertical = validWidth * aspectRatio < validHeight;

            if (vertical) {
                int requiredPadding = (int) (validHeight - validWidth * aspectRatio);
                trackLeft = getPaddingLeft();
                trackRight = viewWidth - getPaddingRight();
                trackTop = getPaddingTop() + requiredPadding / 2;
                trackBottom = getHeight() - getPaddingBottom() - requiredPadding / 2;
            } else {
                int requiredPadding = (int) (validWidth - validHeight / aspectRatio);
                trackLeft = getPaddingLeft() + requiredPadding / 2;
                trackRight = getWidth() - getPaddingRight() - requiredPadding / 2;
                trackTop = getPaddingTop();
                trackBottom = getHeight() - getPaddingBottom();
            }

            // The track body is inset by 9% of its height top and bottom; the same amount later
            // shifts the thumb's shadow downward.
            verticalInset = (int) ((trackBottom - trackTop) * 0.09f);
            leftBound = trackLeft;
            topBound = trackTop + verticalInset;
            rightBound = trackRight;
            bottomBound = trackBottom - verticalInset;

            trackWidth = rightBound - leftBound;
            trackHeight = bottomBound - topBound;

            centerX = (rightBound + leftBound) / 2;
            centerY = (bottomBound + topBound) / 2;

            // update some drawing facts
            contentLeft = leftBound;
            contentTop = topBound;
            contentBottom = bottomBound;
            trackInnerHeight = contentBottom - contentTop;
            contentRight = contentLeft + trackInnerHeight;
            // The radius is 95% of half the inner height, so strokeWidth comes out as 5% of that
            // height, and the thumb can stretch by 20% of the radius.
            arcRadius = trackInnerHeight / 2 * 0.95f;
            slideOffset = arcRadius * 0.2f;
            strokeWidth = (trackInnerHeight / 2 - arcRadius) * 2;
            openThumbX = trackRight - trackInnerHeight;
            openShiftX = openThumbX - slideOffset;
            closedThumbX = trackLeft;
            closedShiftX = closedThumbX + slideOffset;
            // Shrinks the inner white pill so that a band one stroke wide of track color still
            // shows around it.
            innerScale = 1 - strokeWidth / trackHeight;

            // prepare path for track
            trackPath.reset();
            RectF tmp = new RectF();
            tmp.top = topBound;
            tmp.bottom = bottomBound;
            tmp.left = leftBound;
            tmp.right = leftBound + trackHeight;
            // Two half-circle arcs joined by close() form the pill: the left cap sweeps 180
            // degrees from 90, the right cap 180 degrees from 270.
            trackPath.arcTo(tmp, 90, 180);
            tmp.left = rightBound - trackHeight;
            tmp.right = rightBound;
            trackPath.arcTo(tmp, 270, 180);
            trackPath.close();

            trackRect.left = contentLeft;
            trackRect.right = contentRight;
            trackRect.top = contentTop + strokeWidth / 2;
            trackRect.bottom = contentBottom - strokeWidth / 2;

            float cx = (contentLeft + contentRight) / 2;
            float cy = (contentTop + contentBottom) / 2;
            // Shadow fades from opaque black at the thumb center to transparent at arcRadius;
            // being in local coordinates, it moves with the canvas translation.
            shadowShader = new RadialGradient(cx, cy, arcRadius, 0xff000000, 0x00000000, Shader.TileMode.CLAMP);

        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!sizeValid) {
            return;
        }

        paint.setAntiAlias(true);

        // CLOSING still counts as open for colors, since the final state has not been set yet.
        boolean open = state == STATE_OPEN || state == STATE_CLOSING;

        /* draw track */
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(open ? onColor : 0xffE3E3E3);
        canvas.drawPath(trackPath, paint);

        // update animation progress
        scaleProgress = scaleProgress - 0.1f > 0 ? scaleProgress - 0.1f : 0;
        slideProgress = slideProgress - 0.1f > 0 ? slideProgress - 0.1f : 0;
        float scaleValue = interpolator.getInterpolation(scaleProgress);
        float slideValue = interpolator.getInterpolation(slideProgress);

        // scale and translateX for inner track
        float scale = innerScale * (open ? scaleValue : 1 - scaleValue);
        float translate = (rightBound - centerX - arcRadius) * (open ? 1 - scaleValue : scaleValue);
        canvas.save();
        canvas.scale(scale, scale, centerX + translate, (centerY));
        paint.setColor(Color.WHITE);
        canvas.drawPath(trackPath, paint);

        canvas.restore();

        /* draw thumb */
        canvas.save();
        // The thumb path is built at the closed position, so this translation moves it; the extra
        // vertical inset draws the shadow lower than the thumb.
        canvas.translate(getThumbOffsetX(slideValue), verticalInset);

        // In the intermediate states the stretch grows as slideValue falls, and in rest states it
        // shrinks back, so a tap stretches the thumb and the following animation relaxes it.
        float progress = (state == STATE_CLOSING || state == STATE_OPENING) ? 1 - slideValue : slideValue;

        updateThumbPath(progress);

        if (shadowEnabled) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xff303030);
            paint.setShader(shadowShader);
            canvas.drawPath(thumbPath, paint);
            paint.setShader(null);
        }

        canvas.translate(0, -verticalInset);
        // The body is drawn 2% smaller about its own centre over the shadow, then outlined with
        // half the stroke width.
        canvas.scale(0.98f, 0.98f, trackInnerHeight/2, trackInnerHeight/2);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawPath(thumbPath, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth * 0.5f);
        paint.setColor(open ? borderColor : 0xffBFBFBF);
        canvas.drawPath(thumbPath, paint);

        canvas.restore();

        paint.reset();

        if (scaleProgress > 0 || slideProgress > 0) {
            invalidate();
        }

    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Expects the Bundle built by onSaveInstanceState; the switch jumps to the saved side
        // without animating.
        Bundle bundle = (Bundle) state;
        Parcelable data = bundle.getParcelable("super_data");
        opened = bundle.getBoolean("open", false);
        this.state = opened ? STATE_OPEN : STATE_CLOSED;
        previousState = this.state;
        invalidate();
        super.onRestoreInstanceState(data);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle ret = new Bundle();
        ret.putParcelable("super_data", super.onSaveInstanceState());
        ret.putBoolean("open", opened);
        return ret;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Taps count only at rest and when at least one progress value is zero; otherwise touches
        // fall through to default handling.
        if ((state == STATE_OPEN || state == STATE_CLOSED) && scaleProgress * slideProgress == 0) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    return true;
                }
                case MotionEvent.ACTION_UP: {
                    // Tap on a closed switch: state becomes OPENING, then the default listener's
                    // animateTo(true) moves on to OPEN and restarts both progress values before
                    // the next frame.
                    previousState = state;
                    slideProgress = 1;
                    if (previousState == STATE_CLOSED) {
                        setState(STATE_OPENING);
                        stateChangedListener.onOpenRequested(this);
                    } else if (previousState == STATE_OPEN) {
                        setState(STATE_CLOSING);
                        stateChangedListener.onCloseRequested(this);
                    }

                    if (clickListener != null) {
                        clickListener.onClick(this);
                    }
                }
            }
        }

        return super.onTouchEvent(event);
    }

    /**
     * Set button on/off color
     */
    public void setColor(int onColor, int borderColor) {
        this.onColor = onColor;
        this.borderColor = borderColor;
        invalidate();
    }

    /**
     * Set if shadow or not
     */
    public void setShadow(boolean shadow) {
        this.shadowEnabled = shadow;
        invalidate();
    }

    /**
     * Set toggle state to open or closed
     */
    public void setOpened(boolean open) {
        int toState = open ? STATE_OPEN : STATE_CLOSED;
        // Changes state without starting either animation, so the next frame draws the thumb at
        // rest on the new side.
        if (toState == state) {
            return;
        }
        setState(toState);
    }

    /**
     * @return return open state
     */
    public boolean isOpened() {
        return opened;
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        super.setOnClickListener(l);
        clickListener = l;
    }

    /**
     * Set toggle state changed listener
     */
    public void setOnStateChangedListener(StateChangedListener listener) {
        // Null is rejected because onTouchEvent calls the listener without a check.
        if (listener == null) {
            throw new IllegalArgumentException("empty listener");
        }
        stateChangedListener = listener;
    }

    /**
     * switch to given state with animation
     *
     * @param open
     *            true to open
     */
    public void animateTo(boolean open) {
        final int toState = open ? STATE_OPEN : STATE_CLOSED;
        if (toState == state) {
            return;
        }

        // Since toState differs from state, the scale animation runs unless the switch reverses
        // out of the opposite intermediate state, e.g. opening while CLOSING.
        if ((toState == STATE_OPEN && (state == STATE_CLOSED || state == STATE_OPENING))
                || (toState == STATE_CLOSED && (state == STATE_OPEN || state == STATE_CLOSING))) {
            scaleProgress = 1;// trigger scale
        }

        slideProgress = 1;
        setState(toState);
    }

    private void setState(int state) {
        // opened changes only on reaching a rest state, so during OPENING or CLOSING it still
        // reports the old side.
        if (!opened && state == STATE_OPEN) {
            opened = true;
        } else if (opened && state == STATE_CLOSED) {
            opened = false;
        }
        previousState = this.state;
        this.state = state;
        postInvalidate();
    }

    /**
     * The left cap stays put while the right cap moves right by progress times slideOffset,
     * stretching the round thumb; progress 1 adds the full 20% of arcRadius.
     */
    private void updateThumbPath(float progress) {
        thumbPath.reset();
        trackRect.left = contentLeft + strokeWidth / 2;
        trackRect.right = contentRight - strokeWidth / 2;
        thumbPath.arcTo(trackRect, 90, 180);
        trackRect.left = contentLeft + progress * slideOffset + strokeWidth / 2;
        trackRect.right = contentRight + progress * slideOffset - strokeWidth / 2;
        thumbPath.arcTo(trackRect, 270, 180);
        thumbPath.close();
    }

    private float getThumbOffsetX(float progress) {
        float offsetX = 0;
        // Keyed by state minus previousState, so one label covers every pair with that difference.
        // For example, -2 matches CLOSED after CLOSING and also OPENING after OPEN, which is why
        // the cases test state again.
        switch (state - previousState) {
            case STATE_CLOSED - STATE_OPEN: {
                offsetX = closedThumbX + (openThumbX - closedThumbX) * progress;
                break;
            }

            case STATE_CLOSED - STATE_CLOSING: {
                if (state == STATE_CLOSED) {
                    offsetX = closedThumbX + (openShiftX - closedThumbX) * progress;
                } else if (state == STATE_OPENING) {
                    offsetX = closedShiftX + (openThumbX - closedShiftX) * progress;
                }
                break;
            }

            case STATE_CLOSING - STATE_OPEN: {
                if (state == STATE_CLOSING) {
                    offsetX = openShiftX + (openThumbX - openShiftX) * progress;
                } else if (state == STATE_CLOSED) {
                    offsetX = closedThumbX;
                }
                break;
            }

            case STATE_OPENING - STATE_CLOSED: {
                if (state == STATE_OPENING) {
                    offsetX = closedThumbX;
                } else if (state == STATE_OPEN) {
                    offsetX = openThumbX - (openThumbX - openShiftX) * progress;
                }
                break;
            }

            case STATE_OPEN - STATE_OPENING: {
                if (state == STATE_OPEN) {
                    offsetX = openThumbX - (openThumbX - closedThumbX) * progress;
                } else if (state == STATE_OPEN) {
                    offsetX = openShiftX - (openShiftX - closedThumbX) * progress;
                }
                break;
            }

            case STATE_OPEN - STATE_CLOSED: {
                offsetX = openThumbX - (openThumbX - closedThumbX) * progress;
                break;
            }
            default: {
                if (state == STATE_CLOSED) {
                    offsetX = closedThumbX;
                } else if (state == STATE_OPEN) {
                    offsetX = openThumbX;
                }
            }
        }

        // Returned relative to closedThumbX because the thumb path is built at the closed
        // position.
        return offsetX - closedThumbX;
    }

    /**
     * A callback indicating toggle state change
     */
    public static interface StateChangedListener {

        /**
         * Request to be open.
         */
        void onOpenRequested(SwitchView switchView);

        /**
         * Request to be closed.
         */
        void onCloseRequested(SwitchView switchView);
    }

    /**
     * Geometry filled in by onSizeChanged: the track bounds in whole pixels, the inset body bounds
     * and centre, and the thumb's square area at the left end.
     */
    private float leftBound, topBound, rightBound, bottomBound;
    private int trackLeft, trackRight, trackTop, trackBottom;
    private float centerX, centerY;
    private float trackWidth, trackHeight, trackInnerHeight;
    private float contentLeft, contentRight, contentTop, contentBottom;
}
