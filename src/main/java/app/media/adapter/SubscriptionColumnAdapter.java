/*
 * Shows a subscribed audio column row with cover, title, course count and teacher name. A tap on
 * the row body reports the column to the ItemActionListener as selected, and the remove button
 * reports it for removal. Updating the list after a removal is the listener's job.
 */
package app.media.adapter;

import android.view.View;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.media.bean.SubscriptionAudioColumnBean;
import com.quanevan.meditation.view.SwipeLayout;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;

public class SubscriptionColumnAdapter extends ItemDelegate<SubscriptionAudioColumnBean> {

    private ItemActionListener<SubscriptionAudioColumnBean> listener;

    @Override
    public int getLayoutId() {
        return R.layout.item_audio_column_subscription;
    }

    @Override
    public void bind(BaseViewHolder holder, final SubscriptionAudioColumnBean data) {
        SwipeLayout swipeLayout = (SwipeLayout) holder.getView(R.id.swipe_layout);
        // Swiping is switched off on every bind, whatever state the recycled layout was in.
        swipeLayout.setSwipeEnabled(false);

        // Count is the course count followed by 期; for example, 8 gives 8期.
        holder.loadImageUrl(R.id.image, data.getPhotoUrl())
                .setText(R.id.B, data.getTitle())
                .setText(R.id.count, data.getCourseCount() + "期")
                .setText(R.id.author, data.getTeacherName())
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

    public void setListener(ItemActionListener<SubscriptionAudioColumnBean> listener) {
        this.listener = listener;
    }
}
