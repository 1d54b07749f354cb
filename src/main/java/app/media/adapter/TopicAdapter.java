/*
 * Shows a topic in the recommendation row layout, filling cover, title, name, subscription count
 * and course count.
 */
package app.media.adapter;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.media.bean.AudioColumnRecordDetailBean;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;

public class TopicAdapter extends ItemDelegate<AudioColumnRecordDetailBean.TopicListBean> {

    @Override
    public int getLayoutId() {
        return R.layout.item_media_play_recommend;
    }

    @Override
    public void bind(BaseViewHolder holder, AudioColumnRecordDetailBean.TopicListBean data) {
        // Content wraps the subscribe amount as 订阅量:N次 and count appends 期, so 120 and 8 give
        // 订阅量:120次 and 8期.
        holder.loadImageUrl(R.id.image, data.getCover())
                .setText(R.id.B, data.getTitle())
                .setText(R.id.content, "订阅量:" + data.getSubcribeAmount() + "次")
                .setText(R.id.author, data.getName())
                .setText(R.id.count, data.getCourseAmount() + "期");
    }
}
