/*
 * Gives header and footer rows a whole row of a GridLayoutManager grid and every other item one
 * span. It decides this from the view type that a HeaderAndFooterAdapter reports for each
 * position. attach must run before the grid asks for span sizes, or getSpanSize throws. detach
 * clears both references so the lookup can be attached again.
 */
package app.index.header;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

public final class FixedSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    @Nullable
    private GridLayoutManager layoutManager;

    @Nullable
    private HeaderAndFooterAdapter adapter;

    @Override
    public int getSpanSize(int position) {
        if (layoutManager != null && adapter != null) {
            int viewType = adapter.getItemViewType(position);
            if (
                    viewType == FixedViewHolder.TYPE_HEADER
                            || viewType == FixedViewHolder.TYPE_FOOTER) {
                // Returning the full span count makes a header or footer fill the row; for
                // example, in a 3-column grid it gets 3 spans while ordinary items get 1.
                return layoutManager.getSpanCount();
            } else {
                return 1;
            }
        }
        throw new IllegalStateException("FixedViewSpanSizeLookup has not been attached yet.");
    }

    /**
     * 绑定 {@link GridLayoutManager} 与 {@link HeaderAndFooterAdapter}，不可重复绑定。
     *
     * @param layoutManager 想要使用的 {@link GridLayoutManager}。
     * @param adapter       提供 view type 的 {@link HeaderAndFooterAdapter}。
     */
    public void attach(@NonNull GridLayoutManager layoutManager, @NonNull HeaderAndFooterAdapter adapter) {
        if (this.layoutManager != null || this.adapter != null) {
            throw new IllegalStateException("FixedViewSpanSizeLookup can not be shared.");
        }
        this.layoutManager = layoutManager;
        this.adapter = adapter;
    }

    /**
     * After this, getSpanSize throws until attach is called again, and attach no longer rejects a
     * new pair.
     */
    public void detach() {
        layoutManager = null;
        adapter = null;
    }
}
