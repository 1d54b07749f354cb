/*
 * Item delegate that fills the item_index_heart_live row from an EvlaZaBean using BaseViewHolder's
 * chained setters. It sets no click listener, so taps on these rows do nothing here.
 */
package common.platform.app.module.index.adapter;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.heart.bean.EvlaZaBean;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;

/**
 * Home-page item of a live heart room in the two-column grid: cover, theme, mentor and listeners.
 */
public class HeartLivePresenter extends ItemDelegate<EvlaZaBean> {

    @Override
    public void bind(BaseViewHolder holder, EvlaZaBean data) {
        // The count is followed by a fixed suffix, so 12 listeners shows as 12人正在旁听.
        holder.loadImageUrl(R.id.img_cover, data.getCover())
                .setText(R.id.tv_title, data.getTheme())
                .setText(R.id.tv_mentor_name, data.getMentorName())
                .setText(R.id.tv_person_count, data.getListenerCount() + "人正在旁听");
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_index_heart_live;
    }
}
