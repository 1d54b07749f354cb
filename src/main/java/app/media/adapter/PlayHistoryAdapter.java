/*
 * Supplies only the play-history row layout; the binding is inherited from PlayHistoryBaseAdapter.
 */
package app.media.adapter;

import com.quanevan.meditation.R;

public class PlayHistoryAdapter extends PlayHistoryBaseAdapter {

    @Override
    public int getLayoutId() {
        return R.layout.item_radio_album_play_history;
    }
}
