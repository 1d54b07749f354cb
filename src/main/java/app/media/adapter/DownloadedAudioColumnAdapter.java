/*
 * Renders one downloaded audio column as a list row and forwards row taps and remove-button taps
 * to an optional ItemActionListener. A full bind sets every view and both click handlers. A
 * payload bind refreshes only the episode count and the formatted size, so progress updates can
 * redraw those two views without reloading the image or reattaching listeners.
 */
package app.media.adapter;

import android.view.View;

import com.quanevan.meditation.R;
import com.quanevan.meditation.view.SwipeLayout;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;
import app.media.model.RecordItem;
import app.util.EmptyUtils;
import app.util.FileUtils;

import java.util.List;

public class DownloadedAudioColumnAdapter extends ItemDelegate<RecordItem> {
    /**
     * Null until setListener is called; taps made before then do nothing.
     */
    private ItemActionListener<RecordItem> listener;

    @Override
    public void bind(BaseViewHolder holder, final RecordItem item) {
        SwipeLayout swipeLayout = (SwipeLayout) holder.getView(R.id.swipe_layout);
        // Swiping is switched off on each bind, so the SwipeLayout here only wraps the row
        // content.
        swipeLayout.setSwipeEnabled(false);
        // The count gets the 期 suffix, e.g. 12 becomes "12期", and the size text is
        // FileUtils.formatSize applied to the progress value.
        holder.loadImageUrl(R.id.image, item.getName())
                .setText(R.id.title, item.getCover())
                .setText(R.id.count, item.getCount() + "期")
                .setText(R.id.size, FileUtils.formatSize(item.getProgress()))
                .setText(R.id.author, item.getUrl())
                .setOnClickListener(R.id.container, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener field is read when the tap happens, not when the row is
                        // bound, so a listener set after binding still receives taps.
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
    public void bindWithPayloads(BaseViewHolder holder, RecordItem item, List<Object> payloads) {
        // A null or empty payload list means a full rebind; any payload at all takes the partial
        // path, whatever the payload objects contain.
        if (EmptyUtils.isNullOrEmpty(payloads)) {
            bind(holder, item);
        } else {
            holder.setText(R.id.count, item.getCount() + "期")
                    .setText(R.id.size, FileUtils.formatSize(item.getProgress()));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_downloaded_audio_column;
    }

    public void setListener(ItemActionListener<RecordItem> listener) {
        this.listener = listener;
    }
}
