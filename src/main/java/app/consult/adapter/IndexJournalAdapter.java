/*
 * Binds the same journal data as the growth journal row into the index-screen layout, with the
 * same title, author and view-count text but a plain image load and no divider handling.
 */
package app.consult.adapter;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.index.bean.GrowthJournalV2Bean;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;

public class IndexJournalAdapter extends ItemDelegate<GrowthJournalV2Bean> {

    @Override
    public int getLayoutId() {
        return com.quanevan.meditation.R.layout.item_index_journal;
    }

    @Override
    public void bind(BaseViewHolder holder, GrowthJournalV2Bean item) {
        holder.setText(R.id.B, item.getTitle())
                .setText(com.quanevan.meditation.R.id.author, "作者：" + item.getAuthor())
                .setText(com.quanevan.meditation.R.id.read_count, item.getBrowseNumber() + "阅读")
                .loadImageUrl(R.id.image, item.getCoverUrl());
    }
}
