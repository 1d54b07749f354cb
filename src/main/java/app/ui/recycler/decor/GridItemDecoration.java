/*
 * Computes item offsets that space out the items of a GridLayoutManager or
 * StaggeredGridLayoutManager list, configured through the nested Builder. getItemOffsets maps each
 * child to a zero-based grid position that skips an optional header. It then splits the spacing
 * between the item's left and right by column, adds a top gap for the first row when edges are
 * included, and adds a bottom gap for rows other than the last. Finally it hands the rectangle to
 * adjustSpacing for the extra horizontal and vertical spacing. Header and excluded view types get
 * no offsets.
 */
package app.ui.recycler.decor;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import androidx.annotation.Px;

import app.util.EmptyUtils;

import static app.ui.recycler.decor.GridItemDecoration.Builder.getExcludedTypes;
import static app.ui.recycler.decor.GridItemDecoration.Builder.getHeaderType;
import static app.ui.recycler.decor.GridItemDecoration.Builder.getHorizontalSpacing;
import static app.ui.recycler.decor.GridItemDecoration.Builder.getSpacing;
import static app.ui.recycler.decor.GridItemDecoration.Builder.getVerticalSpacing;
import static app.ui.recycler.decor.GridItemDecoration.Builder.isHeaderEnabled;
import static app.ui.recycler.decor.GridItemDecoration.Builder.isIncludeEdge;
import static app.ui.recycler.decor.GridItemDecoration.Builder.isIncludeTop;

