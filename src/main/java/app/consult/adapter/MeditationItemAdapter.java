/*
 * Binds a meditation entry to an index-screen card whose background and icon drawables are chosen
 * by list position, while the displayed name comes from the item itself.
 */
package app.consult.adapter;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.meditation.bean.MeditationItem;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;

public class MeditationItemAdapter extends ItemDelegate<MeditationItem> {

    @Override
    public int getLayoutId() {
        return R.layout.item_index_meditation;
    }

    @Override
    public void bind(BaseViewHolder holder, MeditationItem item) {
        // Positions 0 to 3 each map to a fixed background and icon pair; for example, position 2
        // gets the third pair. At position 4 or later no image is set, so a recycled card keeps
        // the drawables it last showed.
        if (holder.getRealPosition() == 0) {
            holder.setImageResource(R.id.image_bg, R.drawable.icon_index_meditation1);
            holder.setImageResource(R.id.img_icon, R.drawable.icon_index_meditation11);
        } else if (holder.getRealPosition() == 1) {
            holder.setImageResource(R.id.image_bg, R.drawable.icon_index_meditation2);
            holder.setImageResource(R.id.img_icon, R.drawable.icon_index_meditation22);
        } else if (holder.getRealPosition() == 2) {
            holder.setImageResource(R.id.image_bg, R.drawable.icon_index_meditation3);
            holder.setImageResource(R.id.img_icon, R.drawable.icon_index_meditation33);
        } else if (holder.getRealPosition() == 3) {
            holder.setImageResource(R.id.image_bg, R.drawable.icon_index_meditation4);
            holder.setImageResource(R.id.img_icon, R.drawable.icon_index_meditation44);
        }
        holder.setText(R.id.B, item.getName());
    }
}
