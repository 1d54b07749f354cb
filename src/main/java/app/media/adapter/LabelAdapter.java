/*
 * Binds each label string, unchanged, into the item text view of its row.
 */
package app.media.adapter;

import com.quanevan.meditation.R;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;

public class LabelAdapter extends ItemDelegate<String> {

    @Override
    public int getLayoutId() {
        return R.layout.item_radio_album_detail_label;
    }

    @Override
    public void bind(BaseViewHolder holder, String data) {
        holder.setText(R.id.item, data);
    }

}
