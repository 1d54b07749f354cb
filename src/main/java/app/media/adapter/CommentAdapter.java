/*
 * Renders one comment row: the avatar is loaded from the comment's photo URL, and the nickname,
 * creation date and body text go into their views.
 */
package app.media.adapter;

import com.quanevan.meditation.R;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;
import app.media.model.CommentItem;

public class CommentAdapter extends ItemDelegate<CommentItem> {

    @Override
    public int getLayoutId() {
        return R.layout.item_radio_album_record_comment;
    }

    @Override
    public void bind(BaseViewHolder holder, CommentItem data) {
        // getCreatedAt is shown exactly as the item returns it, with no date formatting done here.
        holder.loadImageUrl(R.id.avatar, data.getPhotoUrl())
                .setText(R.id.nickname_hide, data.getNickname())
                .setText(R.id.date, data.getCreatedAt())
                .setText(R.id.content, data.getContent());
    }
}
