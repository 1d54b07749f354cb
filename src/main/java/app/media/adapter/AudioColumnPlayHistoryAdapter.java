/*
 * Play-history row for audio columns; binding and selection all come from PlayHistoryBaseAdapter,
 * and only the row layout is chosen here.
 */
package app.media.adapter;

import com.quanevan.meditation.R;

public class AudioColumnPlayHistoryAdapter extends PlayHistoryBaseAdapter {

    @Override
    public int getLayoutId() {
        return R.layout.item_audio_column_play_history;
    }

}
