/*
 * Shows one emoji drawable per cell by setting it into the item image view.
 */
package app.chat.adapter;

import android.graphics.drawable.Drawable;

import com.quanevan.meditation.R;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;

public class DrawableEmojiItem extends ItemDelegate<Drawable> {

    @Override
    public int getLayoutId() {
        return R.layout.item_panel_emoji2;
    }

    @Override
    public void bind(BaseViewHolder holder, Drawable item) {
        holder.setImageDrawable(R.id.item, item);
    }
}
