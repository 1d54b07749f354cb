/*
 * Binds each plain string into the text view of a label-detail row, with no other state or
 * interaction.
 */
package app.consult.psytip;

import com.quanevan.meditation.R;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;

public class MentorLabelDetailAdapter extends ItemDelegate<String> {
    @Override
    public int getLayoutId() {
        return R.layout.item_mentor_label_detail;
    }

    @Override
    public void bind(BaseViewHolder holder, String data) {
        holder.setText(R.id.item, data);
    }
}
