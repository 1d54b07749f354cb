/*
 * Shows a plain string as a group member tip in the item text view.
 */
package app.chat.adapter;

import com.quanevan.meditation.R;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;

public class GroupMemberTipItem extends ItemDelegate<String> {

    @Override
    public int getLayoutId() {
        return R.layout.item_common_group_member_tip;
    }

    @Override
    public void bind(BaseViewHolder holder, String item) {
        holder.setText(R.id.item, item);
    }
}
