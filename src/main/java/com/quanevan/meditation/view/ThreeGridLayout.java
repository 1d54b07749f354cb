/*
 * Shows a list of image URLs either as one rounded picture or as a three-column grid, switching
 * the visibility of the two children inflated from view_three_grid. setImages picks the mode from
 * the list size. A single URL is loaded as a bitmap whose orientation decides the picture's size,
 * and tapping it opens the photo preview screen. Longer lists go into the FasterAdapter, with
 * GridAdapter binding each cell. Grid taps are passed to ItemClickListener together with the list
 * stored in images, which the adapter's click callback reads at tap time.
 */
package com.quanevan.meditation.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.quanevan.meditation.R;
import com.quanevan.meditation.ui.activity.PhotoAlbumPreviewActivity;
import com.quanevan.meditation.utils.RoundedImageView;

import app.event.model.MediaListBean;
import app.image.loader.ImageLoaderFacade;
import app.image.loader.ImageRequestFactory;
import app.ui.recycler.decor.AdapterDataUtils;
import app.ui.recycler.decor.GridItemDecoration;
import app.adapter.BaseViewHolder;
import app.adapter.FasterAdapter;
import app.adapter.ItemDelegate;
import app.util.SafeClickListener;
import app.util.ScreenUtils;
import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class ThreeGridLayout extends LinearLayout {
    /**
     * Built once and kept for the view's lifetime; setImages only replaces its data.
     */
    private FasterAdapter<String> adapter;
    public RecyclerView recyclerView;
    private RoundedImageView singleImage;
    private GridAdapter gridAdapter;
    /**
     * Last list given to setImages, including null or empty, read by the grid click callback
     * whenever a cell is tapped.
     */
    private List<String> images;
    /**
     * Public, so it can be assigned directly; setThreeGridOnClickListener only fills it while it
     * is still null.
     */
    public ItemClickListener itemClickListener;

    public ThreeGridLayout(Context context) {
        this(context, null);
    }

    public ThreeGridLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so this is the one place the views, layout manager,
     * spacing and click routing are wired up.
     */
    public ThreeGridLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        adapter = new FasterAdapter.AdapterBuilder<String>().build();
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_three_grid, this);
        singleImage = inflate.findViewById(R.id.roundedImage);
        recyclerView = (RecyclerView) inflate.findViewById(R.id.recycler_content);
        // 要求RecycleView内Item大小固定
        // 用来标记 RecyclerView 是否有固定的大小，
        // recyclerView.hasFixedSize()方法设为 true
        // 那么在 adapter数据发生改变时，就不会去重新计算整个 RecyclerView 的大小和位置，提高了效率。
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Added once here; each decoration a RecyclerView holds adds its own offsets, so it must
        // not be added again on data changes.
        recyclerView.addItemDecoration(
                new GridItemDecoration.Builder().setHorizontalAndVerticalSpacing(30, 30).setIncludeEdge(true).setSpacing(10).build());

        gridAdapter = new GridAdapter();
        adapter.setOnItemClickListener(new FasterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(FasterAdapter parent, View view, int position) {
                // Taps before any non-empty setImages, or after setImages(null), are dropped. The
                // position is paired with the whole stored list, so in a three-cell preview of a
                // longer list, positions 0 to 2 still index the same URLs.
                if (images != null && !images.isEmpty()) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(images, position);
                    }
                }
            }
        });

        recyclerView.setAdapter(adapter);
    }

    /**
     * A null or empty list is stored but returns before any visibility change, so the views keep
     * the mode left by the previous call. displayCount is the 1-based cell that carries the count
     * badge, and a value of 3 also caps the grid at three cells.
     */
    public void setImages(List<String> images, int displayCount) {
        this.images = images;
        if (images == null) {
            return;
        }
        if (images.isEmpty()) {
            return;
        }

        if (images.size() == 1) {
            recyclerView.setVisibility(GONE);
            singleImage.setVisibility(VISIBLE);
            //上下左右大图裁切
            final RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(8));
            // Loads the first URL as a bitmap with Glide's RoundedCorners, whose radius is in
            // pixels, into a SimpleTarget instead of the view, so the bitmap's size is known
            // before the picture is sized; failures show icon_image_null_square.
            ImageLoaderFacade.withContext(singleImage.getContext())
                    .asBitmap()
                    .load(ImageRequestFactory.create(images.get(0), singleImage))
                    .apply(requestOptions)
                    .error(R.drawable.icon_image_null_square)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                            singleImage.setImageBitmap(bitmap);
                            //自定义图片大小
                            int width = bitmap.getWidth();
                            int height = bitmap.getHeight();
                            //获取imageview想要显示的宽和高
                            LayoutParams lp = (LayoutParams) singleImage.getLayoutParams();
                            //横图
                            if (width > height) {
                                // Only strictly wider bitmaps take full width at 200 dp tall.
                                // Square and tall ones get 240 dp tall and half the screen width
                                // less 24 dp: on a 1080 px screen where 24 dp is 72 px, that is
                                // 540 - 72 = 468 px.
                                lp.height = ScreenUtils.dpToPx(singleImage.getContext(), 200);
                                lp.width = LayoutParams.MATCH_PARENT;
                            } else {
                                lp.height = ScreenUtils.dpToPx(singleImage.getContext(), 240);
                                lp.width = ScreenUtils.getSystemScreenWidth() / 2 - ScreenUtils.dpToPx(singleImage.getContext(), 24);
                            }
                            // LayoutParams here names LinearLayout.LayoutParams through the
                            // superclass, so the cast above expects the picture's parameters to be
                            // of that type.
                            singleImage.setLayoutParams(lp);
                        }

                    });
            //设置单图点击事件
            singleImage.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    // Single-image taps skip itemClickListener and open the preview directly, with
                    // type 0 and the list captured from this call; each single-image call installs
                    // a fresh listener.
                    Activity activity = ViewUtils.findActivityFromView(singleImage);
                    openPreview(activity, 0, images);
                }
            });
            // Skips the grid setup, so the hidden adapter keeps whatever data it last had.
            return;
        }

        // Example: 7 images with displayCount 3 show three cells, and the third reads "共 7 张".
        // With displayCount 9 and nine images, the ninth cell matches, but its badge stays hidden.
        gridAdapter.setCounts(images.size(), displayCount);

        if (displayCount == 3 && images.size() > 3) {
            // subList is a view over the caller's list, not a copy.
            AdapterDataUtils.setData(images.subList(0, 3), gridAdapter, adapter);
        } else {
            AdapterDataUtils.setData(images, gridAdapter, adapter);
        }

        recyclerView.setVisibility(VISIBLE);
        singleImage.setVisibility(GONE);
    }

    /**
     * Wraps each URL as the name of a MediaListBean item and starts PhotoAlbumPreviewActivity;
     * nothing happens when no Activity is found for the view.
     */
    private void openPreview(Activity activity, int type, List<String> images) {
        if (activity != null) {
            MediaListBean listBean = new MediaListBean();
            List<MediaListBean.MediaItemFile> files = new ArrayList<>(images.size());
            listBean.setItems(files);
            listBean.setType(type);
            for (String imageFile : images) {
                MediaListBean.MediaItemFile file = new MediaListBean.MediaItemFile();
                file.setName(imageFile);
                files.add(file);
            }
            PhotoAlbumPreviewActivity.start(activity, listBean, false);
        }
    }

    /**
     * The first non-null listener sticks, and later calls are ignored unless the public field is
     * cleared directly.
     */
    public void setThreeGridOnClickListener(ItemClickListener itemClickListener) {

        if (this.itemClickListener == null) {
            this.itemClickListener = itemClickListener;
        }

    }

    public interface ItemClickListener {
        void onItemClick(List<String> urls, int position);
    }

    /**
     * Cell binder for the grid. setCounts must run before cells bind, since bind compares each
     * cell with countPosition.
     */
    public static class GridAdapter extends ItemDelegate<String> {

        private int totalCount = 0;
        private int countPosition = 0;

        @Override
        public int getLayoutId() {
            return R.layout.item_three_grid;
        }

        @Override
        public void bind(BaseViewHolder holder, String item) {
            // The same drawable serves as placeholder and error image; the ImageView cast only
            // feeds the request factory.
            ImageLoaderFacade.withContext(holder.getContext())
                    .load(ImageRequestFactory.create(item, (ImageView) holder.getView(R.id.image)))
                    .error(R.drawable.icon_image_null_square)
                    .placeholder(R.drawable.icon_image_null_square)
                    .into((RoundedImageView) holder.getView(R.id.image));
            //在第 countPosition 格显示图片总数，九宫格时隐藏
            if (holder.getRealPosition() + 1 == countPosition) {
                // countPosition is 1-based, so a value of 3 matches real position 2; zero or a
                // value past the last cell matches nothing.
                holder.setText(R.id.btn_num, "共 " + totalCount + " 张");
                holder.setVisibilityValue(R.id.btn_num, countPosition != 9 ? VISIBLE : GONE);
            } else {
                // Recycled cells may still show a badge from an earlier bind, so every
                // non-matching cell hides it.
                holder.setVisibilityValue(R.id.btn_num, GONE);
            }
        }

        /**
         * Called from setImages before the new data is set, so the binds that data triggers see
         * the new counts.
         */
        public void setCounts(int total, int count) {
            totalCount = total;
            countPosition = count;
        }
    }


}
