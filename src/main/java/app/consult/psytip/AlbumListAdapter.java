/*
 * Binds each album entry to a square image, requesting the picture at imageSize by imageSize from
 * the shared image loader.
 */
package app.consult.psytip;

import android.widget.ImageView;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.consult.bean.MentorsAlbumV2Bean;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;
import app.image.loader.ImageLoaderFacade;
import app.image.loader.ImageRequestFactory;

public class AlbumListAdapter extends ItemDelegate<MentorsAlbumV2Bean> {
    /**
     * Edge length used for both the width and the height of every image request.
     */
    private final int imageSize;

    public AlbumListAdapter(int imageSize) {
        this.imageSize = imageSize;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_mentor_album_list;
    }

    @Override
    public void bind(BaseViewHolder holder, MentorsAlbumV2Bean data) {
        // The same placeholder drawable covers both loading and load failure.
        ImageLoaderFacade.withContext(holder.getContext()).load(ImageRequestFactory.create(data.getUrl(), imageSize, imageSize)).placeholder(R.drawable.image_rect_placeholder).error(R.drawable.image_rect_placeholder).into((ImageView) holder.getView(R.id.avatar));
    }
}
