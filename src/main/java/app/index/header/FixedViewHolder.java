/*
 * Wraps the header or footer views of a HeaderAndFooterRecyclerView in one LinearLayout that
 * serves as a single list item. create builds the container. setContent replaces all of its
 * children, while applyUpdate adds or removes one view described by an UpdateInfo. Both first run
 * applyLayoutParams, which reads the list's current layout manager. It sizes the container to fill
 * the cross axis and wrap along the scroll axis, and sets a matching child orientation.
 * TYPE_HEADER and TYPE_FOOTER are Integer.MIN_VALUE and the value after it; FixedSpanSizeLookup
 * compares adapter view types against them.
 */
package app.index.header;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.quanevan.meditation.module.index.holder.HeaderAndFooterRecyclerView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * 此 Holder 是为用户添加的 headerView 或 footerView 提供的内容容器。
 * <br>
 * 由于开发者可能为其设置一系列的视图，因此使用 LinearLayout 作为容器。
 */
public final class FixedViewHolder extends RecyclerView.ViewHolder {

    /**
     * 定义每个 Holder ViewType 对应的标识，以区分 Header 与 Footer。
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface HolderScope {
    }

    /**
     * 标识此类型为 Header View Type。
     */
    public static final int TYPE_HEADER = Integer.MIN_VALUE;

    /**
     * 标识此类型为 Footer View Type。
     */
    public static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    /**
     * Same object as itemView, kept with its LinearLayout type so orientation and children can be
     * changed without casting.
     */
    @NonNull
    private final LinearLayout container;

    /**
     * Private, so instances come only from create, which supplies a fresh LinearLayout.
     */
    private FixedViewHolder(@NonNull LinearLayout container) {
        super(container);
        this.container = container;
    }

