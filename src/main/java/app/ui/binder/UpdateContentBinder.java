/*
 * Binds each change-list string directly into tv_content of item_update_content, one row per
 * string. It adds no formatting and no null handling of its own.
 */
package app.ui.binder;

import com.quanevan.meditation.R;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;

/**
 * One line of the new version's change list in the update dialog.
 */
public class UpdateContentBinder extends ItemDelegate<String> {

    @Override
    public int getLayoutId() {
        return R.layout.item_update_content;
    }

    @Override
    public void bind(BaseViewHolder holder, String content) {
        holder.setText(R.id.tv_content, content);
    }
}
