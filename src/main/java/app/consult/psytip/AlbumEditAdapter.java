/*
 * Binds mentor album images in a horizontal row whose delete buttons show only while edit mode is
 * on; a delete tap reports the item's position to one registered listener. The editable flag is
 * read during bind, so the list must be rebound after setEditable for the buttons to appear or
 * hide.
 */
package app.consult.psytip;

import android.view.View;
import android.widget.LinearLayout;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.consult.bean.MentorsAlbumV2Bean;
import com.quanevan.meditation.view.crop.CropRelativeLayout;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;
import app.util.SafeClickListener;

public class AlbumEditAdapter extends ItemDelegate<MentorsAlbumV2Bean> {
    private OnDeleteClickListener listener;
    private boolean editable;

    @Override
    public int getLayoutId() {
        return R.layout.item_mentor_album_v2;
    }

    @Override
    public void bind(BaseViewHolder holder, MentorsAlbumV2Bean data) {
        CropRelativeLayout component = (CropRelativeLayout) holder.getView(R.id.rl_avatar);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) component.getLayoutParams();
        // Margins are in pixels: the first item gets 32 on the left, middle items 20 on the left,
        // and the last item 20 left and 32 right. With a single item, the position 0 check wins,
        // so it gets no right margin.
        if (holder.getRealPosition() == 0) {
            params.setMargins(32, 0, 0, 0);
        } else if (holder.getRealPosition() == holder.getAdapter().getDataCount() - 1) {
            params.setMargins(20, 0, 32, 0);
        } else {
            params.setMargins(20, 0, 0, 0);

        }
        component.setLayoutParams(params);
        holder.setVisibilityValue(R.id.img_del, editable ? View.VISIBLE : View.GONE);
        holder.loadImageWithPlaceholder(R.id.avatar, data.getUrl(), R.drawable.image_rect_placeholder, R.drawable.image_rect_placeholder);
        holder.setOnClickListener(R.id.img_del, new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (listener != null) {
                    // The position is read at tap time rather than captured at bind, so it follows
                    // the row if items move.
                    listener.onDelete(holder.getRealPosition());
                }
            }
        });
    }

    public void setListener(OnDeleteClickListener listener) {
        // Only the first listener set is kept; later calls are ignored.
        if (this.listener == null)
            this.listener = listener;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public interface OnDeleteClickListener {
        void onDelete(int position);
    }
}
