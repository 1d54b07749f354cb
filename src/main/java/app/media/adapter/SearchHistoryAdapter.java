/*
 * Lists past search keywords and reports a delete tap to the owner as the entry's id. The row
 * itself is not removed here, so the listener must update the data.
 */
package app.media.adapter;

import android.view.View;

import com.quanevan.meditation.R;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;
import app.database.entity.RadioSearchEntry;

/**
 * 搜索历史
 */

public class SearchHistoryAdapter extends ItemDelegate<RadioSearchEntry> {

    /**
     * Receives the id of the entry to delete.
     */
    private ResultCallback<Long> removeListener;

    @Override
    public int getLayoutId() {
        return R.layout.item_common_search_history;
    }

    @Override
    public void bind(BaseViewHolder holder, final RadioSearchEntry data) {
        holder.setText(R.id.keywords, data.getKeyword());

        // The delete handler is attached only when a listener exists at bind time, so
        // setRemoveListener should be called before rows are shown.
        if (removeListener != null) {
            holder.setOnClickListener(R.id.btn_delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeListener.onResult(data.getId());
                }
            });
        }
    }

    public void setRemoveListener(ResultCallback<Long> removeListener) {
        this.removeListener = removeListener;
    }
}
