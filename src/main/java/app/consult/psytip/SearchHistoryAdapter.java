/*
 * Shows each saved search keyword with a delete button that reports the entry's id to a callback.
 */
package app.consult.psytip;

import com.quanevan.meditation.R;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;
import app.database.entity.DiscoverSearchEntry;

public class SearchHistoryAdapter extends ItemDelegate<DiscoverSearchEntry> {
    private ResultCallback<Long> listener;

    @Override
    public int getLayoutId() {
        return R.layout.item_common_search_history;
    }

    @Override
    public void bind(BaseViewHolder holder, DiscoverSearchEntry data) {
        // The listener is read at tap time, so one set after binding still receives taps; with no
        // listener set, the tap does nothing.
        holder.setText(R.id.keywords, data.getKeyword()).setOnClickListener(R.id.btn_delete, v -> {
            if (listener != null) {
                listener.onResult(data.getId());
            }
        });
    }

    public void setListener(ResultCallback<Long> listener) {
        this.listener = listener;
    }
}
