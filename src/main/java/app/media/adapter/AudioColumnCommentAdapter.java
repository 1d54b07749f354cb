/*
 * Fills one comment row for an audio column with the commenter's avatar, nickname, creation time
 * and comment text.
 */
package app.media.adapter;

import com.quanevan.meditation.R;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;
import app.media.model.CommentItem;

public class AudioColumnCommentAdapter extends ItemDelegate<CommentItem> {
    @Override
    public void bind(BaseViewHolder holder, CommentItem item) {
        // The creation time is shown as the string the comment item already holds; nothing is
        // formatted here.
        holder.loadImageUrl(R.id.avatar, item.getPhotoUrl())
                .setText(R.id.nickname, item.getNickname())
                .setText(R.id.create_time, item.getCreatedAt())
                .setText(R.id.content, item.getContent());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_audio_column_comment;
    }
}
