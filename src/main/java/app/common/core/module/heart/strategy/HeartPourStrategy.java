/*
 * An item delegate that binds a HeartPourBean to the item_index_heart_pour layout and forwards
 * taps on the mentor name to an optional PourClickListener. One listener is set on the delegate
 * and shared by every row. Each row's click handler captures that row's own bean.
 */
package app.common.core.module.heart.strategy;

import android.view.View;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.heart.bean.HeartPourBean;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;

/**
 * Row of a heart pour room in the heart lists: cover, theme, mentor and how many poured out. A tap
 * on the mentor goes to the listener; a tap on the row stays with the adapter's item listener.
 */
public class HeartPourStrategy extends ItemDelegate<HeartPourBean> {

    public interface PourClickListener {
        void onPourClick(HeartPourBean data);
    }

    private PourClickListener listener;

    public void setListener(PourClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void bind(BaseViewHolder holder, HeartPourBean data) {
        // Concatenation turns the pour-out count into text, so 12 shows as "12人已倾诉".
        holder.loadImageUrl(R.id.img_cover, data.getCover())
                .setText(R.id.tv_title, data.getTheme())
                .setText(R.id.tv_mentor_name, data.getMentorName())
                .setText(R.id.tv_person_count, data.getPouroutCount() + "人已倾诉");
        // Set on every bind so that a recycled view reports its current bean. With no listener
        // set, the tap does nothing.
        holder.setOnClickListener(R.id.tv_mentor_name, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPourClick(data);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_index_heart_pour;
    }
}
