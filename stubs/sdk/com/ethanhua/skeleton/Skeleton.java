// Stand-in for skeleton's entry point (com.ethanhua.skeleton), which no registry serves: binds a
// placeholder screen to a RecyclerView.
package com.ethanhua.skeleton;

import androidx.recyclerview.widget.RecyclerView;

public class Skeleton {

    /**
     * Only a RecyclerView can be bound here; the library can also bind a plain View.
     */
    public static RecyclerViewSkeletonScreen.Builder bind(RecyclerView recyclerView) {
        return new RecyclerViewSkeletonScreen.Builder(recyclerView);
    }
}
