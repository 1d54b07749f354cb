/*
 * Shows image URLs either as a single rounded picture or as a three-column grid, toggling the two
 * children inflated from view_three_grid. setImages decides by list size. One URL is fetched as a
 * bitmap whose shape sets the picture's size, and tapping it opens the photo preview activity.
 * Several URLs are bound through the FasterAdapter by GridAdapter. Grid taps reach
 * ItemClickListener along with the stored images list, which the click callback reads when a cell
 * is tapped.
 */
package com.quanevan.meditation.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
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

public class ThreeGridLayout2 extends LinearLayout {
    /**
     * Created in the constructor and reused; setImages swaps only its contents.
     */
    private FasterAdapter<String> adapter;
    public RecyclerView recyclerView;
    private RoundedImageView singleImage;
    private GridAdapter gridAdapter;
    /**
     * Holds the latest setImages argument, null and empty included; grid taps read it.
     */
    private List<String> images;
    /**
     * Public field; setThreeGridOnClickListener assigns it only while it is null.
     */
    public ItemClickListener itemClickListener;

    public ThreeGridLayout2(Context context) {
        this(context, null);
    }

    public ThreeGridLayout2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors arrive here, the only place views, layout manager, decoration and click
     * routing are set up.
     */
    public ThreeGridLayout2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        adapter = new FasterAdapter.AdapterBuilder<String>().build();
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_three_grid, this);
        singleImage = inflate.findViewById(R.id.roundedImage);
        // Replaces the picture's inflated parameters with wrap-content LinearLayout parameters
        // without margins, which are also what the bitmap callback later casts and resizes.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 0);
        singleImage.setLayoutParams(params);
        recyclerView = (RecyclerView) inflate.findViewById(R.id.recycler_content);
        // 要求RecycleView内Item大小固定
        // 用来标记 RecyclerView 是否有固定的大小，
        // recyclerView.hasFixedSize()方法设为 true
        // 那么在 adapter数据发生改变时，就不会去重新计算整个 RecyclerView 的大小和位置，提高了效率。
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.addItemDecoration(
                new GridItemDecoration.Builder().setHorizontalAndVerticalSpacing(0, 0).setIncludeEdge(true).setSpacing(10).build());

        gridAdapter = new GridAdapter();
        adapter.setOnItemClickListener(new FasterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(FasterAdapter parent, View view, int position) {
                // Ignores taps until a non-empty list is stored. Positions are paired with the
                // full list, so the first three cells of a capped grid still map to the same URLs.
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
     * A null or empty list is stored, and the method returns without touching visibility, leaving
     * the previous mode on screen. displayCount names the 1-based cell that gets the count badge;
     * the value 3 also limits the grid to three cells.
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
            // Loads the URL string itself as a bitmap, rounded by Glide's RoundedCorners (pixel
            // radius), into a SimpleTarget so the bitmap's dimensions are available for sizing; on
            // failure icon_image_null_square is shown.
            ImageLoaderFacade.withContext(singleImage.getContext())
                    .asBitmap()
                    .load(images.get(0))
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
                                // Landscape only when width exceeds height. Otherwise, including
                                // square, the picture is 240 dp tall and half the screen width
                                // minus 24 dp wide, e.g. 540 - 72 = 468 px on a 1080 px screen
                                // where 24 dp equals 72 px.
                                lp.height = ScreenUtils.dpToPx(singleImage.getContext(), 200);
                                lp.width = LayoutParams.MATCH_PARENT;
                            } else {
                                lp.height = ScreenUtils.dpToPx(singleImage.getContext(), 240);
                                lp.width = ScreenUtils.getSystemScreenWidth() / 2 - ScreenUtils.dpToPx(singleImage.getContext(), 24);
                            }
                            // Writes the resized parameters back so the picture is laid out again
                            // at its new size.
                            singleImage.setLayoutParams(lp);
                        }

                    });
            //设置单图点击事件
            singleImage.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    // Taps on the single picture go straight to the preview with type 0 and the
                    // captured list, not to itemClickListener; each call replaces the listener.
                    Activity activity = ViewUtils.findActivityFromView(singleImage);
                    openPreview(activity, 0, images);
                }
            });
            // Grid data is left untouched here, so the hidden adapter keeps its previous items.
            return;
        }

        // Example: 5 images with displayCount 5 show all five, and cell 5 reads "共 5 张". With
        // displayCount 3 and 8 images, three cells show, and the third reads "共 8 张".
        gridAdapter.setCounts(images.size(), displayCount);

        if (displayCount == 3 && images.size() > 3) {
            // subList returns a view backed by the caller's list.
            AdapterDataUtils.setData(images.subList(0, 3), gridAdapter, adapter);
        } else {
            AdapterDataUtils.setData(images, gridAdapter, adapter);
        }

        recyclerView.setVisibility(VISIBLE);
        singleImage.setVisibility(GONE);
    }

    /**
     * Turns each URL into a named MediaListBean item and launches PhotoAlbumPreviewActivity; does
     * nothing if no Activity is found from the view.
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
     * Later calls are ignored once a non-null listener is stored.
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
     * Binds grid cells; setCounts must be called before binding, because bind reads both counters.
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
            // Uses the same placeholder drawable while loading and on error.
            holder.loadImageWithPlaceholder(R.id.image, item, R.drawable.image_rect_placeholder, R.drawable.image_rect_placeholder);
            //在第 countPosition 格显示图片总数，九宫格时隐藏
            if (holder.getRealPosition() + 1 == countPosition) {
                // countPosition counts from 1, so 3 matches real position 2; values of 0 or beyond
                // the last cell never match.
                holder.setText(R.id.btn_num, "共 " + totalCount + " 张");
                holder.setVisibilityValue(R.id.btn_num, countPosition != 9 ? VISIBLE : GONE);
            } else {
                // Cells are recycled, so each non-matching cell explicitly hides any badge left
                // from a previous bind.
                holder.setVisibilityValue(R.id.btn_num, GONE);
            }
        }

        /**
         * Runs before setData in setImages, so binds caused by the new data use the new counts.
         */
        public void setCounts(int total, int count) {
            totalCount = total;
            countPosition = count;
        }
    }


}
