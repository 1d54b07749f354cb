// Stand-in for SmartRefreshHeader 1.x's material CircleImageView
// (com.scwang.smartrefresh.header.material), which no registry serves: an ImageView on a raised
// circle of one colour.
package com.scwang.smartrefresh.header.material;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.widget.ImageView;

public class CircleImageView extends ImageView {

    private final ShapeDrawable circle = new ShapeDrawable(new OvalShape());

    public CircleImageView(Context context, int color) {
        super(context);
        circle.getPaint().setColor(color);
        setBackground(circle);
        setElevation(4 * context.getResources().getDisplayMetrics().density);
    }

    /** Recolours the circle, keeping it round. */
    @Override
    public void setBackgroundColor(int color) {
        circle.getPaint().setColor(color);
        invalidate();
    }
}
