/*
 * Binds one kind of list item: it names a layout, inflates a BaseViewHolder from it and fills that
 * holder with data. The layout id doubles as the view type, and selection lives in the adapter's
 * selection map by item id, reached through the holder.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

public abstract class ItemDelegate<T> {

    public int getItemViewType() {
        return getLayoutId();
    }

    public boolean isChecked(BaseViewHolder holder, long id) {
        // An id with no entry counts as unselected, since the lookup defaults to FALSE.
        return holder.getAdapter().getSelectionStates().get(id, Boolean.FALSE).equals(Boolean.TRUE);
    }

    public abstract void bind(BaseViewHolder holder, T data);

    public void bindWithPayloads(BaseViewHolder holder, T data, List<Object> payloads) {
        bind(holder, data);
    }

    public BaseViewHolder createViewHolder(ViewGroup parent) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false));
    }

    public abstract int getLayoutId();

    public void select(BaseViewHolder holder, long id) {
        holder.getAdapter().getSelectionStates().put(id, Boolean.TRUE);
    }

    public void deselect(BaseViewHolder holder, long id) {
        // Deselecting removes the entry instead of storing FALSE.
        holder.getAdapter().getSelectionStates().delete(id);
    }

    public interface ResultCallback<D> {
        void onResult(D result);
    }
}
