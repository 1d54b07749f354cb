/*
 * Binds comment rows on a dynamic's detail page and forwards their taps to one ActionListener.
 * bind chooses between the text view and the voice player, and fills in or hides the quoted reply
 * line. It also wires the avatar, chat, like and whole-row taps, and each of these does nothing
 * while no listener is set. Each click reads the listener field at tap time, so a listener set
 * after binding still receives taps.
 */
package app.dynamic.adapter;

import android.view.View;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.dynamic.bean.DynamicDetailCommentBean;
import com.quanevan.meditation.module.dynamic.veiw.SoundDynamicPlayView;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;
import app.chat.message.EmojiManager;
import app.util.EmptyUtils;

/**
 * One comment on a dynamic's detail page: a text comment or a voice comment (type 1, the content
 * is the audio url), the comment it replies to, its like count, and for mentors a chat button.
 */
public class DynamicAdapterStrategy extends ItemDelegate<DynamicDetailCommentBean> {

    private ActionListener listener;

    @Override
    public int getLayoutId() {
        return R.layout.item_dynamic_detail_comment;
    }

    @Override
    public void bind(final BaseViewHolder holder, final DynamicDetailCommentBean data) {
        // isMentorAnchor 1 marks a mentor. It both shows the chat button and enables the avatar
        // tap below.
        final boolean mentor = data.getIsMentorAnchor() == 1;
        holder.loadImageWithPlaceholder(R.id.img_avatar, data.getPhotoUrl(), R.drawable.icon_user, R.drawable.icon_user)
                .setText(R.id.tv_nickname, data.getNickname())
                .setText(R.id.tv_time, data.getTimeStr())
                .setVisibility(R.id.btn_chat, mentor ? View.VISIBLE : View.GONE)
                .setText(R.id.tv_like, String.valueOf(data.getLikeCount()))
                .setSelected(R.id.tv_like, data.isHasLike());
        // A comment with no quoted nickname is not a reply, so the quote line is hidden. Rows are
        // recycled, so both branches set the line's visibility explicitly.
        if (EmptyUtils.isNullOrEmpty(data.getQuoteNickname())) {
            holder.setVisibility(R.id.tv_quote, View.GONE);
        } else {
            // A quoted comment of quoteType 1 shows a fixed voice label instead of its raw
            // content. The line reads as the reply prefix, the nickname, a full-width colon, then
            // this text.
            String quote = data.getQuoteType() == 1 ? "[语音]" : data.getQuoteContent();
            holder.setVisibility(R.id.tv_quote, View.VISIBLE)
                    .setText(R.id.tv_quote, "回复 " + data.getQuoteNickname() + "：" + quote);
        }
        // Both branches toggle tv_content and play_view, so a recycled row never keeps the other
        // kind's view visible.
        if (data.getType() == 1) {
            final SoundDynamicPlayView playView = holder.setVisibility(R.id.tv_content, View.GONE)
                    .setVisibility(R.id.play_view, View.VISIBLE)
                    .getView(R.id.play_view);
            playView.setAudio(data.getContent(), data.getAudioLength());
            playView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The comment id goes to the player as a string with target kind 2, e.g.
                    // comment 57 becomes "57".
                    playView.togglePlayForTarget(2, String.valueOf(data.getId()));
                }
            });
        } else {
            holder.setVisibility(R.id.play_view, View.GONE)
                    .setVisibility(R.id.tv_content, View.VISIBLE)
                    .setText(R.id.tv_content, EmojiManager.getInstance().replaceEmoji(holder.getContext(), data.getContent()));
        }
        holder.setOnClickListener(R.id.img_avatar, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on a non-mentor's avatar are ignored.
                if (listener != null && mentor) {
                    listener.openMentorDetail(data.getUserId());
                }
            }
        }).setOnClickListener(R.id.btn_chat, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.openMentorChat(data.getUserId());
                }
            }
        }).setOnClickListener(R.id.tv_like, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The holder's real position goes along with the comment, so the listener can
                    // update that row after the like.
                    listener.onLikeComment(data, holder.getRealPosition());
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // A tap on the row itself, outside the views with their own listeners, starts
                    // a reply to this comment.
                    listener.onReplyComment(data);
                }
            }
        });
    }

    public void setActionListener(ActionListener listener) {
        this.listener = listener;
    }

    public interface ActionListener {
        void openMentorDetail(long id);

        void openMentorChat(long id);

        void onLikeComment(DynamicDetailCommentBean data, int position);

        void onReplyComment(DynamicDetailCommentBean data);
    }
}
