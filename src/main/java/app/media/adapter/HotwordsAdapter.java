/*
 * Shows a search hot word as a row and marks it selected when its autoFront value is 1.
 */
package app.media.adapter;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.bean.RadioSearchHotwordsBean;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;

public class HotwordsAdapter extends ItemDelegate<RadioSearchHotwordsBean> {

    @Override
    public int getLayoutId() {
        return R.layout.item_common_search_hotwords;
    }

    @Override
    public void bind(BaseViewHolder holder, RadioSearchHotwordsBean data) {
        // Any autoFront other than 1 clears the selected state, so a recycled row never keeps an
        // earlier highlight.
        holder.setText(R.id.keywords, data.getKeywords())
                .setSelected(R.id.keywords, data.getAutoFront() == 1);
    }
}
