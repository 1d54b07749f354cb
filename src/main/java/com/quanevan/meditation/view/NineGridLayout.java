/*
 * Lays out child image views as a picture grid. With one child it sizes the grid from that image's
 * intrinsic aspect ratio, clamped between ratio-based bounds of the available width. With several
 * children, each becomes a square one third of the width, minus spacing, placed row by row.
 * setContent reuses existing children, adding or removing ImageViews to match the list, and then
 * binds each item through an ItemListener. onMeasure computes rowCount and columnCount, and
 * onLayout reads them.
 */
package com.quanevan.meditation.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quanevan.meditation.R;
import app.util.EmptyUtils;
import app.density.DensityUtils;

import java.util.List;

public class NineGridLayout extends ViewGroup {
    /**
     * Gap in pixels between cells, horizontally and vertically.
     */
    private int spacing = DensityUtils.dpToPx(5);
    private int rowCount;
    private int columnCount;
    /**
     * The four ratios are fractions of the width spec's size that bound a single image; after the
     * constructor each lies in [0, 1] with min ≤ max.
     */
    private float minWidthRatio = 0.5f;
    private float minHeightRatio = 0.5f;
    private float maxWidthRatio = 1f;
    private float maxHeightRatio = 1f;

    public NineGridLayout(Context context) {
        this(context, null);
    }

    public NineGridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 默认为空<br>
     * 1~3张    1 * n<br>
     * 4张      2 * 2<br>
     * 5~6张    2 * 3<br>
     * 7~9张    3 * 3<br>
     */
    private void updateGridShape(int itemCount) {
        // Examples: 2 items give 1×2, 4 give 2×2, 5 give 2×3, 8 give 3×3; 0 gives 1 row of 0
        // columns.
        if (itemCount <= 3) {
            rowCount = 1;
            columnCount = itemCount;
        } else if (itemCount <= 6) {
            rowCount = 2;
            if (itemCount == 4) {
                columnCount = 2;
            } else {
                columnCount = 3;
            }
        } else {
            rowCount = 3;
            columnCount = 3;
        }
    }

