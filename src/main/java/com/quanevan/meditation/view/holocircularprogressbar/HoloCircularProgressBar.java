/*
 * Draws a progress ring that starts at the top and runs clockwise. It can add a marker dot with a
 * label, and a thumb circle with text at the progress point. onMeasure derives the ring radius,
 * arc bounds and canvas translation that onDraw depends on. onDraw moves the origin to the ring
 * centre and places the marker and thumb by rotating the canvas around a fixed point at (radius,
 * 0). The constructor reads styled attributes through the setters and then rebuilds every paint.
 * Progress, marker progress, both colours and both visibility flags round-trip through a Bundle.
 */
package com.quanevan.meditation.view.holocircularprogressbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.quanevan.meditation.R;

import app.density.DensityUtils;

public class HoloCircularProgressBar extends View {

	private static final String TAG = HoloCircularProgressBar.class.getSimpleName();


	/**
	 * A square centred on the canvas origin with half-side equal to radius. onMeasure sets it, and
	 * both the background and progress arcs use it.
	 */
	private final RectF arcBounds = new RectF();
	private final RectF secondaryBounds = new RectF();

	private Paint backgroundPaint = new Paint();
	private Paint markerPaint;
	private TextPaint markerTextPaint;
	private Paint progressArcPaint;
	private Paint thumbPaint;
	private Paint thumbStrokePaint;
	private TextPaint thumbTextPaint;
	private Paint secondaryPaint;

	/**
	 * The progress circle's width
	 */
	private int wheelSize = 10;
	private int markerProgressColor;
	private String markerText;
	/**
	 * Set during onDraw to minus or plus wheelSize, depending on which half of the ring the marker
	 * is in. It is then scaled by 3.5 to offset the marker text.
	 */
	private int markerTextOffset;
	private float markerTextSize;
	private int progressBackgroundColor;
	private int progressColor;
	/**
	 * The radius of the inner circle.
	 */
	private float radius;
	/**
	 * The thumbs X position
	 */
	private float thumbX;
	/**
	 * The thumbs Y position
	 */
	private float thumbY;
	private int thumbStrokeColor;
	private String thumbStrokeText;
	private float thumbStrokeTextSize;

	private static final String SAVED_STATE_KEY = "saved_state";
	private static final String PROGRESS_KEY = "progress";
	private static final String MARKER_PROGRESS_KEY = "marker_progress";
	private static final String PROGRESS_COLOR_KEY = "progress_color";
	private static final String PROGRESS_BACKGROUND_COLOR_KEY = "progress_background_color";
	private static final String MARKER_VISIBLE_KEY = "marker_visible";
	private static final String THUMB_VISIBLE_KEY = "thumb_visible";

	/**
	 * True while the constructor is still running; suppresses redraws from setProgress
	 */
	private boolean initialized = true;
	/**
	 * Whether the marker is on or off
	 */
	private boolean markerEnabled = false;
	/**
	 * The marker's progress
	 */
	private float markerProgress = 0.0f;

	/**
	 * Whether the progress has gone past a full circle.
	 */
	private boolean wrapped = false;
	/**
	 * Holds the fractional part of what setProgress receives, except that exactly 1 is kept as 1.
	 * onDraw multiplies it by 360 to get degrees.
	 */
	private float progress = 0.3f;
	/**
	 * Whether the thumb is on or off
	 */
	private boolean thumbEnabled = true;

	/**
	 * Applied first in onDraw so that the ring centre becomes (0, 0). Recomputed on every measure.
	 */
	private float translateX;
	private float translateY;
	private int thumbBaseSize = 20;
	/**
	 * Gravity of the circle inside the view
	 */
	private int gravity = Gravity.LEFT;
	private int offsetY = 0;
	private int offsetX = 0;
	private int spareInt;

	public HoloCircularProgressBar(Context context) {
		this(context, null);
	}

	@SuppressLint("NewApi")
	private void updateGravityOffsets(int width, int height) {
		// Relative START/END gravity is resolved against layout direction on API 16 and later.
		// Older versions mask the raw value as it is.
		int localGravity = gravity;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			localGravity = Gravity.getAbsoluteGravity(gravity, getLayoutDirection());

		// Example: 200 px of spare width with CENTER gives offsetX 100, RIGHT gives 200, and any
		// other horizontal value falls through to centring.
		switch (localGravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
			case Gravity.LEFT:
				offsetX = 0;
				break;
			case Gravity.RIGHT:
				offsetX = width;
				break;
			case Gravity.CENTER_HORIZONTAL:
			default:
				offsetX = width / 2;
				break;
		}
		switch (localGravity & Gravity.VERTICAL_GRAVITY_MASK) {
			case Gravity.TOP:
				offsetY = 0;
				break;
			case Gravity.BOTTOM:
				offsetY = height;
				break;
			case Gravity.CENTER_VERTICAL:
			default:
				offsetY = height / 2;
				break;
		}
	}