public class GridItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Read through the Builder's static getters and kept by reference, so setters called after
     * build() still change later offsets.
     */
    private Builder params;
    
    public GridItemDecoration(Builder params) {
        this.params = params;
    }

    /**
     * Returns -1 when the layout manager is neither grid type.
     */
    private int getSpanCount(RecyclerView parent) {
        // 列数
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    private boolean isExcludedType(int viewType) {
        if (!EmptyUtils.isNull(getExcludedTypes(this.params))) {
            int[] excluedTypes = getExcludedTypes(params);
            for (int type : excluedTypes) {
                if (type == viewType) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * pos and childCount exclude the header. Example with 3 columns: with 10 items the remainder
     * is 1, so only position 9 is last; with 9 items the remainder is 0, so positions 6 to 8 are.
     * In a horizontal staggered grid, a position counts as last when it ends a group of spanCount,
     * such as 2, 5 and 8.
     */
    private boolean isLastRow(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            int remainder = childCount % spanCount;
            // 如果是最后一行，则不需要绘制底部
            if (remainder == 0) {
                if (pos >= childCount - spanCount)
                    return true;
            } else if (pos >= childCount - remainder) {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            // StaggeredGridLayoutManager 且纵向滚动
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                int remainder = childCount % spanCount;
                // 如果是最后一行，则不需要绘制底部
                if (remainder == 0) {
                    if (pos >= childCount - spanCount)
                        return true;
                } else if (pos >= childCount - remainder) {
                    return true;
                }
            } else {
                // StaggeredGridLayoutManager 且横向滚动
                // 如果是最后一行，则不需要绘制底部
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Adds the horizontal and vertical spacing pair on top of the base offsets. Example with
     * horizontal 10, vertical 20 and 3 columns: the step is 30 / 3 = 10. Column 0 gets left +10
     * and right +0, column 1 gets left +0 and right +10, and column 2 gets left -10 and right +20.
     */
    private void adjustSpacing(Rect outRect, int spanCount, int childPosition) {
        // Skips the work when both values are zero, leaving the base offsets untouched.
        if (getVerticalSpacing(params) == 0 && getHorizontalSpacing(params) == 0) return;

        int totalSpacing = (getHorizontalSpacing(params) + getVerticalSpacing(params)) / spanCount;
        outRect.left = (outRect.left + getHorizontalSpacing(params)) - ((childPosition % spanCount) * totalSpacing);
        outRect.right += ((childPosition % spanCount) + 1) * totalSpacing - getHorizontalSpacing(params);
    }

    @Override
    public void getItemOffsets(Rect outRect, View child, RecyclerView parent, RecyclerView.State state) {
        // super resets outRect to zero, so each early return below leaves the item without any
        // offset.
        super.getItemOffsets(outRect, child, parent, state);
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(child);

        if (holder  == null) return;

        int top = 0;
        int bottom = 0;
        int left = 0;
        int right = 0;

        if ((isHeaderEnabled(params) && holder.getItemViewType() == getHeaderType(params)) || isExcludedType(holder.getItemViewType())) {
            return;
        }

        // item position
        int position = ((RecyclerView.LayoutParams) child.getLayoutParams()).getViewLayoutPosition();

        // With a header, the first grid item becomes position 0, so column and row math ignore the
        // header.
        if (isHeaderEnabled(params))
            position--;

        if (position < 0) return;

        // item count
        int childCount = parent.getAdapter().getItemCount();
        // The adapter count minus the header, matching the shifted positions that isLastRow
        // compares against.
        if (isHeaderEnabled(params))
            childCount--;

        // 列数
        int spanCount = getSpanCount(parent);

        // Only the first spanCount positions get a top gap, and only with includeEdge. Below, the
        // spacing is split by column so that neighbours share one gap: spacing 12 with 3 columns
        // gives left/right of 0/8, 4/4 and 8/0 for columns 0 to 2.
        if (isIncludeEdge(params)) {
            if (position < spanCount) { // 如果是第一行，则需要绘制顶部
                top += getSpacing(params);
            }
        }

        // item left
        left += getSpacing(params) * (position % spanCount) / spanCount;
        // item right
        right += getSpacing(params) - getSpacing(params) * (position % spanCount + 1) / spanCount;

        // Only rows before the last reserve a bottom gap here; the scan below can still change it.
        if (!isLastRow(parent, position, spanCount, childCount)) {
            // 如果不是最后一行，必须绘制底部
            bottom += getSpacing(params);
            // Scans the items after this one up to the end of its row: with 3 columns and position
            // 4 (column 1), i runs from 1 to 2. nextPosition re-adds the header, so nextPosition +
            // i is an adapter position, and the scan stops at the adapter's end.
            for (int i = 1; i <= spanCount - (position % spanCount); i++) {
                int nextPosition = isHeaderEnabled(this.params) ? position + 1 : position;
                if ((nextPosition + i) >= parent.getAdapter().getItemCount()) break;
                int nextItemViewType = parent.getAdapter().getItemViewType(nextPosition + i);
                // 如果同一行之后的 view 是排除的类型，底部间距只在 includeTop 时保留
                if (isExcludedType(nextItemViewType)) {
                    if (getSpacing(params) != 0 && isIncludeTop(params)) {
                        bottom = getSpacing(params);
                    } else {
                        bottom = 0;
                    }
                    outRect.set(left, top, right, bottom);
                    adjustSpacing(outRect, spanCount, position);
                    return;
                }
            }
        } else if (isIncludeTop(params)) {
            // 如果是最后一行，则需要绘制底部
            bottom += getSpacing(params);
        }

        // Reached when no later item in the row is excluded; this exit and the early one both
        // finish with adjustSpacing.
        outRect.set(left, top, right, bottom);
        adjustSpacing(outRect, spanCount, position);
    }

    /**
     * 参数构建类
     */
    public static class Builder {

        private int spacing;

        /**
         * Empty by default, so no view type is excluded until setExcludedTypes is called.
         */
        private int[] excludedTypes = new int[0];
        /**
         * The value -1 only holds until setHeaderType; headers are matched only once
         * hasHeaderViewType is true.
         */
        private int headerViewType = -1;
        private boolean hasHeaderViewType = false;
        private boolean includeEdge = false;
        private boolean includeTop = false;
        private int horizontalSpacing;
        private int verticalSpacing;

        public static boolean isHeaderEnabled(Builder builder) {
            return builder.hasHeaderViewType;
        }

        public static int getHeaderType(Builder builder) {
            return builder.headerViewType;
        }

        public static boolean isIncludeEdge(Builder builder) {
            return builder.includeEdge;
        }

        public static int getSpacing(Builder builder) {
            return builder.spacing;
        }

        public static boolean isIncludeTop(Builder builder) {
            return builder.includeTop;
        }

        public static int getVerticalSpacing(Builder builder) {
            return builder.verticalSpacing;
        }

        public static int getHorizontalSpacing(Builder builder) {
            return builder.horizontalSpacing;
        }

        public static int[] getExcludedTypes(Builder builder) {
            return builder.excludedTypes;
        }

        public GridItemDecoration build(){
            return new GridItemDecoration(this);
        }

        public Builder setSpacing(@Px int spacing) {
            this.spacing = spacing;
            return this;
        }

        /**
         * Also turns header handling on, which shifts every grid position down by one.
         */
        public Builder setHeaderType(int type) {
            this.headerViewType = type;
            this.hasHeaderViewType = true;
            return this;
        }

        public Builder setExcludedTypes(int... excluedTypes) {
            this.excludedTypes = excluedTypes;
            return this;
        }
      
        public Builder setHorizontalAndVerticalSpacing(@Px int horizontal, @Px int vertical) {
            this.horizontalSpacing = horizontal;
            this.verticalSpacing = vertical;
            return this;
        }

        public Builder setIncludeEdge(boolean includeEdge) {
            this.includeEdge = includeEdge;
            return this;
        }

        public Builder setIncludeTop(boolean includeTop) {
            this.includeTop = includeTop;
            return this;
        }
    }
}
