/*
 * Shows emoji drawables in cells whose height is one third of an anchor view's measured height, so
 * three rows fill the anchor.
 */
package app.chat.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanevan.meditation.R;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;

public class EmojiPanelItem extends ItemDelegate<Drawable> {

    private View anchorView;

    public EmojiPanelItem(View anchorView) {
        this.anchorView = anchorView;
    }

    @Override
    public BaseViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        // The anchor must already be measured when holders are created: an unmeasured anchor of
        // height 0 gives zero-height cells, and 301 px gives 100 px through integer division.
        view.getLayoutParams().height = anchorView.getMeasuredHeight() / 3;
        return new BaseViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_panel_emoji;
    }

    @Override
    public void bind(BaseViewHolder holder, Drawable item) {
        holder.setImageDrawable(R.id.item, item);
    }
}
