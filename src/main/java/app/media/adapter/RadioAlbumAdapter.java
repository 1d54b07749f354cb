/*
 * Binds radio album record rows and marks the one currently playing: that row is set selected and
 * shows a running play animation, while other rows hide it. playingPosition is the only playing
 * state. updatePlayingPosition changes it and asks the outer FasterAdapter to redraw the affected
 * rows, and bind compares it with each holder's position. Taps on a row's manuscript button go to
 * an optional PlayListener.
 */
package app.media.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.media.bean.RadioAlbumRecordBean;

import app.adapter.BaseViewHolder;
import app.adapter.FasterAdapter;
import app.adapter.ItemDelegate;
import app.density.DensityUtils;
import app.util.TimeUtil;
import app.util.ViewUtils;

public class RadioAlbumAdapter extends ItemDelegate<RadioAlbumRecordBean> {
    private PlayListener listener;

    // Position of the item currently playing, or -1 for none.
    private int playingPosition = -1;

    @Override
    public BaseViewHolder createViewHolder(ViewGroup parent) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false)) {
            @Override
            public void onViewCreated(View itemView) {
                View btnManuscript = itemView.findViewById(R.id.btn_manuscript);
                // The manuscript button's touch area is enlarged once per created view, not on
                // every bind.
                ViewUtils.expandTouchArea(btnManuscript,DensityUtils.TOUCH_EXPAND);
            }
        };
    }

    @Override
    public void bind(BaseViewHolder holder, final RadioAlbumRecordBean item) {
        // playingPosition holds a data index, with header rows added only when notifying, so it is
        // matched against getRealPosition.
        if(playingPosition == holder.getRealPosition()){
            holder.itemView.setSelected(true);
            AppCompatImageView imageView = (AppCompatImageView) holder.getView(R.id.iv_play);
            imageView.setVisibility(View.VISIBLE);
            // The play icon's drawable must be an AnimationDrawable in this layout, or the cast
            // throws.
            AnimationDrawable anim = (AnimationDrawable) imageView.getDrawable();
            anim.start();
        }else{
            holder.itemView.setSelected(false);
            // Other rows hide the icon with GONE, so a recycled row that showed it before loses
            // it.
            holder.setVisibility(R.id.iv_play, View.GONE);
        }
        // Play count goes through formatThousand and length through formatDuration, each after its
        // fixed prefix.
        holder.setText(R.id.title, item.getTitle())
                .setText(R.id.date, item.getCreatedStr())
                .setText(R.id.length, "时长：" + TimeUtil.formatDuration(item.getTimeLength()))
                .setText(R.id.play_count, "播放：" + TimeUtil.formatThousand(item.getPlayTimes()))
                .setOnClickListener(R.id.btn_manuscript, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onManuscriptClick(item);
                        }
                    }
                });
    }

    public void setListener(PlayListener listener) {
        this.listener = listener;
    }

    public void updatePlayingPosition(FasterAdapter<RadioAlbumRecordBean> adapter, int newP) {
        // Four cases: going to -1 redraws only the old row, the same value does nothing, coming
        // from -1 redraws only the new row, and any other change redraws both. E.g. moving from 2
        // to 5 with one header notifies positions 3 and 6.
        if(newP == -1 && playingPosition != -1){
            adapter.notifyItemChanged(playingPosition + adapter.getHeaderCount());
            playingPosition = newP;
        }else if(newP == playingPosition){
            return;
        }else{
            if(playingPosition == -1){
                // The field is set before notifying, so the rebind of that row already sees the
                // new value.
                playingPosition = newP;
                adapter.notifyItemChanged(newP + adapter.getHeaderCount());
            }else{
                int oldP = playingPosition;
                playingPosition = newP;
                adapter.notifyItemChanged(oldP + adapter.getHeaderCount());
                adapter.notifyItemChanged(newP + adapter.getHeaderCount());
            }
        }
    }

    public interface PlayListener{
        void onManuscriptClick(RadioAlbumRecordBean item);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_album_detail_record;
    }
}
