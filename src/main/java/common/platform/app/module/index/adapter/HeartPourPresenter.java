/*
 * Item delegate that fills the item_index_heart_pour row from a HeartPourBean and passes taps on
 * the whole row to the HeartPourListener set on this delegate.
 */
package common.platform.app.module.index.adapter;

import android.view.View;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.heart.bean.HeartPourBean;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;

/**
 * Home-page item of a heart pour session that is not live: cover, theme and mentor. A tap goes to
 * the listener.
 */
public class HeartPourPresenter extends ItemDelegate<HeartPourBean> {

    public interface HeartPourListener {
        void onHeartPourClick(HeartPourBean heartPourBean);
    }

    /**
     * Read at tap time, so a listener set after binding still receives taps; while it is null,
     * taps do nothing.
     */
    private HeartPourListener listener;

    public void setListener(HeartPourListener listener) {
        this.listener = listener;
    }

    @Override
    public void bind(BaseViewHolder holder, HeartPourBean data) {
        holder.loadImageUrl(R.id.img_cover, data.getCover())
                .setText(R.id.tv_title, data.getTheme())
                .setText(R.id.tv_mentor_name, data.getMentorName())
                .setText(R.id.tv_person_count, data.getPouroutCount());
        // Each bind replaces the row's click listener, so a recycled row reports the bean it was
        // last bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onHeartPourClick(data);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_index_heart_pour;
    }
}
