/*
 * Wraps the Skeleton library's RecyclerView binding with a fixed row count. The three public
 * methods make the same call, and the caller later hides the SkeletonScreen they return.
 */
package app.util;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;

/**
 * 列表加载前显示的骨架屏，数据返回后调用 hide 恢复原 adapter
 */
public final class SkeletonUtils {

    /**
     * 骨架屏显示的行数
     */
    private static final int SKELETON_COUNT = 10;

    private SkeletonUtils() {
        throw new IllegalStateException();
    }

    public static SkeletonScreen show(RecyclerView recyclerView, RecyclerView.Adapter adapter, @LayoutRes int layoutId) {
        // load names the placeholder row layout and count repeats it SKELETON_COUNT times, while
        // adapter is the one put back on hide.
        return Skeleton.bind(recyclerView)
                .adapter(adapter)
                .load(layoutId)
                .count(SKELETON_COUNT)
                .show();
    }

    public static SkeletonScreen showSkeleton(RecyclerView recyclerView, RecyclerView.Adapter adapter, @LayoutRes int layoutId) {
        return show(recyclerView, adapter, layoutId);
    }

    public static SkeletonScreen initSkeleton(RecyclerView recyclerView, RecyclerView.Adapter adapter, @LayoutRes int layoutId) {
        return show(recyclerView, adapter, layoutId);
    }
}
