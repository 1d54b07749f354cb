/*
 * Renders one downloaded radio album as a list row and passes row taps and remove-button taps to
 * an optional ItemActionListener. bind sets all views and both handlers. bindWithPayloads uses
 * that full path only when no payload is given; otherwise it updates just the episode count and
 * formatted size, which keeps progress refreshes light.
 */
package app.media.adapter;

import android.view.View;

import com.quanevan.meditation.R;
import com.quanevan.meditation.view.SwipeLayout;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;
import app.media.model.DownloadItem;
import app.util.EmptyUtils;
import app.util.FileUtils;

import java.util.List;

public class DownloadedRadioAlbumAdapter extends ItemDelegate<DownloadItem> {
    /**
     * Stays null until setListener; until then both tap handlers do nothing.
     */
    private ItemActionListener<DownloadItem> listener;

    @Override
    public void bind(BaseViewHolder holder, final DownloadItem item) {
        SwipeLayout swipeLayout = (SwipeLayout) holder.getView(R.id.swipe_layout);
        // Swipe gestures are disabled on each bind of this row.
        swipeLayout.setSwipeEnabled(false);
        // The count text ends with 期, e.g. 3 becomes "3期", and the size is FileUtils.formatSize of
        // the progress value.
        holder.loadImageUrl(R.id.image, item.getName())
                .setText(R.id.title, item.getCover())
                .setText(R.id.count, item.getCount() + "期")
                .setText(R.id.size, FileUtils.formatSize(item.getProgress()))
                .setText(R.id.author, item.getUrl())
                .setOnClickListener(R.id.container, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The field is read at tap time, so replacing the listener later affects
                        // rows that are already bound.
                        if (listener != null) {
                            listener.onItemSelected(item);
                        }
                    }
                })
                .setOnClickListener(R.id.btn_remove, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemRemoved(item);
                        }
                    }
                });
    }

    @Override
    public void bindWithPayloads(BaseViewHolder holder, DownloadItem item, List<Object> payloads) {
        // Null or empty payloads fall back to a full bind; any non-empty payload list redraws only
        // count and size.
        if (EmptyUtils.isNullOrEmpty(payloads)) {
            bind(holder, item);
        } else {
            holder.setText(R.id.count, item.getCount() + "期")
                    .setText(R.id.size, FileUtils.formatSize(item.getProgress()));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_downloaded_radio_album;
    }

    public void setListener(ItemActionListener<DownloadItem> listener) {
        this.listener = listener;
    }
}
