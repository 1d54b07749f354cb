/*
 * Lists the items of the playing media and shows an animated play indicator on the row whose
 * adapter position equals selectedPosition. setSelectedPosition moves that mark and refreshes the
 * old and new rows so each rebinds.
 */
package app.media.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.quanevan.meditation.R;

import com.quanevan.meditation.module.media.bean.MediaExtraJsonBean;

import app.adapter.BaseViewHolder;
import app.adapter.FasterAdapter;
import app.adapter.ItemDelegate;

public class PlayingItemAdapter extends ItemDelegate<MediaExtraJsonBean> {

    /**
     * Adapter position of the playing row; it starts at 0, so the first row shows the indicator
     * until this is set.
     */
    private int selectedPosition = 0;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getLayoutId() {
        return com.quanevan.meditation.R.layout.item_media_item_play;
    }

    @Override
    public void bind(BaseViewHolder holder, MediaExtraJsonBean data) {
        holder.setText(R.id.B, data.getTitle());

        // 动画
        if (holder.getAdapterPosition() == selectedPosition) {
            holder.setVisibility(com.quanevan.meditation.R.id.play_status, View.VISIBLE);
            // The play_status image must hold an AnimationDrawable, and it is started each time
            // the selected row binds.
            AnimationDrawable drawable = (AnimationDrawable) ((ImageView) holder.getView(com.quanevan.meditation.R.id.play_status)).getDrawable();
            drawable.start();
        } else {
            holder.setVisibility(com.quanevan.meditation.R.id.play_status, View.GONE);
        }
    }

    /**
     * No-op when the position is unchanged.
     */
    public void setSelectedPosition(int selectedPos, FasterAdapter adapter) {
        if (selectedPosition != selectedPos) {
            int lastPosition = selectedPosition;
            selectedPosition = selectedPos;
            // Both values are adapter positions, matching getAdapterPosition in bind, and each
            // change carries a non-null payload.
            adapter.notifyItemChanged(lastPosition, new Object());
            adapter.notifyItemChanged(selectedPosition, new Object());
        }
    }
}
