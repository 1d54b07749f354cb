/*
 * Presents the header views as a single row at position 0 and the footer views as a single row
 * after the last wrapped item. Every other position goes to the wrapped adapter with the header
 * offset subtracted. headerRows and footerRows are recomputed from the recycler view on each call,
 * so the offset follows its current header and footer lists. Fixed rows are created and filled
 * through FixedViewHolder, and UpdateInfo payloads let them change in place.
 */
package app.index.header;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.meditation.module.index.holder.HeaderAndFooterRecyclerView;

import java.util.Collections;
import java.util.List;

/**
 * Wraps the list's own adapter: one header row (type {@link FixedViewHolder#TYPE_HEADER}) before its
 * items while there are header views, one footer row after them while there are footer views.
 * Changes of the wrapped adapter are passed on, shifted by the header row.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class HeaderAndFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final HeaderAndFooterRecyclerView recyclerView;
    private final RecyclerView.Adapter inner;

    public HeaderAndFooterAdapter(@NonNull HeaderAndFooterRecyclerView recyclerView, @NonNull RecyclerView.Adapter inner) {
        this.recyclerView = recyclerView;
        this.inner = inner;
        // Relays every change of the inner adapter, shifted to outer positions; without it, inner
        // updates would never reach the RecyclerView.
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // A full refresh needs no shifting.
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                // For example, with header views present, an inner change at position 0 is
                // reported at outer position 1.
                notifyItemRangeChanged(positionStart + headerRows(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + headerRows(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + headerRows(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // Reported one item at a time. For example, with a header row, moving 2 items from
                // 0 to 5 sends 1 to 6 and then 2 to 7.
                for (int index = 0; index < itemCount; index++) {
                    notifyItemMoved(fromPosition + headerRows() + index, toPosition + headerRows() + index);
                }
            }
        });
    }

    private int headerRows() {
        return recyclerView.getHeaderViews().isEmpty() ? 0 : 1;
    }

    private int footerRows() {
        return recyclerView.getFooterViews().isEmpty() ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // For example, header views present, 10 inner items and no footer views give 11 rows.
        return headerRows() + inner.getItemCount() + footerRows();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerRows()) {
            return FixedViewHolder.TYPE_HEADER;
        }
        // Any position at or after the header row plus the inner items is the footer row.
        if (position >= headerRows() + inner.getItemCount()) {
            return FixedViewHolder.TYPE_FOOTER;
        }
        // Inner view types are returned unchanged, so they must differ from TYPE_HEADER and
        // TYPE_FOOTER, or onCreateViewHolder would give them a fixed holder.
        return inner.getItemViewType(position - headerRows());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == FixedViewHolder.TYPE_HEADER || viewType == FixedViewHolder.TYPE_FOOTER) {
            // Header and footer rows share one holder kind; the views they hold are chosen at bind
            // time.
            return FixedViewHolder.create(parent.getContext());
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Routes the plain bind to the payload version with an empty list, so both share one path.
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        int viewType = getItemViewType(position);
        if (viewType == FixedViewHolder.TYPE_HEADER || viewType == FixedViewHolder.TYPE_FOOTER) {
            FixedViewHolder fixed = FixedViewHolder.fromHolder(holder);
            // Only when the newest payload is an UpdateInfo are the payloads applied in place, and
            // each one is then cast, so the list is expected to hold only UpdateInfo.
            if (!payloads.isEmpty() && payloads.get(payloads.size() - 1) instanceof UpdateInfo) {
                for (Object payload : payloads) {
                    fixed.applyUpdate(recyclerView, (UpdateInfo) payload);
                }
            } else {
                // With no payloads, or payloads of another kind, the row is refilled with the full
                // header or footer view list.
                fixed.setContent(recyclerView, viewType == FixedViewHolder.TYPE_HEADER
                        ? recyclerView.getHeaderViews() : recyclerView.getFooterViews());
            }
            return;
        }
        // The inner adapter gets its own position, without the header row.
        inner.onBindViewHolder(holder, position - headerRows(), payloads);
    }
}
