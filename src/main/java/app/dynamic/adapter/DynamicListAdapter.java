/*
 * Binds one feed post (DynamicItemBean) into a list row: author block, date, title, emoji-expanded
 * content, read and warm counts, a warm toggle, either an audio player or an image grid, the first
 * topic, an optional delete button and a comment preview. Clicks are reported on two optional
 * channels. Listener gets the bean and, for warm, the target state. DynamicActionListener gets the
 * bean and the holder's real position. bindWithPayloads redraws only the warm state when payloads
 * are present. The mine flag picks the layout in getLayoutId and decides in bind whether the
 * delete button is wired.
 */
package app.dynamic.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CompoundButton;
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
import app.dynamic.contract.DynamicActionListener;
import app.event.model.MediaListBean;
import app.image.loader.ImageLoaderFacade;
import app.util.EmptyUtils;
import app.util.TimeUtil;
import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class DynamicListAdapter extends ItemDelegate<DynamicItemBean> {

    /**
     * Optional; every click path checks it for null before calling it, and set through setListener
     * or, in DynamicMineAdapter, setMineListener.
     */
    private Listener listener;
    /**
     * Optional second receiver for avatar, warm, topic and delete clicks, each reported with
     * holder.getRealPosition() as the row position.
     */
    private DynamicActionListener actionListener;
    /**
     * true for the user's own posts: the row has a delete button
     */
    private boolean mine;
    /**
     * One callback shared by every row's NineGridLayout: it loads each cell and opens the preview
     * screen when a cell is tapped.
     */
    private NineGridLayout.ItemListener<String> imageCallback = new NineGridLayout.ItemListener<String>() {
        @Override
        public void onItemClick(ImageView view, String imageUrl, int position, List<String> imageList) {
            // The preview is started from the view's Activity; if none is found, the tap does
            // nothing.
            Activity activity = ViewUtils.findActivityFromView(view);
            if (activity != null) {
                MediaListBean mediaListBean = new MediaListBean();
                // Builds one MediaItemFile per URL, in grid order, with the URL stored as its
                // name; for a grid of 3 images, a tap on the second gives 3 items and setType(1).
                List<MediaListBean.MediaItemFile> fileList = new ArrayList<>(imageList.size());
                mediaListBean.setItems(fileList);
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
        public void onBindItem(final ImageView imageView, String imageUrl, int position) {
            // Loads into a SimpleTarget rather than straight into the view, so the cell's drawable
            // is set only from these two callbacks.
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
                            // On failure the cell gets whatever drawable the failure callback
                            // supplies, which may be null.
                            imageView.setImageDrawable(placeholder);
                        }
                    });

        }
    };

    @Override
    public int getLayoutId() {
        // bind also reads mine, so a row built with item_dynamic_mine is the one that gets a
        // delete listener.
        return mine ? R.layout.item_dynamic_mine : R.layout.item_dynamic;
    }

    @Override
    public void bind(final BaseViewHolder holder, final DynamicItemBean bean) {
        // Without a Listener the adapter's own item click listener stays on the row.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(bean);
                }
            });
        }
        // A value of 0 draws the row as anonymous. All three user click targets are cleared so a
        // reused view does not keep a previous row's user click, and user_type is INVISIBLE rather
        // than GONE so it keeps its space.
        if (bean.getAnonymous() == 0) {
            holder.setText(R.id.author, "匿名")
                    .setImageResource(R.id.avatar, R.drawable.icon_dynamic_anonymity)
                    .setOnClickListener(R.id.avatar, null)
                    .setOnClickListener(R.id.author, null)
                    .setOnClickListener(R.id.user_type, null)
                    .setVisibility(R.id.gender, View.GONE)
                    .setVisibility(R.id.user_type, View.INVISIBLE);

        } else {
            // One listener serves the avatar, the author name and the user type label.
            View.OnClickListener userClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only another user's avatar opens a chat, and only for a logged-in user.
                    if (App.isLoggedIn() && bean.getUserId() != App.userInfo.getUserId()) {
                        if (listener != null) {
                            listener.onAvatarClick(bean);
                        }
                        if (actionListener != null) {
                            actionListener.onAvatarClick(bean, holder.getRealPosition());
                        }
                    }
                }
            };
            holder.setText(R.id.author, bean.getNickname())
                    .loadImageUrl(R.id.avatar, bean.getPhotoUrl())
                    .setOnClickListener(R.id.avatar, userClickListener)
                    .setOnClickListener(R.id.author, userClickListener)
                    .setOnClickListener(R.id.user_type, userClickListener);
            // Gender 1 and 2 pick their icons; any other value hides the icon.
            switch (bean.getGender()) {
                case 1:
                    holder.setVisibility(R.id.gender, View.VISIBLE)
                            .setImageResource(R.id.gender,
                                    R.drawable.vector_dynamic_gender_man);
                    break;
                case 2:
                    holder.setVisibility(R.id.gender, View.VISIBLE)
                            .setImageResource(R.id.gender,
                                    R.drawable.vector_dynamic_gender_women);
                    break;
                default:
                    holder.setVisibility(R.id.gender, View.GONE);
                    break;
            }

            // Role 1 and 2 set different labels, with the label checked for 1 and unchecked for 2.
            // Any other value hides it but keeps its space.
            switch (bean.getIsMentorAnchor()) {
                case 1:
                    holder.setVisibility(R.id.user_type, View.VISIBLE)
                            .setText(R.id.user_type, "咨询师")
                            .setChecked(R.id.user_type, true);
                    break;
                case 2:
                    holder.setVisibility(R.id.user_type, View.VISIBLE)
                            .setText(R.id.user_type, "主播")
                            .setChecked(R.id.user_type, false);
                    break;
                default:
                    holder.setVisibility(R.id.user_type, View.INVISIBLE);
                    break;
            }
        }
        // Read and warm counts go through TimeUtil.formatThousand before the fixed suffix is
        // appended.
        holder.setText(R.id.date, bean.getTimeStr())
                .setText(R.id.title, bean.getTitle())
                .setText(R.id.content, EmojiManager.getInstance()
                        .replaceEmoji(holder.getContext(), bean.getContent()))
                .setText(R.id.read_count, TimeUtil.formatThousand(bean.getReadNum()) + "阅读")
                .setText(R.id.warm_count, TimeUtil.formatThousand(bean.getWarmNum()) + "温暖")
                .setChecked(R.id.btn_warm, bean.isHasWarm())
                .setOnClickListener(R.id.btn_warm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The button shows the server's state: a tap alone does not warm the post.
                        ((CompoundButton) v).setChecked(bean.isHasWarm());
                        // Example: with isHasWarm() false the button is reset to unchecked, so
                        // onWarmClick receives toWarm = true. With it true, the call receives
                        // false.
                        if (listener != null) {
                            // The target state is the inverse of the button's current checked
                            // state, read at click time.
                            listener.onWarmClick(bean, !((CompoundButton) v).isChecked());
                        }
                        if (actionListener != null) {
                            // This channel gets no target state, only the bean and its position.
                            actionListener.onWarmClick(bean, holder.getRealPosition());
                        }
                    }
                });
        // A non-empty audio URL takes precedence, so a post with both audio and pictures shows
        // only the player. Each branch sets both views' visibility because the view may be reused
        // from another post.
        if (!EmptyUtils.isNullOrEmpty(bean.getAudioUrl())) {
            final SoundDynamicPlayView view = holder.setVisibility(R.id.play_view, View.VISIBLE)
                    .setVisibility(R.id.nine_grid_layout, View.GONE)
                    .getView(R.id.play_view);
            view.setAudio(bean.getAudioUrl(), bean.getAudioLength());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The player view itself decides whether this starts or stops playback.
                    view.togglePlay();
                }
            });
        } else if (!EmptyUtils.isNullOrEmpty(bean.getPictureList())) {
            NineGridLayout grid = holder.setVisibility(R.id.play_view, View.GONE)
                    .setVisibility(R.id.nine_grid_layout, View.VISIBLE)
                    .getView(R.id.nine_grid_layout);
            // Passes the full picture list; cell loading and taps go through imageCallback.
            grid.setContent(bean.getPictureList(), imageCallback);
        } else {
            // With neither audio nor pictures, both media views are hidden.
            holder.setVisibility(R.id.play_view, View.GONE)
                    .setVisibility(R.id.nine_grid_layout, View.GONE);
        }

        // The first topic is shown as "#topic#" and opens that topic's list.
        if (EmptyUtils.isNullOrEmpty(bean.getTopics())) {
            holder.setVisibility(R.id.topic, View.GONE);
        } else {
            holder.setVisibility(R.id.topic, View.VISIBLE)
                    .setText(R.id.topic, "#" + bean.getTopics().get(0).getTopic() + "#")
                    .setOnClickListener(R.id.topic, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (actionListener != null) {
                                // Only the action channel is told about topic taps; Listener has
                                // no topic callback.
                                actionListener.onTopicClick(bean, holder.getRealPosition());
                            }
                        }
                    });
        }
        // The delete listener is attached only for own posts; without actionListener the tap does
        // nothing.
        if (mine) {
            holder.setOnClickListener(R.id.btn_delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.onDeleteClick(bean, holder.getRealPosition());
                    }
                }
            });
        }

        if (EmptyUtils.isNullOrEmpty(bean.getCommentList())) {
            holder.setVisibility(R.id.comment_container, View.GONE);
        } else {
            DynamicItemCommentContainer commentContainer = holder.setVisibility(R.id.comment_container, View.VISIBLE)
                    .getView(R.id.comment_container);
            // The container receives the preview comments and, separately, the total comment
            // count.
            commentContainer.setContent(bean.getCommentList(), bean.getCommentsNum());
        }
    }

    @Override
    public void bindWithPayloads(BaseViewHolder holder, DynamicItemBean bean, List<Object> payloads) {
        // A null or empty payload list means a full rebind.
        if (EmptyUtils.isNullOrEmpty(payloads)) {
            bind(holder, bean);
        } else {
            // Any non-empty payload, whatever it holds, redraws only the warm button and warm
            // count, leaving the rest of the row as it was.
            holder.setChecked(R.id.btn_warm, bean.isHasWarm())
                    .setText(R.id.warm_count, TimeUtil.formatThousand(bean.getWarmNum()) + "温暖");
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setActionListener(DynamicActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Rows of the user's own posts, with a delete button that reports onDeleteClick.
     */
    public void setMine(boolean mine) {
        this.mine = mine;
    }

    /**
     * Click callbacks keyed on the bean alone; onWarmClick's toWarm is the state being requested,
     * not the current one.
     */
    public interface Listener {
        void onItemClick(DynamicItemBean bean);

        void onAvatarClick(DynamicItemBean bean);

        void onWarmClick(DynamicItemBean bean, boolean toWarm);
    }
}