    /**
     * A horizontal manager gives WRAP_CONTENT width, MATCH_PARENT height and HORIZONTAL children;
     * a vertical one gives the reverse and VERTICAL. Params already of the manager's own
     * LayoutParams subclass are edited in place; otherwise new ones of that subclass are created,
     * since each manager expects its own type. With no layout manager, or a type not listed here,
     * the container is left unchanged.
     */
    private void applyLayoutParams(@NonNull HeaderAndFooterRecyclerView headerAndFooterRcv) {
        int orientation;
        RecyclerView.LayoutManager manager = headerAndFooterRcv.getLayoutManager();
        // GridLayoutManager must be tested before LinearLayoutManager because it extends it; in
        // the other order a grid would get plain RecyclerView.LayoutParams.
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager) manager;
            GridLayoutManager.LayoutParams layoutParams;
            if (container.getLayoutParams() instanceof GridLayoutManager.LayoutParams) {
                layoutParams = (GridLayoutManager.LayoutParams) container.getLayoutParams();
                // The orientation constants of RecyclerView layout managers share their values
                // with LinearLayout's, so comparing against LinearLayout.VERTICAL works for every
                // manager here.
                if (layoutManager.getOrientation() != LinearLayout.VERTICAL) {
                    layoutParams.width = LayoutParams.WRAP_CONTENT;
                    layoutParams.height = LayoutParams.MATCH_PARENT;
                    orientation = LinearLayout.HORIZONTAL;
                } else {
                    layoutParams.width = LayoutParams.MATCH_PARENT;
                    layoutParams.height = LayoutParams.WRAP_CONTENT;
                    orientation = LinearLayout.VERTICAL;
                }
            } else {
                if (layoutManager.getOrientation() != LinearLayout.VERTICAL) {
                    layoutParams = new GridLayoutManager.LayoutParams(
                            LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                    orientation = LinearLayout.HORIZONTAL;
                } else {
                    layoutParams = new GridLayoutManager.LayoutParams(
                            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    orientation = LinearLayout.VERTICAL;
                }
            }
            // Params and orientation are reapplied on every call, so the container follows a
            // layout manager or orientation that changed since the last bind.
            container.setLayoutParams(layoutParams);
            container.setOrientation(orientation);
        } else if (manager instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) manager;
            RecyclerView.LayoutParams layoutParams;
            if (container.getLayoutParams() instanceof RecyclerView.LayoutParams) {
                layoutParams = (RecyclerView.LayoutParams) container.getLayoutParams();
                if (layoutManager.getOrientation() != LinearLayout.VERTICAL) {
                    layoutParams.width = LayoutParams.WRAP_CONTENT;
                    layoutParams.height = LayoutParams.MATCH_PARENT;
                    orientation = LinearLayout.HORIZONTAL;
                } else {
                    layoutParams.width = LayoutParams.MATCH_PARENT;
                    layoutParams.height = LayoutParams.WRAP_CONTENT;
                    orientation = LinearLayout.VERTICAL;
                }
            } else {
                if (layoutManager.getOrientation() != LinearLayout.VERTICAL) {
                    layoutParams = new RecyclerView.LayoutParams(
                            LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                    orientation = LinearLayout.HORIZONTAL;
                } else {
                    layoutParams = new RecyclerView.LayoutParams(
                            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    orientation = LinearLayout.VERTICAL;
                }
            }
            container.setLayoutParams(layoutParams);
            container.setOrientation(orientation);
        } else if (manager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) manager;
            StaggeredGridLayoutManager.LayoutParams layoutParams;
            if (container.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                layoutParams = (StaggeredGridLayoutManager.LayoutParams) container.getLayoutParams();
                if (layoutManager.getOrientation() != LinearLayout.VERTICAL) {
                    layoutParams.width = LayoutParams.WRAP_CONTENT;
                    layoutParams.height = LayoutParams.MATCH_PARENT;
                    orientation = LinearLayout.HORIZONTAL;
                } else {
                    layoutParams.width = LayoutParams.MATCH_PARENT;
                    layoutParams.height = LayoutParams.WRAP_CONTENT;
                    orientation = LinearLayout.VERTICAL;
                }
            } else {
                if (layoutManager.getOrientation() != LinearLayout.VERTICAL) {
                    layoutParams = new StaggeredGridLayoutManager.LayoutParams(
                            LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                    orientation = LinearLayout.HORIZONTAL;
                } else {
                    layoutParams = new StaggeredGridLayoutManager.LayoutParams(
                            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    orientation = LinearLayout.VERTICAL;
                }
            }
            // Full span stretches the container across every staggered column. The grid branch has
            // no equivalent flag and gets the same effect from FixedSpanSizeLookup instead.
            layoutParams.setFullSpan(true);
            container.setLayoutParams(layoutParams);
            container.setOrientation(orientation);
        }
    }

    /**
     * 由于会为 HeaderAndFooterRecyclerView 提供私有的 {@link RecyclerView.ViewHolder} 供其使用，
     * 因此，若检测到传入对象并非 {@link FixedViewHolder}，则抛出异常。
     *
     * @param holder 待检测的 {@link RecyclerView.ViewHolder}。
     * @return 类型校验通过的 {@link FixedViewHolder}。
     */
    public static FixedViewHolder fromHolder(@NonNull RecyclerView.ViewHolder holder) {
        // Any other holder type fails with an AssertionError carrying a message, rather than the
        // bare ClassCastException the cast would raise.
        if (!(holder instanceof FixedViewHolder)) {
            throw new AssertionError("Impossible fixed view holder type.");
        }
        return (FixedViewHolder) holder;
    }

    /**
     * 创建 {@link FixedViewHolder}。
     *
     * @param context 用于创建视图容器的 {@link Context}。
     * @return 定制完成的 {@link FixedViewHolder}。
     */
    public static FixedViewHolder create(@NonNull Context context) {
        // Layout params and orientation are not set here; applyLayoutParams sets them when content
        // is first applied.
        LinearLayout container = new LinearLayout(context);
        return new FixedViewHolder(container);
    }

    /**
     * 设置 Holder 内容。
     *
     * @param headerAndFooterRcv 包含头尾的 {@link HeaderAndFooterRecyclerView}。
     * @param views              要设置添加的全部视图列表。
     */
    public void setContent(@NonNull HeaderAndFooterRecyclerView headerAndFooterRcv, @NonNull List<View> views) {
        // Clearing first means the list fully replaces the old children; an empty list leaves the
        // container empty.
        container.removeAllViews();
        applyLayoutParams(headerAndFooterRcv);

        for (View view : views) {
            // A View can have only one parent, and addView throws if it already has one. Each view
            // is therefore detached first, for example when the same header view was placed in
            // another container earlier.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
        }
    }

    /**
     * 根据更新信息向容器添加或从容器移除视图。
     *
     * @param headerAndFooterRcv 持有该项 fixed view 的 {@link HeaderAndFooterRecyclerView}。
     * @param updateInfo         操作信息。
     */
    public void applyUpdate(@NonNull HeaderAndFooterRecyclerView headerAndFooterRcv, @NonNull UpdateInfo updateInfo) {
        // Unlike setContent, this keeps the existing children and changes only one.
        applyLayoutParams(headerAndFooterRcv);

        switch (updateInfo.getAction()) {
            case UpdateInfo.ACTION_ADD:
                // A null index appends at the end; otherwise the view is inserted at that child
                // position. For example, index 0 places it before all existing views.
                if (updateInfo.getIndex() == null) {
                    container.addView(updateInfo.getView());
                } else {
                    container.addView(updateInfo.getView(), updateInfo.getIndex());
                }
                break;
            case UpdateInfo.ACTION_REMOVE:
                // With no index, the given view is removed by identity. With an index, the child
                // at that position is removed and the view stored in updateInfo is not used.
                if (updateInfo.getIndex() == null) {
                    container.removeView(updateInfo.getView());
                } else {
                    container.removeViewAt(updateInfo.getIndex());
                }
                break;
            default:
                // Only ACTION_ADD and ACTION_REMOVE are handled; any other action value raises an
                // AssertionError.
                throw new AssertionError("Impossible update info action.");
        }
    }

    /**
     * 获取作为 header 或者 footer 附加视图容器来使用的 {@link LinearLayout}。
     *
     * @return 持有此固定视图的 {@link LinearLayout}。
     */
    @NonNull
    public LinearLayout getContainer() {
        return container;
    }
}
