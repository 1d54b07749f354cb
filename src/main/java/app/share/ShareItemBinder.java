/*
 * Binds one share target into item_share. The pair's first value is used as a drawable resource id
 * and its second as the label. The id goes in the top slot of the compound drawables, so the icon
 * is drawn at its intrinsic size.
 */
package app.share;

import android.widget.TextView;

import androidx.core.util.Pair;

import com.quanevan.meditation.R;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;

/**
 * One share target in a share sheet: its icon above its name.
 */
public class ShareItemBinder extends ItemDelegate<Pair<Integer, String>> {

    @Override
    public int getLayoutId() {
        return R.layout.item_share;
    }

    @Override
    public void bind(BaseViewHolder holder, Pair<Integer, String> item) {
        TextView view = holder.getView(R.id.item);
        view.setText(item.second);
        view.setCompoundDrawablesWithIntrinsicBounds(0, item.first, 0, 0);
    }
}