	private int measureHeight(int measureSpec) {
		int result;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		if (specMode == MeasureSpec.EXACTLY) {
			// We were told how big to be
			result = specSize;
		} else {
			// Without an exact size, only the padding is requested, capped by an AT_MOST limit.
			// For example, 8 + 8 padding under AT_MOST 10 gives 10.
			result = getPaddingTop() + getPaddingBottom();

			if (specMode == MeasureSpec.AT_MOST) {
				// Respect AT_MOST value if that was what is called for by measureSpec
				result = Math.min(result, specSize);
			}
		}

		return result;
	}


	private int measureWidth(int measureSpec) {
		int result;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		if (specMode == MeasureSpec.EXACTLY) {
			// We were told how big to be
			result = specSize;
		} else {
			result = getPaddingLeft() + getPaddingRight();

			if (specMode == MeasureSpec.AT_MOST) {
				// Respect AT_MOST value if that was what is called for by measureSpec
				result = Math.min(result, specSize);
			}
		}

		return result;
	}

	private void initBackgroundPaint() {
		backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		backgroundPaint.setColor(progressBackgroundColor);
		backgroundPaint.setStyle(Paint.Style.STROKE);
		backgroundPaint.setStrokeWidth(wheelSize);

		invalidate();
	}

	private void initMarkerPaints() {
		markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		markerPaint.setColor(markerProgressColor);
		markerPaint.setStyle(Paint.Style.FILL);

		markerTextPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
		markerTextPaint.setColor(markerProgressColor);
		markerTextPaint.setTextSize(markerTextSize);
		markerTextPaint.setTextAlign(Paint.Align.CENTER);

		invalidate();
	}

	private float getCurrentRotation() {
		// Converts progress to degrees: 0.25 gives 90.
		return 360f * progress;
	}

	private float getMarkerRotation() {
		return 360f * markerProgress;
	}

	private void initProgressPaints() {
		progressArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		progressArcPaint.setColor(progressColor);
		progressArcPaint.setStyle(Paint.Style.STROKE);
		progressArcPaint.setStrokeWidth(wheelSize);
		progressArcPaint.setStrokeCap(Paint.Cap.ROUND);

		// thumb(圆圈)

		thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		thumbPaint.setColor(progressColor);
		thumbPaint.setStyle(Paint.Style.FILL);
		thumbPaint.setStrokeWidth(wheelSize);

		// thumb stroke(圆圈外圈)

		thumbStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// This reads the thumbStrokeColor field. setThumbStrokeColor and setThumbStrokeTextSize
		// only store values, so they take effect at the next call of this method.
		thumbStrokePaint.setColor(thumbStrokeColor);
		thumbStrokePaint.setStyle(Paint.Style.STROKE);
		thumbStrokePaint.setStrokeWidth(wheelSize);

		// thumb text(圆圈里面和外面的文字)

		thumbTextPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
		thumbTextPaint.setColor(progressColor);
		thumbTextPaint.setTextSize(thumbStrokeTextSize);
		thumbTextPaint.setTextAlign(Paint.Align.CENTER);

		invalidate();
	}

	private void setMarkerProgressColor(int color) {
		markerProgressColor = color;
		// The marker paints are recreated here and pick up the current markerTextSize, so the size
		// must be stored before this call.
		initMarkerPaints();
	}

	private void setMarkerProgressTextSize(float textSize) {
		markerTextSize = textSize;
	}

	private void setThumbStrokeColor(int color) {
		thumbStrokeColor = color;
	}

	private void setThumbStrokeTextSize(float textSize) {
		thumbStrokeTextSize = textSize;
	}

	public boolean isMarkerEnabled() {
		return markerEnabled;
	}

	public boolean isThumbEnabled() {
		return thumbEnabled;
	}

	/**
	 * @return The stroke width of the progress circle.
	 */
	public int getCircleStrokeWidth() {
		return wheelSize;
	}

	/**
	 * @return the markers progress between 0.0f - 1.0f
	 */
	public float getMarkerProgress() {
		return markerProgress;
	}

	/**
	 * @return the progress between 0.0 - 1.0f
	 */
	public float getProgress() {
		return progress;
	}

