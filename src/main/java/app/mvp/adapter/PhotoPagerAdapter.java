/*
 * Supplies a ViewPager with one full-size ImageView per media item. Each view is built on demand
 * in instantiateItem and removed in destroyItem, and the ImageView itself is the page key that
 * isViewFromObject matches. Glide loads each image with a placeholder, and a tap on any page calls
 * the single close listener if one is set. The list is kept as passed in, so the pager sees
 * changes to it only after notifyDataSetChanged.
 */
package app.mvp.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.quanevan.meditation.R;

import app.event.model.MediaListBean;

import java.util.List;

/**
 * 图片预览的分页：每页一张图（网络地址或本地文件），点击图片通知关闭
 */
public class PhotoPagerAdapter extends PagerAdapter {

    private final List<MediaListBean.MediaItemFile> items;
    private PhotoPagerCloseListener closeListener;

    public PhotoPagerAdapter(List<MediaListBean.MediaItemFile> items) {
        this.items = items;
    }

    public void setOnCloseListener(PhotoPagerCloseListener listener) {
        this.closeListener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager never asks instantiateItem for a
        // position.
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView image = new ImageView(container.getContext());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        MediaListBean.MediaItemFile item = items.get(position);
        // The image source is name when it is not null, otherwise file.
        Glide.with(container.getContext())
                .load(item.getName() != null ? item.getName() : item.getFile())
                .placeholder(R.drawable.image_placeholder)
                .into(image);
        image.setOnClickListener(v -> {
            if (closeListener != null) {
                closeListener.onClose();
            }
        });
        // The view must be added to the container before it is returned. The returned object is
        // what isViewFromObject and destroyItem later match against.
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return image;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    public interface PhotoPagerCloseListener {
        void onClose();
    }
}
