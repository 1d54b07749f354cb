/*
 * Draws separator strips on any of the four sides of each item in a LinearLayoutManager list and
 * reserves matching space through getItemOffsets. Both getItemOffsets and drawDividers ask
 * shouldDrawDivider. An item that is excluded, or skipped as the last item or as the one just
 * before an excluded item, therefore gets neither space nor strips. Each side has its own
 * thickness and two insets. A strip is painted either with a single divider Drawable or with a
 * LayerDrawable whose background layer fills the strip while an inset layer carries the divider
 * color. All settings come from ItemDecorationBuilder and are copied once in the private
 * constructor.
 */
package app.ui.recycler.decor;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;
import androidx.annotation.ColorInt;
import androidx.core.view.ViewCompat;

/**
 * 在 item 四周绘制分隔线。未设置 divider 且背景色不小于 0 时使用分隔色的 ColorDrawable，
 * 否则使用背景色加内缩分隔色的 LayerDrawable 绘制。
 */
public class ItemDecorations extends RecyclerView.ItemDecoration {

    /**
     * Shared by all four sides and all children. Once it is set, either by the builder or by the
     * lazy ColorDrawable creation in drawDividers, the LayerDrawable branch is never taken again.
     */
    private Drawable divider;

    /**
     * Compared with >= 0 to choose the drawing path. Color ints with the top alpha bit set are
     * negative, so an opaque color such as 0xFFFFFFFF (-1) selects the layered strip, while the
     * default Color.TRANSPARENT (0) selects the plain ColorDrawable.
     */
    private int backgroundColor;
    private int dividerColor;

    /**
     * Each size is a strip's thickness in pixels and also the offset reserved on that side; 0
     * turns that side off. The insets shrink the divider color inside the strip: topInset and
     * bottomInset apply to the left strip, leftInset and rightInset to the top strip.
     */
    private int leftSize;
    private int leftInset;
    private int topSize;
    private int topInset;
    private int rightSize;
    private int rightInset;
    private int bottomSize;
    private int bottomInset;

    // 底部的拆分线
    private int bottomLeftInset;
    private int bottomRightInset;
    // 右侧的分割线
    private int rightTopInset;
    private int rightBottomInset;

    // 为 true 时最后一个item及排除类型之前的item不绘制分隔线
    private boolean drawLast;
    // 需要排除绘制分隔线的ViewType
    private int[] excludedViewTypes;

    /**
     * Decides for one child both whether space is reserved and whether strips are drawn. An
     * excluded holder returns false, and with drawLast false every other item returns true. With
     * drawLast true, the item at the last adapter position returns false, and so does an item
     * whose next position has a holder of an excluded type. That next holder is looked up among
     * laid-out views, so a next item that is not laid out counts as not excluded.
     */
    private boolean shouldDrawDivider(View view, RecyclerView parent) {
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        if (isExcludedViewType(holder, excludedViewTypes)) {
            return false;
        }

        if (!drawLast) {
            return true;
        } else {
            if (holder != null && holder.getAdapterPosition() == parent.getAdapter().getItemCount() - 1) {
                return false;
            } else {
                RecyclerView.ViewHolder nextHolder = parent.findViewHolderForAdapterPosition(holder.getAdapterPosition() + 1);
                return !(nextHolder != null && isExcludedViewType(nextHolder, excludedViewTypes));
            }
        }
    }