	/**
	 * @return The color of the progress circle.
	 */
	public int getProgressColor() {
		return progressColor;
	}


	@Override
	public void onDraw(Canvas canvas) {
		canvas.translate(translateX, translateY);
		float progressRotation = getCurrentRotation();
		if (!wrapped) {
			// The start angle 270 is the top of the ring. The background arc spans the remaining
			// 360 - rotation degrees with a negative sweep. Example: progress 0.25 gives a
			// progress sweep of 90 and a background sweep of -270.
			canvas.drawArc(arcBounds, 270, -(360 - progressRotation), false, backgroundPaint);
		}
		// Once progress has wrapped past a full turn, the whole ring is drawn in the progress
		// colour and the background arc is skipped.
		canvas.drawArc(arcBounds, 270, wrapped ? 360 : progressRotation, false, progressArcPaint);

		if (markerEnabled) {
			float markerRotation = getMarkerRotation();
			canvas.save();
			// Rotating about the ring centre by the angle minus 90 moves the point (thumbX,
			// thumbY), which sits on the positive x axis, to the marker angle measured clockwise
			// from the top.
			canvas.rotate(markerRotation - 90.0f);
			if (markerRotation < 180.0f) {
				canvas.rotate(0.0f, thumbX, thumbY);
				markerTextOffset = -wheelSize;
			} else {
				// In the left half, the frame is flipped 180 degrees about the marker point, which
				// keeps the text within 90 degrees of upright. Flipping the offset's sign keeps
				// the text 3.5 wheel widths inside the ring in both halves.
				canvas.rotate(180.0f, thumbX, thumbY);
				markerTextOffset = wheelSize;
			}

			markerPaint.setColor(markerProgressColor);
			canvas.drawCircle(thumbX, thumbY, wheelSize, markerPaint);
			canvas.drawText(markerText, thumbX + 3.5f * markerTextOffset, thumbY, markerTextPaint);

			canvas.restore();
		}

		if (isThumbEnabled()) {
			canvas.save();
			canvas.rotate(progressRotation - 90.0f);
			float thumbTextOffset;

			if (progressRotation < 180.0f) {
				// This second rotation about the thumb point cancels the first one's orientation:
				// the net turn is 0 here and 360 in the else branch. The thumb text is therefore
				// always drawn upright, while its position follows the progress angle.
				canvas.rotate(90.0f - progressRotation, thumbX, thumbY);
				thumbTextOffset = -wheelSize;
			} else {
				canvas.rotate(360.0f + 90.0f - progressRotation, thumbX, thumbY);
				thumbTextOffset = wheelSize;
			}

			// The radii are fixed at 12 and 17 px, independent of wheelSize. The outer circle is a
			// stroke whose width is wheelSize.
			canvas.drawCircle(thumbX, thumbY, 12.0f, thumbPaint);
			canvas.drawCircle(thumbX, thumbY, 17.0f, thumbStrokePaint);
			// Example with wheelSize 10: in the right half the offset is -10, so the text sits 80
			// px right of the thumb and 20 px below it. In the left half it sits 80 px to the
			// left.
			canvas.drawText(thumbStrokeText, thumbX - 8.0f * thumbTextOffset, thumbY + 2 * wheelSize, thumbTextPaint);
			canvas.restore();
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// getDefaultSize returns the spec size for EXACTLY and AT_MOST, and the padded suggested
		// minimum only when the spec is UNSPECIFIED.
		int height = getDefaultSize(getSuggestedMinimumHeight() + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		int width = getDefaultSize(getSuggestedMinimumWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);

		int size;
		// A spec equal to 0 is UNSPECIFIED with size 0. That axis is then ignored, and the other
		// dimension alone sets the square side.
		if (heightMeasureSpec == 0) {
			size = width;
			updateGravityOffsets(0, 0);
		} else if (widthMeasureSpec == 0) {
			size = height;
			updateGravityOffsets(0, 0);
		} else {
			size = Math.min(width, height);
			// The square fits the smaller side, and the leftover goes to the gravity offsets. For
			// example, 600 x 800 gives size 600 and a remainder of 0 by 200.
			updateGravityOffsets(width - size, height - size);
		}

		setMeasuredDimension(width, height);
		float halfWidth = size * 0.5f;
		float ddd;
		// This is the margin kept outside the ring: about 16.67 px for the thumb, half the stroke
		// when nothing is shown, and 1.4 wheel widths for a marker alone. The flags are read only
		// here, so toggling them moves the ring only at the next measure.
		if (isThumbEnabled()) {
			ddd = thumbBaseSize * 0.8333333f;
		} else if (!isMarkerEnabled()) {
			ddd = ((float) wheelSize) / 2;
		} else {
			ddd = wheelSize * 1.4f;
		}

		// Example: a size of 600 with the thumb shown, and the 35 dip value converting to 105 px,
		// gives radius 300 - 16.67 - 105 = 178.33.
		radius = (halfWidth - ddd - DensityUtils.dipToPxViaTypedValue(getContext(), 35.0f));

		arcBounds.set(-radius, -radius, radius, radius);

		// cos 0 and sin 0 put the reference point at (radius, 0). onDraw rotates the canvas to
		// carry it to the marker and thumb angles.
		thumbX = (float) (radius * Math.cos(0));
		thumbY = (float) (radius * Math.sin(0));

		translateX = width * 0.5f;
		// The ring centre is horizontal centre of the full width, and vertically 25 dip above the
		// centre of the square.
		translateY = halfWidth - DensityUtils.dipToPxViaTypedValue(getContext(), 25.0f);
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		if (state instanceof Bundle) {
			Bundle bundle = (Bundle) state;
			// setMarkerProgress also turns the marker on, but the saved MARKER_VISIBLE_KEY flag
			// read below overrides it.
			setProgress(bundle.getFloat(PROGRESS_KEY));
			setMarkerProgress(bundle.getFloat(MARKER_PROGRESS_KEY));

			int progressColor = bundle.getInt(PROGRESS_COLOR_KEY);
			// Paints are rebuilt only when the saved colour differs from the current one.
			if (progressColor != this.progressColor) {
				this.progressColor = progressColor;
				initProgressPaints();
			}

			int progressBackgroundColor = bundle.getInt(PROGRESS_BACKGROUND_COLOR_KEY);
			if (progressBackgroundColor != this.progressBackgroundColor) {
				this.progressBackgroundColor = progressBackgroundColor;
				initBackgroundPaint();
			}

			thumbEnabled = bundle.getBoolean(THUMB_VISIBLE_KEY);
			markerEnabled = bundle.getBoolean(MARKER_VISIBLE_KEY);
			// onSaveInstanceState nested the superclass state under SAVED_STATE_KEY, so it is
			// unwrapped here. Any state that is not a Bundle goes straight to super.
			super.onRestoreInstanceState(bundle.getParcelable(SAVED_STATE_KEY));
			return;
		}

		super.onRestoreInstanceState(state);
	}

	@Override
	public Parcelable onSaveInstanceState() {
		Bundle bundle = new Bundle();
		bundle.putParcelable(SAVED_STATE_KEY, super.onSaveInstanceState());
		bundle.putFloat(PROGRESS_KEY, progress);
		bundle.putFloat(MARKER_PROGRESS_KEY, markerProgress);
		bundle.putInt(PROGRESS_COLOR_KEY, progressColor);
		bundle.putInt(PROGRESS_BACKGROUND_COLOR_KEY, progressBackgroundColor);
		bundle.putBoolean(THUMB_VISIBLE_KEY, thumbEnabled);
		bundle.putBoolean(MARKER_VISIBLE_KEY, markerEnabled);
		return bundle;
	}

	/**
	 * Whether the marker is drawn on the circle
	 *
	 * @param enabled Enable the Marker or not
	 */
	public void setMarkerEnabled(boolean enabled) {
		// Neither invalidates nor requests layout. The change appears on the next draw, and the
		// ring margin changes on the next measure.
		markerEnabled = enabled;
	}

	/**
	 * Set a marker on the circle
	 *
	 * @param markerProgress float between 0.0f and 1.0f where you want the marker to be placed
	 */
	public void setMarkerProgress(float markerProgress) {
		markerEnabled = true;
		this.markerProgress = markerProgress;
	}

	/**
	 * Set a text in the marker
	 */
	public void setMarkerProgressText(String markerText) {
		if (!TextUtils.isEmpty(markerText)) {
			// Null or empty input becomes an empty string, so onDraw never passes null to
			// drawText. getString returns null for an attribute that is not set.
			this.markerText = markerText;
		} else
			this.markerText = "";
	}

	/**
	 * Sets the progress.
	 *
	 * <p>If the new progress is different to the current progress, it will cause a redraw.</p>
	 *
	 * @param progress between 0.0f and 1.0f
	 */
	public void setProgress(float progress) {
		if (progress == this.progress) {
			return;
		}
		// Exactly 1 is kept as 1.0 rather than reduced to 0, with wrapped false. onDraw then
		// sweeps 360 for progress and 0 for the background.
		if (progress == 1) {
			wrapped = false;
			this.progress = 1.0f;
		} else {
			// Example: 1.25 sets wrapped and stores 0.25, so a full progress ring is drawn while
			// the thumb sits at 90 degrees.
			if (progress >= 1) {
				wrapped = true;
			} else {
				wrapped = false;
			}

			this.progress = progress % 1.0f;
		}

		if (!initialized) {
			invalidate();
		}
	}


	/**
	 * Sets the background color of progress.
	 *
	 * @param color the default is grey.
	 */
	public void setProgressBackgroundColor(int color) {
		progressBackgroundColor = color;
		initBackgroundPaint();
	}

	/**
	 * The color of the progress circle
	 * @param color The color your progress will be
	 */
	public void setProgressColor(int color) {
		progressColor = color;
		initProgressPaints();
	}

	/**
	 * Whether the thumb is drawn on the circle
	 *
	 * @param enabled Enable the thumb or not
	 */
	public void setThumbEnabled(boolean enabled) {
		thumbEnabled = enabled;
	}

	/**
	 * Set a text in the thumb stroke
	 */
	public void setThumbStrokeText(String thumbText) {
		if (!TextUtils.isEmpty(thumbText)) {
			this.thumbStrokeText = thumbText;
		} else
			this.thumbStrokeText = "";
	}

	/**
	 * The stroke width for the progress circle of the circle.
	 *
	 * @param width the stroke width in pixels
	 */
	public void setWheelSize(int width) {
		// All three paint groups use wheelSize as their stroke width, so each is rebuilt.
		wheelSize = width;

		initBackgroundPaint();
		initMarkerPaints();
		initProgressPaints();
	}

	public HoloCircularProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.circularProgressBarStyle);
	}

