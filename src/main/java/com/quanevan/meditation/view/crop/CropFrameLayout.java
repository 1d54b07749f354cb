/*
 * A FrameLayout whose child drawing and touch handling pass through a CropLayoutHelper. The
 * constructor builds the helper, reading XML attributes when they exist. dispatchDraw brackets the
 * children between the helper's saveLayer and draw calls. Touches are filtered by isTouchInside,
 * and each size change is pushed into the helper.
 */
package com.quanevan.meditation.view.crop;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.quanevan.meditation.R;
import app.crop.layout.CropLayoutHelper;
import app.crop.layout.CropLayoutProvider;

public class CropFrameLayout extends FrameLayout implements CropLayoutProvider {

	private CropLayoutHelper cropLayoutHelper;

	public CropFrameLayout(Context context) {
		this(context, null);
	}

	public CropFrameLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CropFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		if (attrs == null) {
			// With no attribute set, the builder gets a null TypedArray, so the helper starts from
			// its own defaults.
			cropLayoutHelper = new CropLayoutHelper.Builder(this, null).build();
		} else {
			TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CropFrameLayout);
			cropLayoutHelper = new CropLayoutHelper.Builder(this, ta)
				.applyCircle(0)
				.applyRadius(3)
				.applyTopLeftRadius(7)
				.applyTopRightRadius(8)
				.applyRightRadius(2)
				.applyBottomRadius(1)
				.applyStrokeWidth(6)
				.applyStrokeColor(5)
				.applyStrokeEnabled(4)
				.build();

			// The array is recycled only after build() returns, so it stays usable for the whole
			// builder chain.
			ta.recycle();
		}
	}

	@Override
	public void refreshCrop() {
		// Unlike the linear and relative variants, this one pushes the current measured size into
		// the helper before invalidating.
		cropLayoutHelper.updateSize(getMeasuredWidth(), getMeasuredHeight());
		invalidate();
	}

	@Override
	public void dispatchDraw(Canvas canvas) {
		// Order matters: the layer is saved first, the children draw into it, and the helper's
		// draw pass runs last, on top of everything the children painted.
		cropLayoutHelper.saveLayer(canvas);
		super.dispatchDraw(canvas);
		cropLayoutHelper.draw(canvas);
	}


	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The && short-circuits. When the helper rejects a touch, children never see it and false
		// is returned, so this view does not claim the gesture.
		return cropLayoutHelper.isTouchInside(ev) && super.dispatchTouchEvent(ev);
	}

	@Override
	public CropLayoutHelper getCropLayoutHelper() {
		return cropLayoutHelper;
	}

	@Override
	public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
		super.onSizeChanged(width, height, oldWidth, oldHeight);
		cropLayoutHelper.updateSize(width, height);
	}
}
