/*
 * Reward history row: it shows avatar, name, bracketed title and time, and builds a two-part span
 * of the amount and its unit.
 */
package app.mine.item;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.mine.bean.RewardListBean;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;
import app.util.SpanBuilder;
import app.util.TimeUtil;

import java.util.Locale;

public class RewardListAdapter extends ItemDelegate<RewardListBean.RewardBean> {

    @Override
    public int getLayoutId() {
        return R.layout.item_reward_common;
    }

    @Override
    public void bind(BaseViewHolder viewHolder, RewardListBean.RewardBean bean) {
        // Only positive amounts get a plus sign. When the unit text contains 金币, the amount is
        // cast to int, cutting off decimals (12.7 becomes +12); other units use two decimals. The
        // amount is colored by sign, then the unit follows in gray at two thirds size.
        viewHolder.loadImageUrl(R.id.avatar, bean.getPhotoUrl())
                .setText(R.id.username, bean.getNickname())
                .setText(R.id.content, String.format(Locale.getDefault(),"[%s]", bean.getTitle()))
                .setText(R.id.date, bean.getTime())
                .setText(R.id.prop, SpanBuilder.create().append((bean.getCash() > 0 ? "+" : "")
                        + (bean.getUnit().contains("金币") ? (int)bean.getCash(): TimeUtil.formatTwoDecimal(bean.getCash())))
                        .setColor(bean.getCash() > 0 ? R.color.baseColor : R.color.dark_303030)
                        .append(bean.getUnit())
                        .setColor(R.color.dark_696969).setSize(.66666667f).build());
    }
}
