/*
 * Binds one journal entry into a list row, filling title, author with a fixed prefix, view count
 * with a fixed suffix, and a cover image that shows the same placeholder while loading and on
 * failure.
 */
package app.consult.adapter;

import android.view.View;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.index.bean.GrowthJournalV2Bean;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;

public class GrowthJournalAdapter extends ItemDelegate<GrowthJournalV2Bean> {

    @Override
    public int getLayoutId() {
        return R.layout.item_growth_journal_v2;
    }

    @Override
    public void bind(BaseViewHolder holder, GrowthJournalV2Bean item) {
        // Only the item at the last index of the adapter's data hides its divider, so the list
        // ends without a trailing line; both branches are needed because recycled rows keep their
        // previous visibility.
        if (holder.getRealPosition()==holder.getAdapter().getDataSize()-1){
            holder.setVisibilityValue(R.id.view_line, View.GONE);
        }else {
            holder.setVisibilityValue(R.id.view_line, View.VISIBLE);
        }
        holder.setText(R.id.B, item.getTitle())
                .setText(R.id.author, "作者：" + item.getAuthor())
                .setText(R.id.read_count, item.getBrowseNumber() + "阅读")
                .loadImageWithPlaceholder(R.id.image, item.getCoverUrl(), R.drawable.image_placeholder, R.drawable.image_placeholder);
    }
}
