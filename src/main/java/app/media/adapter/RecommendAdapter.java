/*
 * Binds a recommendation row with a cover image from the photo URL, the title and the author's
 * nickname.
 */
package app.media.adapter;

import com.quanevan.meditation.R;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;
import app.media.model.RecommendItem;

public class RecommendAdapter extends ItemDelegate<RecommendItem> {

    @Override
    public int getLayoutId() {
        return R.layout.item_media_play_recommend;
    }

    @Override
    public void bind(BaseViewHolder holder, RecommendItem data) {
        // Fills only image, title and author; TopicAdapter reuses this layout and also fills
        // content and count.
        holder.loadImageUrl(R.id.image, data.getPhotoUrl())
                .setText(R.id.B, data.getTitle())
                .setText(R.id.author, data.getNickName());
    }
}
