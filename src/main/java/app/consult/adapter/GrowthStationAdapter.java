/*
 * Binds a growth-station item's cover, title and nickname into a row, and forwards taps on the
 * row's play button to a single PlayListener that the host registers through setListener. Until a
 * listener is set, taps do nothing.
 */
package app.consult.adapter;

import android.view.View;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.index.bean.GrowthStationV2Bean;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;

public class GrowthStationAdapter extends ItemDelegate<GrowthStationV2Bean> {

    @Override
    public int getLayoutId() {
        return com.quanevan.meditation.R.layout.item_growth_station_v2;
    }

    @Override
    public void bind(BaseViewHolder holder, final GrowthStationV2Bean item) {
        holder.loadImageWithPlaceholder(R.id.image, item.getPhotoUrl(), com.quanevan.meditation.R.drawable.image_placeholder, com.quanevan.meditation.R.drawable.image_placeholder);
        holder.setText(R.id.B, item.getTitle())
                .setText(com.quanevan.meditation.R.id.author, item.getNickname())
                .setOnClickListener(com.quanevan.meditation.R.id.image_play, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The field is read when the tap happens, not at bind time, so a listener
                        // set after the rows were bound still receives taps.
                        if (null != listener) {
                            listener.onPlay(item);
                        }
                    }
                });
    }

    private PlayListener listener;

    /**
     * Only the first non-null listener is stored; while one is held, later calls have no effect,
     * and passing null first leaves the slot open for the next call.
     */
    public void setListener(PlayListener listener) {
        if (null == this.listener) {
            this.listener = listener;
        }
    }

    public interface PlayListener {
        void onPlay(GrowthStationV2Bean item);
    }
}
