/*
 * List row for one asset change: it shows avatar, title, subtitle and date, plus a price span
 * whose sign and color depend on the amount.
 */
package app.mine.item;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.mine.bean.MineAssetHistoryBean;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;
import app.util.PriceSpans;

public class MineAssetHistoryAdapter extends ItemDelegate<MineAssetHistoryBean> {

    @Override
    public int getLayoutId() {
        return R.layout.item_mine_asset_history;
    }

    @Override
    public void bind(BaseViewHolder viewHolder, MineAssetHistoryBean bean) {
        viewHolder.loadImageWithPlaceholder(R.id.avatar, bean.getPhotoUrl(), R.drawable.icon_user, R.drawable.icon_user)
                .setText(R.id.B, bean.getTitle())
                .setText(R.id.content, bean.getSubtitle())
                .setText(R.id.date, bean.getCreatedAt());
        // Positive amounts get a plus sign and the base color; zero and negatives use
        // String.valueOf, so a negative keeps its own minus sign, zero has no sign, and both are
        // dark.
        if (bean.getCash() > 0) {
            viewHolder.setText(R.id.price, PriceSpans.priceSpanFromString("+" + bean.getCash()).build())
                    .setTextColorRes(R.id.price, R.color.baseColor);
        } else {
            viewHolder.setText(R.id.price, PriceSpans.priceSpanFromString(String.valueOf(bean.getCash())).build())
                    .setTextColorRes(R.id.price, R.color.dark_303030);
        }
    }
}