	public HoloCircularProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		// The numbers passed to the getters below are positions in
		// R.styleable.HoloCircularProgressBar.
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.HoloCircularProgressBar, defStyleAttr, 0);

		if (array != null) {
			try {
				setProgressBackgroundColor(array.getColor(R.styleable.HoloCircularProgressBar_hcpb_progressBackgroundColor, Color.GRAY));
				setProgress(array.getFloat(R.styleable.HoloCircularProgressBar_hcpb_progress, 0.0f));
				setProgressColor(array.getColor(R.styleable.HoloCircularProgressBar_hcpb_progressColor, Color.CYAN));

				// The marker position is set before markerVisible because setMarkerProgress forces
				// the marker on. The attribute, which defaults to true, then decides visibility.
				setMarkerProgress(array.getFloat(R.styleable.HoloCircularProgressBar_hcpb_markerProgress, 0.0f));
				setMarkerEnabled(array.getBoolean(R.styleable.HoloCircularProgressBar_hcpb_markerVisible, true));
				setMarkerProgressText(array.getString(R.styleable.HoloCircularProgressBar_hcpb_markerProgressText));
				// The text size is stored before setMarkerProgressColor rebuilds the marker
				// paints, so the new text paint uses it.
				setMarkerProgressTextSize(array.getDimension(R.styleable.HoloCircularProgressBar_hcpb_markerProgressTextSize, 12.0f));
				setMarkerProgressColor(array.getColor(R.styleable.HoloCircularProgressBar_hcpb_markerProgressColor, Color.GRAY));

				setWheelSize((int) array.getDimension(R.styleable.HoloCircularProgressBar_hcpb_strokeWidth, 10.0f));

				setThumbEnabled(array.getBoolean(R.styleable.HoloCircularProgressBar_hcpb_thumbVisible, true));
				setThumbStrokeColor(array.getColor(R.styleable.HoloCircularProgressBar_hcpb_thumbStrokeColor, Color.GRAY));
				setThumbStrokeText(array.getString(R.styleable.HoloCircularProgressBar_hcpb_thumbStrokeText));
				setThumbStrokeTextSize(array.getDimension(R.styleable.HoloCircularProgressBar_hcpb_thumbStrokeTextSize, 16.0f));

				// CENTER is the default here, so it replaces the LEFT initialiser whenever the
				// array is read.
				gravity = array.getInt(R.styleable.HoloCircularProgressBar_hcpb_gravity, Gravity.CENTER);
			} finally {
				array.recycle();
			}
		}

		thumbBaseSize = 20;

		// Running all paint setup again applies the thumb stroke colour and text size stored after
		// setProgressColor. It also creates every paint even when no attribute array was obtained.
		initBackgroundPaint();
		initMarkerPaints();
		initProgressPaints();

		initialized = false;
	}
}