    public NineGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // custom attr
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NineGridLayout);
            spacing = typedArray.getDimensionPixelOffset(R.styleable.NineGridLayout_ngl_spacing, spacing);
            minWidthRatio = typedArray.getFloat(R.styleable.NineGridLayout_ngl_minWidthRatio, minWidthRatio);
            minHeightRatio = typedArray.getFloat(R.styleable.NineGridLayout_ngl_minHeightRatio, minHeightRatio);
            maxWidthRatio = typedArray.getFloat(R.styleable.NineGridLayout_ngl_maxWidthRatio, maxWidthRatio);
            maxHeightRatio = typedArray.getFloat(R.styleable.NineGridLayout_ngl_maxHeightRatio, maxHeightRatio);
            // check the value range [0, 1]
            minWidthRatio = Math.min(1, Math.max(minWidthRatio, 0));
            minHeightRatio = Math.min(1, Math.max(minHeightRatio, 0));
            maxWidthRatio = Math.min(1, Math.max(maxWidthRatio, 0));
            maxHeightRatio = Math.min(1, Math.max(maxHeightRatio, 0));
            // min <= max
            maxWidthRatio = Math.max(minWidthRatio, maxWidthRatio);
            maxHeightRatio = Math.max(minHeightRatio, maxHeightRatio);

            typedArray.recycle();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childCount = getChildCount();
        // The grid shape is refreshed on every measure, so onLayout always sees values for the
        // current child count.
        updateGridShape(childCount);
        if (childCount == 0) {
            setMeasuredDimension(0, 0);
        } else if (childCount == 1) {
            View imageView = getChildAt(0);

            // Every single-image bound is a fraction of the width spec, heights included.
            int devSize = MeasureSpec.getSize(widthMeasureSpec);
            // 按照比例测量
            int minWidth = (int) (devSize * minWidthRatio);
            int minHeight = (int) (devSize * minHeightRatio);
            int maxWidth = (int) (devSize * maxWidthRatio);
            int maxHeight = (int) (devSize * maxHeightRatio);

            // 单个时候按照图片的宽高比保持原比例
            ImageView iv = (ImageView) imageView;
            Drawable drawable = iv.getDrawable();
            // With no image yet, the bar falls back to the minimum box.
            if (drawable == null) {
                measureChild(imageView, widthMeasureSpec, heightMeasureSpec);
                setMeasuredDimension(minWidth, minHeight);
            } else {
                int width = drawable.getIntrinsicWidth();
                int height = drawable.getIntrinsicHeight();
                // Width is scaled into range and height follows in proportion; with bounds
                // 500–1000, a 2000×1000 image becomes 1000×500, and a 200×400 one becomes
                // 500×1000.
                if (width > maxWidth) {
                    height = (int) (height / 1.0f / width * maxWidth);
                    width = maxWidth;
                } else if (width < minWidth) {
                    height = (int) (height / 1.0f / width * minWidth);
                    width = minWidth;
                }
                // Height is clamped afterwards, so very tall or wide images lose their exact
                // ratio.
                height = Math.min(height, maxHeight);
                height = Math.max(height, minHeight);
                measureChild(imageView, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                setMeasuredDimension(width, height);
            }
        } else {
            int viewWidth = MeasureSpec.getSize(widthMeasureSpec);
            // Cells are always a third of the width, so two or three images leave the row partly
            // empty; width 300 with spacing 15 gives 90 px cells.
            int itemWidth = (viewWidth - spacing * 2) / 3;
            for (int i = 0; i < childCount; i++) {
                View childAt = getChildAt(i);
                measureChild(childAt, MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY),
                                     MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY));
            }
            // For 5 cells of 90 px in 2 rows: 90*2 + 15 = 195 px tall.
            setMeasuredDimension(viewWidth, itemWidth * rowCount + Math.max(rowCount - 1, 0) * spacing);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        if (childCount == 1) {
            View view = getChildAt(0);
            // A single child fills the size chosen in onMeasure.
            view.layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
        } else {
            for (int i = 0; i < childCount; i++) {
                View childAt = getChildAt(i);
                // Index to cell: with 3 columns, child 4 lands in row 1, column 1.
                int columnNumber = i % columnCount;
                int rowNumber = i / columnCount;
                // Same cell size formula as onMeasure, so children match their measured squares.
                int itemSize = (getMeasuredWidth() - spacing * 2) / 3;
                int left = (itemSize + spacing) * columnNumber;
                int top = (itemSize + spacing) * rowNumber;
                childAt.layout(left, top, left + itemSize, top + itemSize);
            }
        }
    }

    public <T> void setContent(List<T> itemList, ItemListener<T> listener) {
        // An empty or null list clears the grid.
        if (EmptyUtils.isNullOrEmpty(itemList)) {
            removeAllViews();
            return;
        }
        int childCount = getChildCount();
        // Surplus children are removed from the end and missing ones appended, so existing
        // ImageViews are reused in order.
        if (itemList.size() < childCount) {
            removeViews(itemList.size(), childCount - itemList.size());
        } else if (itemList.size() > childCount) {
            for (int i = 0, len = itemList.size() - childCount; i < len; i++) {
                addView(createImageView());
            }
        }
        childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            ImageView imageView = (ImageView) getChildAt(i);
            if (listener != null) {
                listener.onBindItem(imageView, itemList.get(i), i);
                // The index is captured per child so each click reports its own item.
                final int position = i;
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(imageView, itemList.get(position), position, itemList);
                    }
                });
            }
        }
    }

    /**
     * New cells are center-cropped ImageViews that keep bounds tied to their drawable.
     */
    public ImageView createImageView() {
        ImageView imageView = new ImageView(getContext());
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    public interface ItemListener<T> {
        void onBindItem(ImageView itemView, T item, int i);

        void onItemClick(ImageView itemView, T item, int i, List<T> itemList);
    }

}