    private void drawDividers(Canvas canvas, final RecyclerView parent) {
        // Strips span the parent's width inside its horizontal padding; the left and right strips
        // sit at those padded edges, not at the child's own edges.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            if (shouldDrawDivider(child, parent)) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // 这里是防止在 Item 做动画时，绘制到动画起始位置
                int translateX = Math.round(ViewCompat.getTranslationX(child));
                int translateY = Math.round(ViewCompat.getTranslationY(child));

                // Left strip: as tall as the child plus its vertical margins and leftSize wide, at
                // the padded left edge. In the layered path the background fills the strip and the
                // divider color is inset by topInset from the top and bottomInset from the bottom.
                // In the Drawable path the same insets shrink the bounds directly.
                if (leftSize > 0) {
                    int top = child.getTop() - params.topMargin + translateY;
                    int bottom = top + child.getHeight() + params.bottomMargin;

                    // The same check is repeated before each side, because whichever side is drawn
                    // first may be the one that creates the ColorDrawable.
                    if (divider == null && backgroundColor >= 0)
                        divider = new ColorDrawable(dividerColor);

                    if (divider == null) {
                        GradientDrawable backgroundDrawable = new GradientDrawable();
                        backgroundDrawable.setColor(backgroundColor);

                        GradientDrawable gradientDrawable = new GradientDrawable();
                        gradientDrawable.setColor(dividerColor);

                        // Layer 1 is the divider-colored layer; setLayerInset leaves the
                        // background layer (index 0) showing at the inset ends.
                        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[] {backgroundDrawable, gradientDrawable});
                        layerDrawable.setLayerInset(1, 0, topInset, 0, bottomInset);

                        layerDrawable.setBounds(left + translateX, top, left + translateX + leftSize, bottom);
                        layerDrawable.draw(canvas);
                    } else {
                        divider.setBounds(left + translateX, top + topInset, left + translateX + leftSize, bottom - bottomInset);
                        divider.draw(canvas);
                    }
                }

