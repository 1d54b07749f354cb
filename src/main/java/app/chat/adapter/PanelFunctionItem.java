/*
 * Shows one panel function entry, using CodeTextHolder.code as the image resource id and text as
 * the label.
 */
package app.chat.adapter;

import com.quanevan.meditation.R;
import model.CodeTextHolder;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;

public class PanelFunctionItem extends ItemDelegate<CodeTextHolder> {

    @Override
    public int getLayoutId() {
        return R.layout.item_panel_function;
    }

    @Override
    public void bind(BaseViewHolder holder, CodeTextHolder item) {
        holder.setImageResource(R.id.image, item.code)
                .setText(R.id.item, item.text);
    }
}
