/*
 * Binds an online question record into a row: the asker's name and avatar, or anonymous
 * placeholders, the question text, a preview of the first counselor answer as either an audio
 * player or text, a stack of answerer avatars, and the warm and comment counts. Avatars for the
 * stack are loaded with the image loader, turned into bitmaps and handed back to the overlapping
 * image view through a callback. Tapping the warm count reports the record and its adapter
 * position to a listener that can be set only once.
 */
package app.consult.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.dynamic.veiw.OverlappingMultiImageView;
import com.quanevan.meditation.module.dynamic.veiw.SoundDynamicPlayV2View;
import com.quanevan.meditation.module.index.bean.CommentList;
import com.quanevan.meditation.module.index.bean.OnlineQuestionsV2Bean;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;
import app.base.ValueCallback;
import app.image.loader.ImageLoaderFacade;
import app.util.BitmapUtils;
import app.util.DateTimeUtils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.List;

/**
 * 在线提问
 */

public class OnlineQuestionItem extends ItemDelegate<OnlineQuestionsV2Bean> {

    /**
     * Set by setListener, which keeps only the first non-null listener it receives.
     */
    private OnlineQuestionClickListener listener;

    @Override
    public void bind(BaseViewHolder holder, OnlineQuestionsV2Bean data) {
        // An anonymous value of 0 shows the fixed anonymous name and header drawable; any other
        // value shows the nickname and loads the photo URL.
        holder.setText(R.id.name, data.getAnonymous() == 0 ? "匿名" : data.getNickname());

        if (data.getAnonymous() == 0) {

            holder.setImageResource(R.id.img_header, R.drawable.icon_dynamic_anonymous_header);
        } else {

            holder.loadImageUrl(R.id.img_header, data.getPhotoUrl());
        }

        // The content is trimmed directly, so a null content throws here.
        holder.setText(R.id.content, data.getContent().trim());

        List<CommentList> commentList = data.getCommentList();

        // Only the first comment is previewed; a null or empty list hides the whole answer block.
        if (commentList != null && !commentList.isEmpty()) {

            holder.setVisibilityValue(R.id.ll_comment_container, View.VISIBLE);

            final CommentList firstComment = commentList.get(0);

            holder.loadImageWithPlaceholder(R.id.img_receiver_head, firstComment.getPhotoUrl(),
                    R.drawable.avatar_rect_placeholder,
                    R.drawable.avatar_rect_placeholder);

            holder.setText(R.id.tv_receiver_name, firstComment.getNickname());

            String jobTime = firstComment.getJobTime();

            // A null jobTime or "0" gives 0 years; otherwise the first four characters are read as
            // a year, so 2015 in 2020 gives 5.
            int workYears = jobTime == null || jobTime.equals("0") ? 0 : DateTimeUtils.currentYear() - Integer.parseInt(jobTime.substring(0, 4));

            holder.setText(R.id.tv_desc, "从业" + workYears + "年" + "|" + firstComment.getTitle());

            // Content starting with "http" is treated as an audio URL: the text reply is hidden
            // and the player gets the URL and audio length; any other content is shown as text and
            // the player is hidden.
            if (firstComment.getContent().startsWith("http")) {

                holder.setVisibilityValue(R.id.tv_replay, View.GONE)
                        .setVisibilityValue(R.id.play_view, View.VISIBLE);

                final SoundDynamicPlayV2View playView = holder.getView(R.id.play_view);

                playView.setAudio(firstComment.getContent(), firstComment.getAudioLength());

                playView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (firstComment.getContent().startsWith("http")) {

                            playView.togglePlay();
                        }
                    }
                });

            } else {

                holder.setVisibilityValue(R.id.tv_replay, View.VISIBLE)
                        .setText(R.id.tv_replay, firstComment.getContent())
                        .setVisibilityValue(R.id.play_view, View.GONE);
            }
        } else {

            holder.setVisibilityValue(R.id.ll_comment_container, View.GONE);
        }

        OverlappingMultiImageView headView = holder.getView(R.id.head_more);

        // The load listener is set again on each bind; every request loads the URL in the holder's
        // context, converts the resulting Drawable to a Bitmap and passes it to the view's
        // callback.
        headView.setLoadListener(new OverlappingMultiImageView.ImageLoader<String>() {
            @Override
            public void load(String data, final ValueCallback<Bitmap> callback) {

                ImageLoaderFacade.withContext(holder.getContext())
                        .load(data)
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {

                                Bitmap bitmap = BitmapUtils.drawableToBitmap(drawable);

                                callback.onResult(bitmap);
                            }
                        });
            }
        });

        // Images are cleared before the answerers are added, keyed by user id as a string, so a
        // recycled row does not keep an earlier question's avatars.
        if (data.getCommentList() != null && !data.getCommentList().isEmpty()) {

            headView.clearImages();

            for (CommentList cl : data.getCommentList()) {

                headView.addImage(cl.getUserId() + "", cl.getPhotoUrl());
            }
        }

        // The comment count feeds both this sentence and the comment counter below.
        holder.setText(R.id.tv_warning_name, "已有" + data.getCommentsNum() + "位咨询师回答");

        holder.setText(R.id.tv_warning, String.valueOf(data.getWarmNum()));

        // The selected state of the warm counter reflects whether the question is already warmed.
        holder.setSelected(R.id.tv_warning, data.isHasWarm());

        holder.setText(R.id.tv_comment, String.valueOf(data.getCommentsNum()));

        holder.setOnClickListener(R.id.tv_warning, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null) {

                    // The adapter position is read at click time rather than bind time, so it
                    // stays correct after items above are inserted or removed.
                    listener.onWarmClick(data, holder.getRealPosition());
                }
            }
        });
    }

    /**
     * A null argument leaves the field null, so a later non-null call can still set it; after that
     * every call is ignored.
     */
    public void setListener(OnlineQuestionClickListener listener) {

        if (this.listener == null) {

            this.listener = listener;
        }
    }

    @Override
    public int getLayoutId() {

        return R.layout.item_online_questions_v2;
    }

    public interface OnlineQuestionClickListener {

        void onWarmClick(OnlineQuestionsV2Bean bean, int position);
    }
}
