/*
 * Binds one image-and-text album record into a list row: title, picture, description, view count
 * and a publish date built from the record's creation time.
 */
package app.media.adapter;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.media.bean.RadioAlbumRecordBean;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AlbumDetailAdapter extends ItemDelegate<RadioAlbumRecordBean> {
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    public void bind(BaseViewHolder holder, RadioAlbumRecordBean item) {
        // getCreatedAt is passed to new Date, so it is read as epoch milliseconds. The shared
        // formatter prints it as yyyy-MM-dd in the device's default time zone, after the fixed
        // prefix.
        holder.setText(R.id.title, item.getTitle())
                .loadImageUrl(R.id.image, item.getPhotoUrl())
                .setText(R.id.content, item.getDescription())
                .setText(R.id.read_count, Integer.toString(item.getScanTimes()))
                .setText(R.id.update_date, "发布于：" + dateFormat.format(new Date(item.getCreatedAt())));
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_album_detail_image_text;
    }
}
