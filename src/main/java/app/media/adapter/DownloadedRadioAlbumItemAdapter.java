/*
 * Downloaded-item row for radio album entries; behavior comes from DownloadedItemAdapter, and this
 * class supplies only the layout.
 */
package app.media.adapter;

import com.quanevan.meditation.R;

public class DownloadedRadioAlbumItemAdapter extends DownloadedItemAdapter {
    @Override
    public int getLayoutId() {
        return R.layout.item_downloaded_radio_album_item;
    }

}
