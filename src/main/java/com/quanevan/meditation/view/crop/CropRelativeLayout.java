/*
 * The RelativeLayout version of the crop wrapper. Its CropLayoutHelper is built from the
 * CropRelativeLayout styleable, brackets child drawing between saveLayer and draw, and filters
 * touches through isTouchInside. onSizeChanged feeds the new width and height to the helper.
 */
package com.quanevan.meditation.view.crop;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.quanevan.meditation.R;
import app.crop.layout.CropLayoutHelper;
import app.crop.layout.CropLayoutProvider;

public class CropRelativeLayout extends RelativeLayout implements CropLayoutProvider {

	private CropLayoutHelper cropLayoutHelper;

	public CropRelativeLayout(Context context) {
		this(context, null);
	}

	public CropRelativeLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CropRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		if (attrs == null) {
			// When created from code with no attributes, the builder receives null and the helper
			// keeps its default values.
			cropLayoutHelper = new CropLayoutHelper.Builder(this, null).build();
		} else {
			TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CropRelativeLayout);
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

			// Recycling waits until build() returns, so the builder chain can still read the
			// array.
			ta.recycle();
		}
	}

	@Override
	public void refreshCrop() {
		// The helper's size is not refreshed here. The redraw uses whatever onSizeChanged last
		// passed in.
		invalidate();
	}

	@Override
	public void dispatchDraw(Canvas canvas) {
		// The children are drawn between the helper's layer save and its draw pass, so the helper
		// paints over them.
		cropLayoutHelper.saveLayer(canvas);
		super.dispatchDraw(canvas);
		cropLayoutHelper.draw(canvas);
	}


	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// When isTouchInside is false, the && skips super entirely, the event goes to no child,
		// and the gesture is not taken.
		return cropLayoutHelper.isTouchInside(ev) && super.dispatchTouchEvent(ev);
	}

	@Override
	public CropLayoutHelper getCropLayoutHelper() {
		return cropLayoutHelper;
	}

	@Override
	public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
		super.onSizeChanged(width, height, oldWidth, oldHeight);
		// This keeps the helper's dimensions matched to the view after every layout size change.
		cropLayoutHelper.updateSize(width, height);
	}
}
