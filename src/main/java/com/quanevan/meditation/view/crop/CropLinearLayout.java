/*
 * The LinearLayout form of the same cropping pattern. A CropLayoutHelper, built from the
 * CropLinearLayout styleable when attributes exist, wraps child drawing and gates touch dispatch.
 * onSizeChanged keeps the helper's size in step with the view.
 */
package com.quanevan.meditation.view.crop;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.quanevan.meditation.R;
import app.crop.layout.CropLayoutHelper;
import app.crop.layout.CropLayoutProvider;

public class CropLinearLayout extends LinearLayout implements CropLayoutProvider {

	private CropLayoutHelper cropLayoutHelper;

	public CropLinearLayout(Context context) {
		this(context, null);
	}

	public CropLinearLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CropLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		if (attrs == null) {
			// No attribute set means a null TypedArray for the builder, which leaves the helper on
			// its defaults.
			cropLayoutHelper = new CropLayoutHelper.Builder(this, null).build();
		} else {
			TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CropLinearLayout);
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

			// The array is recycled only once build() has returned.
			ta.recycle();
		}
	}

	@Override
	public void refreshCrop() {
		// This only invalidates. The helper's size changes solely in onSizeChanged, so the redraw
		// uses the last size reported there.
		invalidate();
	}

	@Override
	public void dispatchDraw(Canvas canvas) {
		// saveLayer runs before the children draw and the helper's draw after them, so the
		// helper's pass is applied over all child output.
		cropLayoutHelper.saveLayer(canvas);
		super.dispatchDraw(canvas);
		cropLayoutHelper.draw(canvas);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// A touch the helper reports as outside is never passed to super, so no child receives it
		// and false is returned.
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
