/*
 * Shows a subscribed album row with cover, title, radio count and author, and forwards taps to an
 * ItemActionListener. A tap on the row body selects the album, and the remove button asks for its
 * removal. Taking the row out of the list is left to the listener.
 */
package app.media.adapter;

import android.view.View;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.media.bean.SubscriptionRadioAlbumBean;
import com.quanevan.meditation.view.SwipeLayout;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;

public class SubscriptionAlbumAdapter extends ItemDelegate<SubscriptionRadioAlbumBean.Item> {

    private ItemActionListener<SubscriptionRadioAlbumBean.Item> listener;

    @Override
    public int getLayoutId() {
        return R.layout.item_radio_album_subscription;
    }

    @Override
    public void bind(final BaseViewHolder holder, final SubscriptionRadioAlbumBean.Item data) {
        SwipeLayout swipeLayout = (SwipeLayout) holder.getView(R.id.swipe_layout);
        // Swiping is switched off on every bind, whatever state the recycled layout was in.
        swipeLayout.setSwipeEnabled(false);

        // Count is the radio count followed by 期; for example, 12 gives 12期.
        holder.loadImageUrl(R.id.image, data.getPhotoUrl())
                .setText(R.id.B, data.getTitle())
                .setText(R.id.count, data.getRadioCount() + "期")
                .setText(R.id.author, data.getNickName())
                .setOnClickListener(R.id.container, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no listener set, both taps are ignored.
                        if (listener != null) {
                            listener.onItemSelected(data);
                        }
                    }
                })
                .setOnClickListener(R.id.btn_remove, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemRemoved(data);
                        }
                    }
                });
    }

    public void setListener(ItemActionListener<SubscriptionRadioAlbumBean.Item> listener) {
        this.listener = listener;
    }
}
