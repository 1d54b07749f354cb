/*
 * Shared base for downloaded single-media rows: binds cover image, title and author from a
 * MediaPositionBean and reports row taps and remove-button taps to an optional listener.
 * Subclasses supply the layout through getLayoutId. Each such layout has to contain the
 * swipe_layout, image, title, author, container and btn_remove views that bind looks up.
 */
package app.media.adapter;

import android.view.View;

import com.quanevan.meditation.R;
import com.quanevan.meditation.view.SwipeLayout;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;
import app.event.model.MediaPositionBean;

public abstract class DownloadedItemAdapter extends ItemDelegate<MediaPositionBean> {
    private ItemActionListener<MediaPositionBean> listener;

    @Override
    public void bind(BaseViewHolder holder, final MediaPositionBean item) {
        SwipeLayout swipeLayout = (SwipeLayout) holder.getView(R.id.swipe_layout);
        // Swiping is turned off on every bind, so the row does not respond to drag gestures.
        swipeLayout.setSwipeEnabled(false);
        holder.loadImageUrl(R.id.image, item.getImageUrl())
                .setText(R.id.title, item.getTitle())
                .setText(R.id.author, item.getAuthor())
                .setOnClickListener(R.id.container, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no listener set, both the row tap and the remove tap are ignored;
                        // the listener is looked up at tap time.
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

    public void setListener(ItemActionListener<MediaPositionBean> listener) {
        this.listener = listener;
    }
}
