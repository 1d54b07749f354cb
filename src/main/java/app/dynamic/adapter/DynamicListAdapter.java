package app.dynamic.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.module.dynamic.bean.DynamicItemBean;
import com.quanevan.meditation.module.dynamic.veiw.DynamicItemCommentContainer;
import com.quanevan.meditation.module.dynamic.veiw.SoundDynamicPlayView;
import com.quanevan.meditation.ui.activity.PhotoAlbumPreviewActivity;
import com.quanevan.meditation.view.NineGridLayout;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;
import app.chat.message.EmojiManager;
import app.event.model.MediaListBean;
import app.image.loader.ImageLoaderFacade;
import app.util.EmptyUtils;
import app.util.TimeUtil;
import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class DynamicListAdapter extends ItemDelegate<DynamicItemBean> {

    private Listener listener;
    /**
     * Shared by every grid; opens the preview starting at the tapped image.
     */
    private NineGridLayout.ItemListener<String> imageCallback = new NineGridLayout.ItemListener<String>() {
        @Override
        public void onItemClick(ImageView view, String imageUrl, int position, List<String> imageList) {
            Activity activity = ViewUtils.findActivityFromView(view);
            if (activity != null) {
                MediaListBean mediaListBean = new MediaListBean();
                List<MediaListBean.MediaItemFile> fileList = new ArrayList<>(imageList.size());
                mediaListBean.setItems(fileList);
                // The tapped index is passed through setType to the preview.
                mediaListBean.setType(position);
                for (String name : imageList){
                    MediaListBean.MediaItemFile file = new MediaListBean.MediaItemFile();
                    file.setName(name);
                    fileList.add(file);
                }
                PhotoAlbumPreviewActivity.start(activity, mediaListBean, false);
            }
        }

        @Override
        public void onBind(final ImageView imageView, String imageUrl, int position) {
            ImageLoaderFacade.withContext(imageView.getContext())
                    .load(imageUrl)
                    .error(R.drawable.icon_image_null_square)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            imageView.setImageDrawable(resource);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable placeholder) {
                            imageView.setImageDrawable(placeholder);
                        }
                    });

        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.item_dynamic;
    }

    @Override
    public void bind(BaseViewHolder holder, final DynamicItemBean bean) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(bean);
                }
            }
        });
        // An anonymous value of 0 hides the author: fixed label and icon, and click listeners
        // cleared so recycled views do not keep another item's handlers.
        if (bean.getAnonymous() == 0) {
            holder.setText3(R.id.author, "匿名")
                    .setImageResource2(R.id.avatar, R.drawable.icon_dynamic_anonymity)
                    .setOnClickListener2(R.id.avatar, null)
                    .setOnClickListener2(R.id.author, null)
                    .setOnClickListener2(R.id.user_type, null)
                    .setVisibility2(R.id.gender, View.GONE)
                    .setVisibility2(R.id.user_type, View.INVISIBLE);

        } else {
            View.OnClickListener userClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This condition is an OR, so when listener is null but the other part holds,
                    // listener.onAvatarClick is called on null.
                    if (listener != null || (App.isLoggedIn() && bean.getUserId() != App.userInfo.getUserId())) {
                        listener.onAvatarClick(bean);
                    }
                }
            };
            holder.setText3(R.id.author, bean.getNickname())
                    .loadImageUrl(R.id.avatar, bean.getPhotoUrl())
                    .setOnClickListener2(R.id.avatar, userClickListener)
                    .setOnClickListener2(R.id.author, userClickListener)
                    .setOnClickListener2(R.id.user_type, userClickListener);
            // Gender 1 and 2 have icons; any other value hides the icon.
            switch (bean.getGender()) {
                case 1:
                    holder.setVisibility2(R.id.gender, View.VISIBLE)
                            .setImageResource2(R.id.gender,
                                    R.drawable.vector_dynamic_gender_man);
                    break;
                case 2:
                    holder.setVisibility2(R.id.gender, View.VISIBLE)
                            .setImageResource2(R.id.gender,
                                    R.drawable.vector_dynamic_gender_women);
                    break;
                default:
                    holder.setVisibility2(R.id.gender, View.GONE);
                    break;
            }

            // 1 marks a counsellor badge (checked style), 2 an anchor badge (unchecked); otherwise
            // INVISIBLE keeps the badge's space in the layout.
            switch (bean.getIsMentorAnchor()) {
                case 1:
                    holder.setVisibility2(R.id.user_type, View.VISIBLE)
                            .setText3(R.id.user_type, "咨询师")
                            .setChecked2(R.id.user_type, true);
                    break;
                case 2:
                    holder.setVisibility2(R.id.user_type, View.VISIBLE)
                            .setText3(R.id.user_type, "主播")
                            .setChecked2(R.id.user_type, false);
                    break;
                default:
                    holder.setVisibility2(R.id.user_type, View.INVISIBLE);
                    break;
            }
        }
        holder.setText3(R.id.date, bean.getTimeStr())
                .setText3(R.id.title, bean.getTitle())
                .setText3(R.id.content, EmojiManager.getInstance()
                        .replaceEmoji(holder.getContext(), bean.getContent()))
                .setText3(R.id.read_count, TimeUtil.formatThousand(bean.getReadNum()) + "阅读")
                .setText3(R.id.warm_count, TimeUtil.formatThousand(bean.getWarmNum()) + "温暖")
                .setChecked2(R.id.btn_warm, bean.isHasWarm())
                .setOnClickListener2(R.id.btn_warm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // The target state is the inverse of the button's current selection
                            // state, read at click time.
                            listener.onWarmClick(bean, !v.isSelected());
                        }
                    }
                });
        // Audio takes precedence: when an audio URL exists the image grid is hidden even if
        // pictures are present.
        if (!EmptyUtils.isNullOrEmpty(bean.getAudioUrl())) {
            final SoundDynamicPlayView view = holder.setVisibility2(R.id.play_view, View.VISIBLE)
                    .setVisibility2(R.id.nine_grid_layout, View.GONE)
                    .getView(R.id.play_view);
            view.setAudio(bean.getAudioUrl(), bean.getAudioLength());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    view.togglePlay();
                }
            });
        } else if (!EmptyUtils.isNullOrEmpty(bean.getPictureList())) {
            NineGridLayout grid = holder.setVisibility2(R.id.play_view, View.GONE)
                    .setVisibility2(R.id.nine_grid_layout, View.VISIBLE)
                    .getView(R.id.nine_grid_layout);
            grid.setContent(bean.getPictureList(), imageCallback);
        } else {
            holder.setVisibility2(R.id.play_view, View.GONE)
                    .setVisibility2(R.id.nine_grid_layout, View.GONE);
        }

        if (EmptyUtils.isNullOrEmpty(bean.getCommentList())) {
            holder.setVisibility2(R.id.comment_container, View.GONE);
        } else {
            DynamicItemCommentContainer commentContainer = holder.setVisibility2(R.id.comment_container, View.VISIBLE)
                    .getView(R.id.comment_container);
            commentContainer.setContent(bean.getCommentList(), bean.getCommentsNum());
        }
    }

    @Override
    public void bindWithPayloads(BaseViewHolder holder, DynamicItemBean bean, List<Object> payloads) {
        // A non-empty payload means only the warm state changed, so just the button and count are
        // rebound instead of the whole row.
        if (EmptyUtils.isNullOrEmpty(payloads)) {
            bind(holder, bean);
        } else {
            holder.setChecked2(R.id.btn_warm, bean.isHasWarm())
                    .setText3(R.id.warm_count, TimeUtil.formatThousand(bean.getWarmNum()) + "温暖");
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onItemClick(DynamicItemBean bean);

        void onAvatarClick(DynamicItemBean bean);

        void onWarmClick(DynamicItemBean bean, boolean toWarm);
    }
}
