/*
 * Downloaded-item row for audio column entries; binding and tap handling come from
 * DownloadedItemAdapter, and only the layout is chosen here.
 */
package app.media.adapter;

import com.quanevan.meditation.R;

public class DownloadedAudioColumnItemAdapter extends DownloadedItemAdapter {
    @Override
    public int getLayoutId() {
        return R.layout.item_downloaded_audio_column_item;
    }
}