                // Top strip: topSize tall and ending at the child's top margin edge, inside the
                // space reserved above the child. Example: child top 200, top margin 4 and topSize
                // 2 give a strip from y 194 to 196, shifted by translationY.
                if (topSize > 0) {
                    int top = child.getTop() - params.topMargin - topSize + translateY;

                    if (divider == null && backgroundColor >= 0)
                        divider = new ColorDrawable(dividerColor);

                    if (divider == null) {
                        GradientDrawable backgroundDrawable = new GradientDrawable();
                        backgroundDrawable.setColor(backgroundColor);

                        GradientDrawable gradientDrawable = new GradientDrawable();
                        gradientDrawable.setColor(dividerColor);

                        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[] {backgroundDrawable, gradientDrawable});
                        layerDrawable.setLayerInset(1, leftInset, 0, rightInset, 0);

                        layerDrawable.setBounds(left + translateX, top, right + translateX, top + topSize);
                        layerDrawable.draw(canvas);
                    } else {
                        divider.setBounds(left + translateX + leftInset, top, right + translateX - rightInset, top + topSize);
                        divider.draw(canvas);
                    }
                }

                // Right strip: the same height as the left strip, rightSize wide and ending at the
                // padded right edge; its vertical insets are rightTopInset and rightBottomInset.
                if (rightSize > 0) {
                    int top = child.getTop() - params.topMargin + translateY;
                    int bottom = top + child.getHeight() + params.bottomMargin;

                    if (divider == null && backgroundColor >= 0)
                        divider = new ColorDrawable(dividerColor);

                    if (divider == null) {
                        GradientDrawable backgroundDrawable = new GradientDrawable();
                        backgroundDrawable.setColor(backgroundColor);

                        GradientDrawable gradientDrawable = new GradientDrawable();
                        gradientDrawable.setColor(dividerColor);

                        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[] {backgroundDrawable, gradientDrawable});
                        layerDrawable.setLayerInset(1, 0, rightTopInset, 0, rightBottomInset);

                        layerDrawable.setBounds(right + translateX - rightSize, top, right + translateX, bottom);
                        layerDrawable.draw(canvas);
                    } else {
                        divider.setBounds(right + translateX - rightSize, top + rightTopInset, right + translateX, bottom - rightBottomInset);
                        divider.draw(canvas);
                    }
                }

                // Bottom strip: starts just below the child's bottom margin and is bottomSize
                // tall, inset horizontally by bottomLeftInset and bottomRightInset. Example:
                // parent width 1080 with no padding and insets of 16 and 0 give a divider from x
                // 16 to 1080.
                if (bottomSize > 0) {
                    int top = child.getBottom() + params.bottomMargin + translateY;

                    if (divider == null && backgroundColor >= 0)
                        divider = new ColorDrawable(dividerColor);

                    if (divider == null) {
                        GradientDrawable backgroundDrawable = new GradientDrawable();
                        backgroundDrawable.setColor(backgroundColor);

                        GradientDrawable gradientDrawable = new GradientDrawable();
                        gradientDrawable.setColor(dividerColor);

                        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[] {backgroundDrawable, gradientDrawable});
                        layerDrawable.setLayerInset(1, bottomLeftInset, 0, bottomRightInset, 0);

                        layerDrawable.setBounds(left + translateX, top, right + translateX, top + bottomSize);
                        layerDrawable.draw(canvas);
                    } else {
                        divider.setBounds(left + translateX + bottomLeftInset, top, right + translateX - bottomRightInset, top + bottomSize);
                        divider.draw(canvas);
                    }
                }
            }
        }
    }

    /**
     * A null holder or a null array means not excluded; otherwise the holder's view type is
     * scanned against the array.
     */
    private static boolean isExcludedViewType(@Nullable RecyclerView.ViewHolder viewHolder, @Nullable int[] excludedViewTypes) {
        if (viewHolder == null || excludedViewTypes == null)
            return false;

        for (int viewType : excludedViewTypes) {
            if (viewHolder.getItemViewType() == viewType)
                return true;
        }

        return false;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Reserves leftSize, topSize, rightSize and bottomSize on the matching sides; items that
        // fail shouldDrawDivider keep the zero offsets RecyclerView starts each decoration with.
        if (shouldDrawDivider(view, parent)) {
            outRect.set(leftSize, topSize, rightSize, bottomSize);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // GridLayoutManager extends LinearLayoutManager, so grids are drawn too; other layout
        // managers get offsets but no strips.
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            drawDividers(canvas, parent);
        }
    }

    /**
     * Private, so instances come only from ItemDecorationBuilder.build(); the excluded types array
     * is taken by reference.
     */
    private ItemDecorations(ItemDecorationBuilder builder) {
        divider =  ItemDecorationBuilder.getDivider(builder);

        backgroundColor = ItemDecorationBuilder.getBackgroundColor(builder);
        dividerColor = ItemDecorationBuilder.getDividerColor(builder);

        leftSize = ItemDecorationBuilder.getLeftSize(builder);
        topInset  = ItemDecorationBuilder.getTopInset(builder);
        bottomInset  = ItemDecorationBuilder.getBottomInset(builder);

        topSize = ItemDecorationBuilder.getTopSize(builder);
        leftInset  = ItemDecorationBuilder.getLeftInset(builder);
        rightInset  = ItemDecorationBuilder.getRightInset(builder);

        rightSize = ItemDecorationBuilder.getRightSize(builder);
        rightTopInset = ItemDecorationBuilder.getRightTopInset(builder);
        rightBottomInset = ItemDecorationBuilder.getRightBottomInset(builder);

        bottomSize = ItemDecorationBuilder.getBottomSize(builder);
        bottomLeftInset  = ItemDecorationBuilder.getBottomLeftInset(builder);
        bottomRightInset  = ItemDecorationBuilder.getBottomRightInset(builder);

        drawLast  = ItemDecorationBuilder.isDrawLast(builder);
        excludedViewTypes = ItemDecorationBuilder.getExcludedViewTypes(builder);
    }

    public static final class ItemDecorationBuilder {

        private Drawable divider = null;

        private int backgroundColor = Color.TRANSPARENT;
        /**
         * The default divider color; with the default sizes of 0, nothing is reserved or drawn
         * until a size is set.
         */
        private int dividerColor = 0xFFD7D7D7;

        private int leftSize = 0;
        private int leftInset = 0;
        private int topSize = 0;
        private int topInset = 0;
        private int rightSize = 0;
        private int rightInset = 0;
        private int bottomSize = 0;
        private int bottomInset = 0;

        // 底部的拆分线
        private int bottomLeftInset = 0;
        private int bottomRightInset = 0;
        // 右侧的分割线
        private int rightTopInset = 0;
        private int rightBottomInset = 0;

        // 为 true 时最后一个item及排除类型之前的item不绘制分隔线
        private boolean drawLast = true;
        // 需要排除绘制分隔线的ViewType
        private int[] excludedViewTypes = new int[] {-10000, -10001, -10003, -10002, -10004};

        public static Drawable getDivider(ItemDecorationBuilder builder) {
            return builder.divider;
        }

        public static int getBackgroundColor(ItemDecorationBuilder builder) {
            return builder.backgroundColor;
        }

        public static int getRightTopInset(ItemDecorationBuilder builder) {
            return builder.rightTopInset;
        }

        public static int getRightBottomInset(ItemDecorationBuilder builder) {
            return builder.rightBottomInset;
        }

        public static int getBottomSize(ItemDecorationBuilder builder) {
            return builder.bottomSize;
        }

        public static int getBottomLeftInset(ItemDecorationBuilder builder) {
            return builder.bottomLeftInset;
        }

        public static int getBottomRightInset(ItemDecorationBuilder builder) {
            return builder.bottomRightInset;
        }

        public static boolean isDrawLast(ItemDecorationBuilder builder) {
            return builder.drawLast;
        }

        /**
         * Returns the builder's own array; five negative view types are excluded by default unless
         * setExcludedViewTypes replaces them.
         */
        public static int[] getExcludedViewTypes(ItemDecorationBuilder builder) {
            return builder.excludedViewTypes;
        }

        public static int getDividerColor(ItemDecorationBuilder builder) {
            return builder.dividerColor;
        }

        public static int getLeftSize(ItemDecorationBuilder builder) {
            return builder.leftSize;
        }

        public static int getTopInset(ItemDecorationBuilder builder) {
            return builder.topInset;
        }

        public static int getBottomInset(ItemDecorationBuilder builder) {
            return builder.bottomInset;
        }

        public static int getTopSize(ItemDecorationBuilder builder) {
            return builder.topSize;
        }

        public static int getLeftInset(ItemDecorationBuilder builder) {
            return builder.leftInset;
        }

        public static int getRightInset(ItemDecorationBuilder builder) {
            return builder.rightInset;
        }

        public static int getRightSize(ItemDecorationBuilder builder) {
            return builder.rightSize;
        }

        public ItemDecorationBuilder setLeftSize(int leftSize) {
            this.leftSize = leftSize;
            return this;
        }

        public ItemDecorationBuilder setBottomInset(int bottomInset) {
            this.bottomInset = bottomInset;
            return this;
        }

        public ItemDecorationBuilder setTopInset(int topInset) {
            this.topInset = topInset;
            return this;
        }

        public ItemDecorationBuilder setRightSize(int rightSize) {
            this.rightSize = rightSize;
            return this;
        }

        public ItemDecorationBuilder setRightBottomInset(int rightBottomInset) {
            this.rightBottomInset = rightBottomInset;
            return this;
        }

        public ItemDecorationBuilder setRightTopInset(int rightTopInset) {
            this.rightTopInset = rightTopInset;
            return this;
        }

        public ItemDecorationBuilder setTopSize(int topSize) {
            this.topSize = topSize;
            return this;
        }

        public ItemDecorationBuilder setLeftInset(int leftInset) {
            this.leftInset = leftInset;
            return this;
        }

        public ItemDecorationBuilder setRightInset(int rightInset) {
            this.rightInset = rightInset;
            return this;
        }

        public ItemDecorationBuilder setBottomSize(int bottomSize) {
            this.bottomSize = bottomSize;
            return this;
        }

        public ItemDecorationBuilder setBottomLeftInset(int bottomLeftInset) {
            this.bottomLeftInset = bottomLeftInset;
            return this;
        }

        public ItemDecorationBuilder setBottomRightInset(int bottomRightInset) {
            this.bottomRightInset = bottomRightInset;
            return this;
        }

        // The names the screens use for a vertical list's divider: its height, color and side insets.
        public ItemDecorationBuilder setHeight(int height) {
            return setBottomSize(height);
        }

        /**
         * setHeight, setDividerHeight, dividerHeight, setSize, vertical, spacing and height all
         * only set bottomSize.
         */
        public ItemDecorationBuilder setDividerHeight(int height) {
            return setBottomSize(height);
        }

        public ItemDecorationBuilder dividerHeight(int height) {
            return setBottomSize(height);
        }

        public ItemDecorationBuilder setSize(int size) {
            return setBottomSize(size);
        }

        /**
         * This int overload sets bottomSize, while setDivider(Drawable) sets the divider itself,
         * so an int argument here always means thickness.
         */
        public ItemDecorationBuilder setDivider(int size) {
            return setBottomSize(size);
        }

        public ItemDecorationBuilder vertical(int space) {
            return setBottomSize(space);
        }

        /**
         * setColor, color and dividerColor all set dividerColor, which only shows when no Drawable
         * was given.
         */
        public ItemDecorationBuilder setColor(@ColorInt int color) {
            return setDividerColor(color);
        }

        public ItemDecorationBuilder color(@ColorInt int color) {
            return setDividerColor(color);
        }

        public ItemDecorationBuilder spacing(int height) {
            return setBottomSize(height);
        }

        /**
         * The margin and offset aliases all map to the bottom strip's insets: the start and left
         * names to bottomLeftInset, the end and right names to bottomRightInset. The left, top and
         * right strips keep their own insets.
         */
        public ItemDecorationBuilder setMarginStart(int inset) {
            return setBottomLeftInset(inset);
        }

        public ItemDecorationBuilder setLeftOffset(int inset) {
            return setBottomLeftInset(inset);
        }

        public ItemDecorationBuilder setLeftMargin(int inset) {
            return setBottomLeftInset(inset);
        }

        public ItemDecorationBuilder setMarginLeft(int inset) {
            return setBottomLeftInset(inset);
        }

        public ItemDecorationBuilder setRightOffset(int inset) {
            return setBottomRightInset(inset);
        }

        public ItemDecorationBuilder setRightMargin(int inset) {
            return setBottomRightInset(inset);
        }

        public ItemDecorationBuilder marginLeft(int inset) {
            return setBottomLeftInset(inset);
        }

        public ItemDecorationBuilder marginRight(int inset) {
            return setBottomRightInset(inset);
        }

        /**
         * Sets backgroundColor, the color visible at the inset ends of a layered strip. A value >=
         * 0 keeps the plain divider path, where this color is not drawn.
         */
        public ItemDecorationBuilder marginColor(@ColorInt int color) {
            return setBackgroundColor(color);
        }

        public ItemDecorationBuilder dividerColor(@ColorInt int color) {
            return setDividerColor(color);
        }

        // The dividers sit below the rows of a vertical list, the orientation every screen passes.
        public ItemDecorationBuilder orientation(int orientation) { return this; }
        /**
         * The argument is not stored; orientation never changes where strips are drawn.
         */
        public ItemDecorationBuilder setOrientation(int orientation) { return this; }
        public ItemDecorationBuilder height(int height) { return setBottomSize(height); }
        public ItemDecorationBuilder startMargin(int inset) { return setBottomLeftInset(inset); }
        public ItemDecorationBuilder endMargin(int inset) { return setBottomRightInset(inset); }
        public ItemDecorationBuilder backgroundColor(@ColorInt int color) { return setBackgroundColor(color); }

        /**
         * Applies one inset to both ends of the bottom strip: horizontal(16) shortens the bottom
         * divider color by 16 px at each end.
         */
        public ItemDecorationBuilder horizontal(int inset) {
            return setBottomLeftInset(inset).setBottomRightInset(inset);
        }

        public ItemDecorations build(){
            return new ItemDecorations(this);
        }

        public ItemDecorationBuilder setBackgroundColor(@ColorInt int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public ItemDecorationBuilder setDividerColor(@ColorInt int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        /**
         * Given a Drawable, both the ColorDrawable and the layered path are skipped, so
         * dividerColor and backgroundColor go unused.
         */
        public ItemDecorationBuilder setDivider(Drawable drawable) {
            divider = drawable;
            return this;
        }

        /**
         * Replaces the default set. Calling it with no arguments gives an empty array, so nothing
         * is excluded; null does the same through isExcludedViewType.
         */
        public ItemDecorationBuilder setExcludedViewTypes(int... excludedViewTypes) {
            this.excludedViewTypes = excludedViewTypes;
            return this;
        }

        /**
         * Passing false gives every non-excluded item, the last one included, its offsets and
         * strips.
         */
        public ItemDecorationBuilder setDrawLast(boolean drawLast) {
            this.drawLast = drawLast;
            return this;
        }
    }
}
