/*
 * Draws a pinned header and dividers for a RecyclerView laid out by a LinearLayoutManager.
 * getItemOffsets reserves divider space between two consecutive group items, and onDraw paints a
 * strip below each visible group item. In onDrawOver, the nearest header-type item at or before
 * the first visible row is bound into a separate holder, rendered to a bitmap and drawn at the
 * top, pushed up by pinnedOffset as the next item arrives. headerHeight, headerBitmap,
 * lastHeaderPosition and pinnedOffset carry state between frames.
 */
package app.ui.recycler.decor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GroupHeaderDecoration extends RecyclerView.ItemDecoration
{

    /**
     * 悬停 Item 的类型
     */
    private int headerViewType;

    /**
     * 需要绘制分割线的 Item 类型
     */
    private int groupViewType;

    /**
     * Divider height in pixels; 0 turns off onDraw's divider pass.
     */
    private int dividerHeight;
    private Drawable dividerDrawable;
    /**
     * Cached image of the pinned header; null forces a capture on the next onDrawOver.
     */
    private Bitmap headerBitmap = null;
    /**
     * Adapter position captured in headerBitmap; a different position triggers a rebuild.
     */
    private int lastHeaderPosition = -1;

    /**
     * 悬停 Item 的高度
     */
    private int headerHeight;

    /**
     * 悬停 Item 的 Y 坐标
     */
    private int pinnedOffset;

    public GroupHeaderDecoration(int headerViewType, int groupViewType, int dividerHeight, int colorDivider) {
        this.headerViewType = headerViewType;
        this.groupViewType = groupViewType;
        this.dividerHeight = dividerHeight;
        this.dividerDrawable = new ColorDrawable(colorDivider);
    }

    /**
     * The view must already be measured and laid out; a zero width or height makes
     * Bitmap.createBitmap throw IllegalArgumentException.
     */
    public static Bitmap captureView(@NonNull View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private void drawDividers(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int childPosition = parent.getChildViewHolder(child).getAdapterPosition();

            if (parent.getAdapter().getItemViewType(childPosition) == groupViewType) {
                final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Bottom edge plus bottom margin plus rounded translationY keeps the strip under
                // items moved by animations; e.g. bottom 200, margin 8, translation 0 and height 2
                // paints rows 208 to 210.
                final int top = child.getBottom() + layoutParams.bottomMargin + Math.round(ViewCompat.getTranslationY(child));
                final int bottom = top + dividerHeight;
                dividerDrawable.setBounds(left, top, right, bottom);
                dividerDrawable.draw(c);
            }
        }
    }

    /**
     * 从 adapterPos 向前查找最近的 headerViewType 类型 Item 的位置，找不到返回 -1
     */
    private int findHeaderPosition(RecyclerView parent, int adapterPos, int headerViewType) {
        // A start of NO_POSITION (-1) or beyond the item count skips the loop.
        for (int position = adapterPos; position >= 0 && position < parent.getAdapter().getItemCount(); --position) {
            if (parent.getAdapter().getItemViewType(position) == headerViewType)
                return position;
        }
        return -1;
    }

    // 初始化 Item 高度
    private void ensureHeaderHeight(RecyclerView parent) {
        // Runs only until a positive height is cached; an empty or missing adapter skips it, so it
        // retries on a later frame.
        if (headerHeight <= 0 && parent.getAdapter() != null && parent.getAdapter().getItemCount() > 0) {
            RecyclerView.ViewHolder holder = parent.getAdapter().onCreateViewHolder(parent, headerViewType);
            measureAndLayout(parent, holder.itemView);
            headerHeight = holder.itemView.getMeasuredHeight();
        }
    }


    /**
     * 更新悬停偏移值
     */
    private boolean updatePinnedOffset(RecyclerView parent) {
        // Uses the first completely visible item, which can be -1 when no item fits fully; then
        // nothing is pinned.
        int firstVisibleItemPosition = ((LinearLayoutManager) parent.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        if (firstVisibleItemPosition == RecyclerView.NO_POSITION)
            return false;

        if (parent.getAdapter().getItemViewType(firstVisibleItemPosition) == groupViewType) {
            pinnedOffset = 0;
            return true;
        }

        int[] top = new int[2];
        int[] list = new int[2];
        // Both locations are window coordinates, so their y difference is the item's top relative
        // to the list.
        parent.findViewHolderForAdapterPosition(firstVisibleItemPosition).itemView.getLocationInWindow(top);
        parent.getLocationInWindow(list);
        int ab = top[1] - list[1];
        // E.g. headerHeight 60 and a gap of 40 gives offset -20, while a gap of 100 gives 0; a gap
        // of 0 or less draws nothing this frame.
        if (ab > 0) {
            pinnedOffset = Math.min(top[1] - list[1] - headerHeight, 0);
            return true;
        } else
            return false;
    }

    private void measureAndLayout(RecyclerView parent, View child) {
        if (child.getLayoutParams() == null)
            child.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        // UNSPECIFIED height lets the header take its natural height, while the width is bounded
        // by the list width minus its horizontal padding.
        final int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
        final int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(), child.getLayoutParams().width);
        final int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, parent.getPaddingTop() + parent.getPaddingBottom(), child.getLayoutParams().height);

        child.measure(childWidthSpec, childHeightSpec);
        // Laid out at its measured size, which is also the size captureView renders.
        child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int childAdapterPosition = parent.getChildAdapterPosition(view);

        // E.g. types group, group, header give the first item a bottom inset of dividerHeight and
        // the other two none; the last item never gets one.
        if (childAdapterPosition < parent.getAdapter().getItemCount() - 1) {
            if (parent.getAdapter().getItemViewType(childAdapterPosition) == groupViewType && parent.getAdapter().getItemViewType(childAdapterPosition + 1) == groupViewType) {
                outRect.set(0, 0, 0, dividerHeight);
                return;
            }
        }

        outRect.set(0, 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (dividerHeight > 0) {
            drawDividers(c, parent);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The height must be known before updatePinnedOffset subtracts it.
        ensureHeaderHeight(parent);

        if (updatePinnedOffset(parent)) {
            // Unlike updatePinnedOffset, this takes the first even partly visible row, so a header
            // scrolled halfway out still anchors the search.
            int firstVisibleItemPosition = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
            int headerPosition = findHeaderPosition(parent, firstVisibleItemPosition, headerViewType);
            if (headerPosition == -1)
                return;

            // The captured image is reused while the header position stays the same.
            if (lastHeaderPosition != headerPosition || headerBitmap == null) {
                // A separate holder is bound to the header position and measured and laid out so
                // captureView has a size.
                RecyclerView.ViewHolder holder = parent.getAdapter().onCreateViewHolder(parent, headerViewType);
                parent.getAdapter().onBindViewHolder(holder, headerPosition, null);
                measureAndLayout(parent, holder.itemView);
                headerBitmap = captureView(holder.itemView);
                lastHeaderPosition = headerPosition;
            }

            // pinnedOffset is 0 or negative, so the header sits at or slides above the list's top
            // edge.
            c.drawBitmap(headerBitmap, 0f, pinnedOffset, null);
        }
    }
}
